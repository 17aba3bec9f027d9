// Stand-in for the ByteDance/Pangle ad SDK (not served here): every load answers "no ad".
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
  interface DislikeInteractionCallback {
    void onSelected(int position, String value, boolean enforce);
    void onCancel();
    void onShow();
  }
}
