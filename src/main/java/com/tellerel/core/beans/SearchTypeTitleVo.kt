package com.tellerel.core.beans

import androidx.databinding.ObservableField

/**
 * 热门搜索与搜索结果的三大类别对象模型
 */
data class SearchTypeTitleVo(
    var typeTitle: String = "",//名称
    var type: Int = 0,//类别
    // 当前是否被选中
    var isSelected: ObservableField<Boolean> = ObservableField(false)
)
