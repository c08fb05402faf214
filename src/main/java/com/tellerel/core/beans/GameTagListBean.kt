/*
 * Describes one tag list item and resolves its colors. Types 1 to 4 always use fixed color
 * resources. Any other type parses its stored color string, or falls back to that same resource
 * when the string is empty.
 */
package com.tellerel.core.beans

import android.content.res.ColorStateList
import app.ui.ResourceExtensions
import com.tellerel.core.R
import com.tellerel.core.utils.ColorParser
import com.tellerel.core.utils.StringUtils

/**
 *  标签列表 item 的bean
 */
data class GameTagListBean(
    val name: String = "",
    val type: Int = 0,// 1~4 使用固定颜色,其他使用接口返回的颜色
    var icon:String = "",
    val backgroundColor: String = "", //背景色
    val wordColor: String = ""//文字颜色
) {
    /**
     * Private, and reached only through getBgBackGround.
     */
    private fun getBgColor():Int {
        // For example, type 2 gives color_FFF4F4F4 whatever backgroundColor holds, while type 7
        // with a non-empty backgroundColor gives its parsed value.
        return when (type) {
            1 -> {
                ResourceExtensions.getColor(R.color.color_FFF4F4F4)
            }
            2 -> {
                ResourceExtensions.getColor(R.color.color_FFF4F4F4)
            }
            3 -> {
                ResourceExtensions.getColor(R.color.color_FFF4F4F4)
            }
            4 -> {
                ResourceExtensions.getColor(R.color.color_FFF4F4F4)
            }
            else -> {
                // Only a non-empty string reaches ColorParser.
                if (StringUtils.isNotEmpty(backgroundColor)) {
                    ColorParser.parseColor(backgroundColor)
                } else {
                    ResourceExtensions.getColor(R.color.color_FFF4F4F4)
                }
            }
        }
    }

    /**
     * Wraps the color in a single-state ColorStateList, so every view state shows the same
     * background.
     */
    fun getBgBackGround():ColorStateList {
        return  ColorStateList.valueOf(
            getBgColor()
        )
    }


    /**
     * Follows the same rules as getBgColor, using wordColor and color_FFAAAAAA, but returns the
     * raw color int.
     */
    fun getContentColor():Int {
        return when (type) {
            1 -> {
                ResourceExtensions.getColor(R.color.color_FFAAAAAA)
            }
            2 -> {
                ResourceExtensions.getColor(R.color.color_FFAAAAAA)
            }
            3 -> {
                ResourceExtensions.getColor(R.color.color_FFAAAAAA)
            }
            4 -> {
                ResourceExtensions.getColor(R.color.color_FFAAAAAA)
            }
            else -> {
                if (StringUtils.isNotEmpty(wordColor)){
                    ColorParser.parseColor(wordColor)
                }else{
                    ResourceExtensions.getColor(R.color.color_FFAAAAAA)
                }
            }
        }

    }


}
