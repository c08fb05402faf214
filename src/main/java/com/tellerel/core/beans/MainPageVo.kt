/*
 * Wraps one home page list row, whose type defaults to the banner ad type.
 */
package com.tellerel.core.beans

import androidx.databinding.ObservableField

import app.enums.AdType

/**
 * data is untyped, so readers must cast it by type.
 */
data class MainPageVo(
    val type: Int = AdType.BANNER.type,
    var data: Any? = null,
    var gameCollection: GameCollection? = null,
    //tab榜单的加载
    var loadView: ObservableField<Boolean> = ObservableField(false),
)
