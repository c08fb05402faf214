/*
 * Wraps one channel string in a single-field data class.
 */
package com.tellerel.core.beans

data class Channel(
    val channel: String
)
