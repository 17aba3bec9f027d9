// Stand-in for the ByteDance/Pangle ad SDK (not served here): every load answers "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
  private static final TTAdManager MANAGER = new TTAdManager();

  public static void init(Context context, TTAdConfig config) {
  }

  public static TTAdManager getAdManager() {
    return MANAGER;
  }
}
