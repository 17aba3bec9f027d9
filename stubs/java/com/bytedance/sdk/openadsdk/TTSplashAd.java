// Stand-in for the ByteDance/Pangle ad SDK (not served here): every load answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
  interface AdInteractionListener {
    void onAdClicked(View view, int type);
    void onAdShow(View view, int type);
    void onAdSkip();
    void onAdTimeOver();
  }

  int getInteractionType();
  View getSplashView();
  void setSplashInteractionListener(AdInteractionListener listener);
}
