/*
 * Holds one game entry with its download URL, package name, a number value and an optional tag
 * list. The tag getters read the first two tags by index and return empty text when they are
 * missing. The two visibility checks combine number with those tag names to decide whether each of
 * the two points is shown.
 */
package com.tellerel.core.beans

import com.google.gson.annotations.SerializedName
import com.tellerel.core.utils.StringUtils
import app.enums.ViewType

data class UserPlayingGameVo(
    var id: String = "",
    var name: String = "",
    @SerializedName("aurl")
    var downUrl: String = "",
    @SerializedName("android_package")
    var packageName: String = "",
    var size: String = "",
    var icon: String = "",
    var number: String = "", //热度
    //两个点
    var tags: ArrayList<YunYingBiaoQian>? = null,
    var type: Int = ViewType.game.type
) {


    /**
     * Needs a non-zero number and a first tag; number " 0 " trims to "0" and hides it.
     */
    fun firstPointVisibility(): Boolean {
        return StringUtils.isNotEmpty(number) && !number.trim().equals("0") && StringUtils.isNotEmpty(getTag1Name())
    }

    fun getTag1Name(): String {
        // A null tags list is treated as empty.
        var tagList = ArrayList<YunYingBiaoQian>()
        if (tags != null) {
            tagList = tags!!
        }
        if (tagList.isEmpty()) {
            return ""
        }
        return tagList[0].name
    }

    fun getTag2Name(): String {
        var tagList = ArrayList<YunYingBiaoQian>()
        if (tags != null) {
            tagList = tags!!
        }
        // size <= 1 covers a one-tag list, so index 1 is read only when a second tag exists.
        if (tagList.isEmpty() || tagList.size <= 1) {
            return ""
        }
        return tagList[1].name
    }

    fun secondPointVisibility(): Boolean {
        // Needs a second tag plus either a non-zero number or a first tag, since && binds tighter
        // than ||.
        return (StringUtils.isNotEmpty(number) && !number.trim().equals("0") || StringUtils.isNotEmpty(getTag1Name())) && StringUtils.isNotEmpty(getTag2Name())
    }
}
