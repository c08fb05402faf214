package com.tellerel.core.beans

/**
 * count and count_page cover all pages; list holds only the current page.
 */
data class GameEventListV4(
    val count: Int,//	数字	总记录数
    val count_page: Int,//	数字	总页数
    val size: Int,//	数字	每页数
    val list: List<GameEventV4>,//	数据
)
