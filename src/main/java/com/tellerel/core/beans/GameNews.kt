/*
 * Holds one announcement title, with a default so it constructs without arguments.
 */
package com.tellerel.core.beans

data class GameNews(
    val title: String = "" // 游戏公告
)
