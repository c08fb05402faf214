/*
 * Holds coupon and coin counts, is_sqk and a coupon URL, defaulting empty.
 */
package com.tellerel.core.beans

data class UserGeneralVo(var coupon_num: String = "",
                         var coin_num: String = "",
                         var is_sqk: Int = 0,
                         var coupon_url: String = "")
