package com.tellerel.core.beans

/** One of the points mall's goods: its image, name and price in points. */
data class MallGoods(
    var id: Int = 0,
    var name: String = "",
    var img: String = "",
    var points: String = "0"
)
