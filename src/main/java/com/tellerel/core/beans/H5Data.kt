/*
 * Holds five URL strings for a game, each defaulting to empty.
 */
package com.tellerel.core.beans

data class H5Data(
    val notice_url: String = "",
    val game_intro_url: String = "",
    val online_welfare_url: String = "",
    val install_help_url: String = "",
    val trial_url: String = "",
)
