package com.tellerel.core.beans

/**
 * Every field is non-null with no default, so each must be supplied.
 */
data class Game648DetailV4(
    /**
     * true：点击不做跳转要弹框提示
     * false: 可跳转
     */
    val is_show: Boolean,
    val xl_device_id: String,
    /**
     * true:已经领取
     * false:没有领取
     */
    val is_get: Boolean,
    /**
     * 跳转地址
     */
    val h5_url : String,

    /**
     * banner 位置id
     */
    val num: Int
)
