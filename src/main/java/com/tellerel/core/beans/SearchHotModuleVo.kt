package com.tellerel.core.beans

import androidx.databinding.ObservableField

/**
 * 搜索热门三大模块
 */
data class SearchHotModuleVo(
    var moduleName: String = "",//模块名
    var moduleType: Int = 0,//hot游戏 ，classss 分类 ，slgame 二游合集

    // 当前是否被选中
    var isSelected: ObservableField<Boolean> = ObservableField(false)
)
