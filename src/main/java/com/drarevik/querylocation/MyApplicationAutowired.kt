/*
 * Implements ARouter's ISyringe for MyApplication. inject casts the target, so any other type
 * throws ClassCastException, and it assigns adProvider from ARouter's AdProvider navigation.
 */
package com.drarevik.querylocation

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.github.fendarel.ad.AdProvider

class `MyApplication$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as MyApplication
        substitute.adProvider = ARouter.getInstance().navigation(AdProvider::class.java)
    }
}
