// Stand-in for the ByteDance/Pangle ad SDK (not served here): every load answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public interface TTNativeExpressAd {
  interface AdInteractionListener {
    void onAdClicked(View view, int type);
    void onAdShow(View view, int type);
    void onRenderFail(View view, String msg, int code);
    void onRenderSuccess(View view, float width, float height);
    void onAdDismiss();
  }

  void destroy();
  int getSlideIntervalTime();
  void setSlideIntervalTime(int millis);
  void setExpressInteractionListener(AdInteractionListener listener);
  void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);
  void render();
  void showInteractionExpressAd(Activity activity);
}
