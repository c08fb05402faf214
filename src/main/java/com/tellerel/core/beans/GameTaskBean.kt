package com.tellerel.core.beans

/**
 * status: 0 sign up, 1 running, 2 reward to claim, 3 claimed.
 */
data class GameTaskBean(
    var id: Int = 0,
    var title: String = "",
    var icon: String = "",
    var desc: String = "",
    var reward: String = "",
    var status: Int = 0
)
