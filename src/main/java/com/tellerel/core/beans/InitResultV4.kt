/*
 * Holds two URL strings, empty by default, plus a nullable card.
 */
package com.tellerel.core.beans

data class InitResultV4(

    var welfare_url: String = "",

    var coin_url: String = "",

    // 省钱卡
    var savemoney_card: SaveMoneyCardV4? = null

)
