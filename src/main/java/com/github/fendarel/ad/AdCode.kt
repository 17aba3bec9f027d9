/*
 * One ad slot: its type, render type and platform code id.
 */
package com.github.fendarel.ad

class AdCode {
  var renderType: Int? = 0
  var type: String? = null
  var codeId: String? = null
}
