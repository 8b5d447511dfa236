/*
 * Draws a panel that approximates pi with Wallis's product, one more factor on each redraw, and
 * lets touches start, stop and reset that loop. onDraw paints the frame, the scaled picture and
 * the texts, then multiplies the next factor into product and shows twice that value. onTouchEvent
 * cycles flag through 0, 1 and 2. While flag is 1, onDraw calls invalidate at its end, so frames
 * chain and the value keeps advancing. Any other redraw, such as the one a touch requests, also
 * adds one factor.
 */
package jp.raltarex.wuena.mywourisueng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyWourisuEng extends View {
  private Bitmap image = null;
  /**
   * ct is the number of factors taken so far. flag holds 0 (idle), 1 (auto) or 2 (stopped).
   */
  int count,flag=0,ct=0;
  /**
   * product starts at 1, the empty product, so that the first factor gives the first partial
   * product.
   */
  double pi,product=1;

  public MyWourisuEng(Context context) {
    super(context);
    init(context);
  }

  public MyWourisuEng(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public MyWourisuEng(Context context, AttributeSet attrs,
                      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    image = BitmapFactory.decodeResource(
        context.getResources(), R.drawable.wallis);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawColor(Color.WHITE);
    final Paint paint = new Paint();
    paint.setColor(Color.BLUE);
    paint.setAlpha(50);
    // The layout is a fixed box about the view centre: x from width/2-340 to width/2+340 and y
    // from height/2-590 to height/2+590.
    canvas.drawRect(getWidth()/2-360+20, getHeight()/2-600+10, getWidth()/2-360+700, getHeight()/2-600+1190, paint);
    paint.setAlpha(10000);
    paint.setColor(Color.BLUE);
    // Each pass draws the four edges one pixel further inward, so three passes make a three-pixel
    // border.
    for(int k = 0; k< 3; k++) {
      canvas.drawLine(getWidth() / 2 - 360+20+k, getHeight() / 2 - 600 + 10+k, getWidth() / 2 - 360+20+k, getHeight() / 2 - 600+1190-k, paint);
      canvas.drawLine(getWidth() / 2 - 360+20+k, getHeight() / 2 - 600+1190-k, getWidth() / 2 - 360+700-k, getHeight() / 2 - 600+1190-k, paint);
      canvas.drawLine(getWidth() / 2 - 360+700-k, getHeight() / 2 - 600+1190-k, getWidth() / 2 - 360+700-k, getHeight() / 2-600+10+k, paint);
      canvas.drawLine(getWidth() / 2 - 360+700-k, getHeight() / 2-600+10+k, getWidth() / 2-360+20+k, getHeight() / 2-600+10+k, paint);
    }

    //リサイズ
    float scaleX;
    float scaleY;
    // The ratio shrinks the picture on screens above 320 dpi: 640 dpi gives a scale of 0.5.
    if ( MainActivity.densityDpi!= 0) {
      scaleX=(float)(320.0 / MainActivity.densityDpi);
      scaleY=(float)(320.0/ MainActivity.densityDpi);
    }
    else{
      scaleX=1.0f;
      scaleY=1.0f;
    }
    Matrix matrix=new Matrix();
    matrix.postScale(scaleX,scaleY);
    Bitmap scaledImage=Bitmap.createBitmap(image,0,0,image.getWidth(),image.getHeight(),matrix, true);

    //画像出力
    if (scaledImage != null) {
      canvas.drawBitmap(scaledImage,getWidth()/2-360+250+10, getHeight()/2-600+150, paint);
    }

    paint.setAlpha(10000);
    paint.setColor(Color.BLUE);
    paint.setTextSize(45);
    canvas.drawText("【Wallis`s Formula】", getWidth()/2-360+120-30+10+95-50+10, getHeight()/2-600+80, paint);
    paint.setTextSize(35);
    canvas.drawText("（Find an approximation of pi）", getWidth()/2-360+185-70, getHeight()/2-600+130, paint);
    paint.setColor(Color.BLUE);
    paint.setTextSize(30);
    canvas.drawText("Copyright(C) Taro Example 2021.9.7", getWidth()/2-360+150, getHeight()/2-600+1130, paint);
    // ct goes up on every draw, not only on automatic ones.
    ct++;
    //ウォリスの積の次の項 (2n・2n)/((2n-1)(2n+1)) を掛ける
    product=product*(2.0 * 2.0 * ct * ct / ((double)(ct * 2 - 1) * (ct * 2 + 1)));
    pi=2*product;
    paint.setColor(Color.BLACK);
    paint.setTextSize(35);
    canvas.drawText("The number of each terms of", getWidth()/2-360+60-20, getHeight()/2-600+310+200-30, paint);
    // Each factor adds two terms to the numerator and two to the denominator, hence ct*2.
    canvas.drawText("the numerator and denominator =  "+ct*2, getWidth()/2-360+60-20, getHeight()/2-600+310+200+35-30, paint);

    canvas.drawText("Approximation of pi", getWidth()/2-360+60-20, getHeight()/2-600+590, paint);
    canvas.drawText(" 　　2・2・4・4・6・6・8・8･･･", getWidth()/2-360+100-30, getHeight()/2-600+650-10, paint);
    canvas.drawText("＝ 2", getWidth()/2-360+100-30, getHeight()/2-600+670-10, paint);

    // This line and the next are one pixel apart and form a two-pixel fraction bar.
    canvas.drawLine(getWidth()/2-360+150,
                    getHeight()/2-600+350+50+200+60-5-10,
                    getWidth()/2-360+380+50+230,
                    getHeight()/2-600+655-10,paint);
    canvas.drawLine(getWidth()/2-360+150,
                    getHeight()/2-600+350+50+200+60-4-10,
                    getWidth()/2-360+380+50+230,
                    getHeight()/2-600+656-10,paint);
    canvas.drawText(" 　　1・3・3・5・5・7・7・9･･･", getWidth()/2-360+100-30, getHeight()/2-600+690-10, paint);

    paint.setColor(Color.BLUE);
    canvas.drawText("＝ "+pi, getWidth()/2-360+100-30, getHeight()/2-600+730, paint);

    paint.setColor(Color.BLACK);
    canvas.drawText("Pi π", getWidth()/2-360+60-20, getHeight()/2-600+830, paint);
    canvas.drawText("＝ 3.1415926535897932･･･", getWidth()/2-360+100-30, getHeight()/2-600+880, paint);

    paint.setTextSize(30);
    canvas.drawText("Touch the screen to activate.", getWidth()/2-360+50, getHeight()/2-600+950, paint);
    canvas.drawText("Touch the screen again to stop the auto.", getWidth()/2-360+50, getHeight()/2-600+990, paint);
    canvas.drawText("If you touch it further,it will be initialized.", getWidth()/2-360+50, getHeight()/2-600+1030, paint);
    canvas.drawText("When the screen goes dark,touch the title bar !",getWidth()/2-360+50, getHeight()/2-600+1070, paint);

    //自動動作用
    if(flag==1) {
      invalidate();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    //自動動作用
    flag++;
    // Touches step 0 to 1 to 2 to 0, matching the three on-screen instructions.
    flag %=3;
    if(flag==0){
      // After a reset, the invalidate below draws again at once, so the screen shows ct=1 and not
      // zero.
      ct=0;
      product=1;
    }
    invalidate();

    // Returning false on the down event means no further events of that gesture arrive, so each
    // touch counts only once.
    return false;
  }
}
