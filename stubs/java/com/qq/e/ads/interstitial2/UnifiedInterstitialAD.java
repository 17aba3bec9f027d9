// Stand-in for the Tencent GDT ad SDK (not served here): every load answers "no ad".
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

/**
 * Unlike the GDT SDK, which fetches an ad, every load here only posts onNoAD on the main looper.
 */
public class UnifiedInterstitialAD {
  private final UnifiedInterstitialADListener listener;

  public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
    this.listener = listener;
  }

  public void setVideoOption(VideoOption option) {
  }

  public void loadAD() {
    new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(-1, "no ad")));
  }

  public void loadFullScreenAD() {
    new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError(-1, "no ad")));
  }

  public void show() {
  }

  public void showFullScreenAD(Activity activity) {
  }

  public void close() {
  }

  public void destroy() {
  }

  public int getAdPatternType() {
    return 0;
  }

  public void setMediaListener(UnifiedInterstitialMediaListener listener) {
  }

  public String getECPMLevel() {
    return null;
  }

  public int getECPM() {
    return -1;
  }
}
