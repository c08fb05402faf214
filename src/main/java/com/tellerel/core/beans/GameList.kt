/*
 * Holds one game list entry; every property is mutable and defaulted, so an entry can be created
 * empty and filled in later.
 */
package com.tellerel.core.beans

import app.enums.CardType

/**
 * itemType defaults to CardType.gameType's type value unless another card type is passed.
 */
data class GameList(var id: Int = 0,
                    var name: String = "",
                    var icon: String = "",
                    var point: String = "",
                    var number: String = "",
                    var tags: Tags? = null,
                    var itemType: Int = CardType.gameType.type)
