/*
 * Describes one ad platform account and its ad codes, with lookups that find a code id by ad type
 * and render type.
 */
package com.github.fendarel.ad

class AdAccount {

  var id: Int? = null
  var platform: String? = null
  var unionAppId: String? = null
  var unionAppName: String? = null
  var codes: List<AdCode>? = null
  var weight: Int? = 1
  fun getInstCodeId(renderType: Int): String? {
    return getCodeId("inst", renderType)
  }

  fun getBannerCodeId(renderType: Int): String? {
    return getCodeId("banner", renderType)
  }

  fun getSplashCodeId(renderType: Int): String? {
    return getCodeId("splash", renderType)
  }

  fun getNativeCodeId(renderType: Int): String? {
    return getCodeId("native", renderType)
  }

  fun getRewardVideoCodeId(renderType: Int): String? {
    return getCodeId("reward_video", renderType)
  }

  fun getCodeId(type: String, renderType: Int): String? {
    // First match wins; null codes or no match gives null, and a null renderType never equals the
    // Int argument.
    return codes?.find { it.type == type && it.renderType == renderType }?.codeId
  }
}
