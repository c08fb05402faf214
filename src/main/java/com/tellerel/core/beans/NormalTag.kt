/*
 * Tag data: name, image, and background and font color strings.
 */
package com.tellerel.core.beans

data class NormalTag(
    val name: String,
    //标签背景色
    val background_color: String,
    //标签字体色
    val font_color: String,
    val img: String,
)
