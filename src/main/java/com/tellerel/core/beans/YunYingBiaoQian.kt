/*
 * Immutable holder of a type id, name, two colors and an image.
 */
package com.tellerel.core.beans

/**
 * Not a data class, so equality is by identity and only toString is hand-written.
 */
class YunYingBiaoQian(
    val type_id: Int,
    val name: String,
    val background_color: String,
    val font_color: String,
    val img: String
) {
    override fun toString(): String {
        return "YunYingBiaoQian(type_id=$type_id, name='$name', background_color='$background_color', font_color='$font_color', img='$img')"
    }
}
