package com.drarevik.querylocation

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.github.fendarel.ad.AdProvider

/**
 * Fills adProvider on the given object; passing anything but a MyApplication throws
 * ClassCastException.
 */
class `MyApplication$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = d.a.a.a.c.a.j().p(SerializationService::class.java)
        val substitute = `object` as MyApplication
        substitute.adProvider = d.a.a.a.c.a.j().p(AdProvider::class.java)
    }
}
