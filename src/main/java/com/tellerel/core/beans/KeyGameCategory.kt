package com.tellerel.core.beans

/**
 * desc :限免游戏分类
 */
data class KeyGameCategory(
    var name: String = "",
    var image: String = "",//图标
    var sort: String = "",
    var id: String = "",
)
