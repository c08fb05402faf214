/*
 * Mutable holder for a button's colors, name, icon and manager flag.
 */
package com.tellerel.core.beans

/**
 * type and iconType have no defaults, so every caller must pass both.
 */
data class WebRightButtonEvent(var textColor:String = "",
                               var bgColor:String = "",
                               var name:String = "",
                               var type:Int,
                               var iconType:Int,
                               var iconUrl:String = "",
                               var isManager:Boolean = false,
                               var calll:String = "")
