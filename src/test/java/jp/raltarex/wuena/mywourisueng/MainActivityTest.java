/*
 * Robolectric tests that launch the app through Start, as a launcher would, and check what its
 * view draws on a 720×1280 bitmap, which is the 360×640 dp screen at xhdpi's factor of two. Text
 * checks read the shadow canvas's record of drawn strings, the image check counts real pixels in
 * native graphics mode, and touch checks read the view's dirty flag between frames. Each test gets
 * a fresh activity from launch, but MainActivity.densityDpi is a static shared with the app, so
 * the tests set it themselves.
 */
package jp.raltarex.wuena.mywourisueng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {
  private MainActivity activity;
  private MyWourisuEng view;

  @Before
  public void launch() throws Exception {
    // Cleared before every launch so that a value left by another test, such as 640, cannot leak
    // in, and the 320 check proves the launch itself set it.
    MainActivity.densityDpi = 0;
    activity = (MainActivity) Start.launch();
    // The custom view is the first child of the content frame.
    view = (MyWourisuEng) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
  }

  // The texts that one frame draws, a line each.
  private String drawTexts() {
    Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
    ShadowCanvas shadow = shadowOf(Start.draw(activity, bitmap));
    StringBuilder texts = new StringBuilder();
    for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
      texts.append(shadow.getDrawnTextEvent(i).text).append('\n');
    }
    return texts.toString();
  }

  @Test
  public void launchShowsTheViewAndReadsTheDensity() {
    assertEquals("MyWourisuEng", activity.getSupportActionBar().getTitle());
    assertEquals(320, MainActivity.densityDpi);
  }

  @Test
  public void eachDrawAddsOneFactor() {
    String first = drawTexts();
    assertTrue(first, first.contains("the numerator and denominator =  2\n"));
    assertTrue(first, first.contains("＝ 2.6666666666666665\n"));
    String second = drawTexts();
    assertTrue(second, second.contains("the numerator and denominator =  4\n"));
    // Keeps only the digits of the last line that starts with "＝ ", because the greedy (?s).*
    // skips earlier ones; with no match the whole text comes back and parseDouble throws.
    String pi = second.replaceAll("(?s).*\n＝ (\\d\\.\\d+)\n.*", "$1");
    // 128/45 is 8/3 times 4·4/(3·5), the step from a count of 2 to a count of 4.
    assertEquals(128.0 / 45, Double.parseDouble(pi), 1e-15);
  }

  @Test
  public void touchesRunStopAndReset() {
    // A frame with no touch leaves the view idle. The first touch keeps it dirty frame after
    // frame. Since every frame still adds two, the seventh frame after the 2 shows 14 once the
    // second touch stops it, and the third touch brings back the first frame's values.
    drawTexts();
    assertFalse(view.isDirty());
    Start.touch(activity);
    for (int i = 0; i < 5; i++) {
      assertTrue(view.isDirty());
      drawTexts();
    }
    assertTrue(view.isDirty());
    Start.touch(activity);
    assertTrue(drawTexts().contains("=  14\n"));
    assertFalse(view.isDirty());
    Start.touch(activity);
    String reset = drawTexts();
    assertTrue(reset, reset.contains("=  2\n") && reset.contains("＝ 2.6666666666666665\n"));
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void imageIsDrawnAt320OverTheDpiOfItsSize() {
    // Width as decoded for the screen's density, the reference for both checks.
    int decoded = BitmapFactory.decodeResource(activity.getResources(), R.drawable.wallis).getWidth();
    MainActivity.densityDpi = 640;
    assertEquals(decoded / 2, imageWidth());
    MainActivity.densityDpi = 0;
    assertEquals(decoded, imageWidth());
  }

  // Columns of the frame that show the image's colour.
  private int imageWidth() {
    Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
    Start.draw(activity, bitmap);
    int[] pixels = new int[720 * 1280];
    bitmap.getPixels(pixels, 0, 720, 0, 0, 720, 1280);
    int width = 0;
    // Counts a column once, at its first pixel of exactly that colour, so the result is the
    // image's width only if that colour appears in every one of its columns.
    for (int x = 0; x < 720; x++) {
      for (int y = 0; y < 1280; y++) {
        if (pixels[y * 720 + x] == 0xFFE07000) {
          width++;
          break;
        }
      }
    }
    return width;
  }
}
