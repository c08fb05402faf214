/*
 * Holds a user's profile as mutable fields, with Gson mapping the JSON keys user_name, face and
 * pet_name onto differently named properties. The two getters put "0.0" in place of empty points
 * or voucher text, so callers always have something to display.
 */
package com.tellerel.core.beans

import com.google.gson.annotations.SerializedName
import com.tellerel.core.utils.StringUtils

data class UserInfoVo(var uid: String = "",//用户id
                      @SerializedName("user_name")
                      var userNameId: String = "",//用户账号
                      @SerializedName("face")
                      var icon: String = "",//用户头像
                      @SerializedName("pet_name")
                      var userName: String = "",//用户昵称
                      var points: String = "",//我的积分
                      var voucher: String = "",//我的满减券
                      var mobile: String = "") {//绑定手机号

    /**
     * Non-empty points come back unchanged, so "12" stays "12" with no decimal added.
     */
    fun getPointString(): String {
        if (StringUtils.isEmpty(points)) {
            return "0.0"
        }
        return points
    }

    fun getVoucherString(): String {
        if (StringUtils.isEmpty(voucher)) {
            return "0.0"
        }
        return voucher
    }
}
