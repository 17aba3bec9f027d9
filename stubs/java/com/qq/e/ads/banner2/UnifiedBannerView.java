// Stand-in for the Tencent GDT ad SDK (not served here): every load answers "no ad".
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
  private final UnifiedBannerADListener listener;

  public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
    super(activity);
    this.listener = listener;
  }

  public void setRefresh(int seconds) {
  }

  public void loadAD() {
    new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(-1, "no ad")));
  }

  public void destroy() {
  }

  public String getECPMLevel() {
    return null;
  }

  public int getECPM() {
    return -1;
  }
}
