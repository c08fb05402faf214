/*
 * Mutable data holder for a title and label styling; only status lacks a default.
 */
package com.tellerel.core.beans

data class WebLeftTitleStyle(var title: String = "",
                             var label: String = "",
                             var labelBgColor: String = "",
                             var status: Int)
