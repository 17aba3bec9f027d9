// Stand-in for the ByteDance/Pangle ad SDK (not served here): every load answers "no ad".
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
  public static final int VERTICAL = 1;
  public static final int HORIZONTAL = 2;

  public enum RitScenes { GAME_GIFT_BONUS, CUSTOMIZE_SCENES }
}
