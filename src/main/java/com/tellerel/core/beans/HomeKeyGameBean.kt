/*
 * Mutable record whose status defaults to 1, with created_at and updated_at held as strings and an
 * optional KeyGame that starts null.
 */
package com.tellerel.core.beans

data class HomeKeyGameBean(
    var id: String = "",
    var title: String = "",
    var shouyou_id: String = "",
    var status: Int = 1,
    var created_at: String = "",
    var updated_at: String = "",
    var game: KeyGame? = null
)
