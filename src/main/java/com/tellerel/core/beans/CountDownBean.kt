/*
 * Pairs a Long time, default zero, with a Boolean flag, default false.
 */
package com.tellerel.core.beans

data class CountDownBean(
    var time: Long = 0,
    var outTime: Boolean = false,
)
