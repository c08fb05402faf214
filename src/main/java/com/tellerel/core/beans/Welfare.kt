/*
 * Immutable data class of three string fields, all optional in construction.
 */
package com.tellerel.core.beans

data class Welfare(
    val fanli: String = "",
    val coupon: String = "",
    val lb_list: String = ""
)
