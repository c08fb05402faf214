/*
 * Immutable recommended-game entry holding a game id, name and icon.
 */
package com.tellerel.core.beans

data class RecommendedGameV4( val gid: String,
                              val name: String,
                              val icon: String)
