package com.tellerel.core.beans

import app.enums.CardType

/**
 * Every field has a default, so Renqi(itemType = …) builds a placeholder row. firstItem, endItem
 * and topMargin (px) are set by the client when it flattens a collection, not by the server.
 */
data class Renqi(
    var id: Int = 0,
    var name: String = "",
    var icon: String = "",
    var point: String = "",
    var number: String = "",
    var tags: Tags? = null,
    var video: String? = null,
    var image: String? = null,
    var itemType: Int = CardType.gameType.type,
    var firstItem: Boolean = false,
    var endItem: Boolean = false,
    var topMargin: Int = 0
)
