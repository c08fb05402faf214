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


    fun firstPointVisibility(): Boolean {
        // The first dot sits between the heat and the first tag, so both must be present; a heat
        // of "0" counts as none.
        return StringUtils.isNotEmpty(number) && !number.trim().equals("0") && StringUtils.isNotEmpty(getTag1Name())
    }

    fun getTag1Name(): String {
        // Null tags are treated as an empty list.
        var des = ArrayList<YunYingBiaoQian>()
        if (tags != null) {
            des = tags!!
        }
        if (des.isEmpty()) {
            return ""
        }
        return des[0].name
    }

    fun getTag2Name(): String {
        var des = ArrayList<YunYingBiaoQian>()
        if (tags != null) {
            des = tags!!
        }
        // Fewer than two tags yields an empty name.
        if (des.isEmpty() || des.size <= 1) {
            return ""
        }
        return des[1].name
    }

    fun secondPointVisibility(): Boolean {
        // The second dot needs a second tag and something before it, either a non-zero heat or a
        // first tag.
        return (StringUtils.isNotEmpty(number) && !number.trim().equals("0") || StringUtils.isNotEmpty(getTag1Name())) && StringUtils.isNotEmpty(getTag2Name())
    }
}
