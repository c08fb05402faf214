/*
 * Holds game display data as mutable strings and lists, and derives display values from them: the
 * first biaoqian entry, the category name, and flags for whether point sections should show.
 */
package com.tellerel.core.beans

import com.tellerel.core.utils.StringUtils

data class KeyGame(
    var name: String = "",
    var biaoqian: ArrayList<String> = arrayListOf(),
    var icon: String = "",
    var point: String = "",
    var tuijianzhishu: String = "",
    var type: String = "",
    var zhekou: String = "",
    var number: String = "",
    var yunying_biaoqian: ArrayList<String> = arrayListOf(),
    var game_category: KeyGameCategory? = null
) {
    /**
     * An empty list gives "" instead of an out-of-range index.
     */
    fun getBiaoQian1(): String {
        if (biaoqian.isNotEmpty()) {
            return biaoqian[0]
        }
        return ""
    }

    fun getKeyTypeString(): String {
        return game_category?.name ?: ""
    }

    fun point1Visibility(): Boolean {
        return !StringUtils.isEmpty(number) && !StringUtils.isEmpty(type)
    }

    fun point2Visibility(): Boolean {
        // True only when the first biaoqian entry is non-empty; an empty list gives "" and fails
        // the first check.
        return !StringUtils.isEmpty(getBiaoQian1()) &&
            (biaoqian.isNotEmpty() || StringUtils.isNotEmpty(type))
    }

    fun rootVisibility(): Boolean {
        if (biaoqian.isNotEmpty() && StringUtils.isEmpty(type)) {
            if (biaoqian.isEmpty()) {
                return false
            }
        }
        return true
    }
}
