/*
 * Bundles the show flag, platform accounts and shared ad configuration together.
 */
package com.github.fendarel.ad

class AdData {
  var canShow: Boolean? = null
  var accounts: List<AdAccount>? = null
  var config: AdConfig? = null
}
