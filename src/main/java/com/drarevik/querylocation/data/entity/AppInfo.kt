/*
 * Holds ad data, which initAd and canAdShow need, plus a contact and URLs.
 */
package com.drarevik.querylocation.data.entity

import com.github.fendarel.ad.AdData

class AppInfo {
    var ad: AdData? = null

    var contact: CustomerServiceContact? = null

    var agreementUrl: String? = null
    var policyUrl: String? = null
}
