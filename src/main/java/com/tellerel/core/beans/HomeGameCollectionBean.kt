/*
 * Pairs a title with untyped, nullable data that readers must cast themselves.
 */
package com.tellerel.core.beans

data class HomeGameCollectionBean(
    val title: String = "", val data: Any? = null
)
