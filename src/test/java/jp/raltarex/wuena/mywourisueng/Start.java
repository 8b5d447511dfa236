/*
 * Helpers that MainActivityTest calls, and a test of its own that strings them together. launch
 * starts the activity, touch sends one tap, and draw renders one frame. Each draw lets the view
 * advance, so callers alternate touch and draw.
 */
package jp.raltarex.wuena.mywourisueng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part, as a phone's launcher would do it: starts the app, draws its frames, hands it
 * -Dtouches touches and writes the last frame to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  static Activity launch() throws Exception {
    // Goes through the package's launcher intent, so whatever activity the manifest marks as the
    // launcher is started; setup takes it through to resumed so its window is laid out.
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    Class<?> main = Class.forName(intent.getComponent().getClassName());
    return Robolectric.buildActivity(main.asSubclass(Activity.class), intent).setup().get();
  }

  static void touch(Activity activity) {
    // A down and then an up at 360, 640 px, the middle of the 720×1280 screen, both stamped at
    // time 0.
    activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 360, 640, 0));
    activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 360, 640, 0));
  }

  // One frame: the window drawn onto the bitmap.
  static Canvas draw(Activity activity, Bitmap bitmap) {
    Canvas canvas = new Canvas(bitmap);
    // The canvas is returned so that callers can read the shadow's text history.
    activity.getWindow().getDecorView().draw(canvas);
    return canvas;
  }

  @Test
  public void start() throws Exception {
    Activity activity = launch();
    View decor = activity.getWindow().getDecorView();
    View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    // Sized from the decor view, which setup has already laid out.
    Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    draw(activity, screen);
    // The number of touches comes from the -Dtouches system property and is zero by default, so a
    // plain run saves just the first frame.
    for (int t = Integer.getInteger("touches", 0); t > 0; t--) {
      touch(activity);
      // Draws while the view asks for more frames, but at most 100 after each touch, so a view
      // that stays dirty cannot loop forever.
      for (int frame = 0; frame < 100 && view.isDirty(); frame++) {
        draw(activity, screen);
      }
    }
    // The path is relative to the working directory and the stream fails if target does not exist;
    // PNG is lossless, so 100 only fills the quality argument.
    try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
