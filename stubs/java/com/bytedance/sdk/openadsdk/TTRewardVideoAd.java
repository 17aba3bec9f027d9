// Stand-in for the ByteDance/Pangle ad SDK (not served here): every load answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTRewardVideoAd {
  interface RewardAdInteractionListener {
    void onAdShow();
    void onAdVideoBarClick();
    void onAdClose();
    void onVideoComplete();
    void onVideoError();
    void onRewardVerify(boolean verify, int amount, String name, int code, String msg);
    void onSkippedVideo();
  }

  void setRewardAdInteractionListener(RewardAdInteractionListener listener);
  void setDownloadListener(TTAppDownloadListener listener);
  void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName);
}
