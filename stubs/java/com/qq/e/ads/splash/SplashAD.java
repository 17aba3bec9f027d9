// Stand-in for the Tencent GDT ad SDK (not served here): every load answers "no ad".
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import com.qq.e.comm.util.AdError;

public class SplashAD {
  private final SplashADListener listener;

  public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
    this.listener = listener;
  }

  public void fetchAndShowIn(ViewGroup container) {
    new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(-1, "no ad")));
  }

  public String getECPMLevel() {
    return null;
  }

  public int getECPM() {
    return -1;
  }
}
