package jp.raltarex.wuena.mywourisueng;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
  static int densityDpi;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    //画像用のwidth,heightは画面サイズで計算する
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);

    //デバイスのDPI取得
     // Kept static so MyWourisuEng can read it while drawing. It stays 0 until onCreate runs, and
     // the view then draws the image unscaled.
     densityDpi=metrics.densityDpi;
  }
}
