// Stand-in for the ByteDance/Pangle ad SDK (not served here): every load answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import java.util.List;

/**
 * Each load ignores its slot and the splash timeout, and posts onError(-1, "no ad") on the main
 * looper, whereas the Pangle SDK requests an ad and may deliver one.
 */
public class TTAdNative {
  public interface NativeExpressAdListener {
    void onError(int code, String message);
    void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
  }

  public interface SplashAdListener {
    void onError(int code, String message);
    void onTimeout();
    void onSplashAdLoad(TTSplashAd ad);
  }

  public interface FullScreenVideoAdListener {
    void onError(int code, String message);
    void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    void onFullScreenVideoCached();
    void onFullScreenVideoCached(TTFullScreenVideoAd ad);
  }

  public interface RewardVideoAdListener {
    void onError(int code, String message);
    void onRewardVideoAdLoad(TTRewardVideoAd ad);
    void onRewardVideoCached();
    void onRewardVideoCached(TTRewardVideoAd ad);
  }

  private static void noAd(Runnable callback) {
    new Handler(Looper.getMainLooper()).post(callback);
  }

  public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) { noAd(() -> listener.onError(-1, "no ad")); }
  public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) { noAd(() -> listener.onError(-1, "no ad")); }
  public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) { noAd(() -> listener.onError(-1, "no ad")); }
  public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) { noAd(() -> listener.onError(-1, "no ad")); }
  public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) { noAd(() -> listener.onError(-1, "no ad")); }
  public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) { noAd(() -> listener.onError(-1, "no ad")); }
}
