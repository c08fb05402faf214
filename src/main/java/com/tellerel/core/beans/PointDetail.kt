package com.tellerel.core.beans

/**
 * One points or income ledger row; points is a decimal string, t1 and t2 the date and time.
 */
data class PointDetail(
    var points: String = "0",
    var t1: String = "",
    var t2: String = "",
    var type_name: String? = null
)
