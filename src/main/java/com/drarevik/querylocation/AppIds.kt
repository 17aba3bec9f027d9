package com.drarevik.querylocation

import com.spirit.querylocation.R

/**
 * 资源 id 的统一入口（资源在 R 包 com.spirit.querylocation 中）。
 */
object AppIds {
    object Ids {
        val tvTitle = R.id.tvTitle
        val ivBack = R.id.ivBack
        val barRoot = R.id.barRoot
    }

    object Styleables {
        val TitleBar: IntArray = R.styleable.TitleBar
    }
}
