/*
 * Holds one game's detail record as a data class; every property has a default, so an instance can
 * be built with no arguments, with nested objects for discount, tags, H5, welfare and news.
 */
package com.tellerel.core.beans

/**
 * Only var properties can change after construction, though equals, hashCode and copy cover all of
 * them. download_status defaults to 1, unlike the other Int flags, and news is the only nullable
 * property.
 */
data class GameDetailV4(
    val gid: String = "",

    var name: String = "",

    var type: String = "",//类型 android ios

    var point: String = "",//分数

    var icon: String = "",//图标

    var content: String = "",//内容介绍

    val fuli_info: String = "", // 福利标题

    var number: String = "",//下载次数

    var aurl: String = "",//下载地址

    var android_package: String = "",

    val ios: String = "",//ios版的下载地址，可以跳转AppStore或者下载

    val ios_plist: String = "",//plist地址，通过企业签名下载

    val imgs: List<String> = emptyList(),//详情图片

    val video_img: String = "",

    val video: String = "",

    val share_url: String = "",

    var server_info: String = "",

    var discount_tag: DiscountTag = DiscountTag(),

    var tags: List<NormalTag> = emptyList(),

    var size: String = "",

    var coupon_count: Int = 0,

    val lb_count: Int = 0,

    val comment_count: String = "",

    val is_collect: Int = 0,

    val is_show_install: Int = 0,

    val type_name: String = "",//android ios H5 脚本

    val h5: H5Data = H5Data(),

    val fuli: Welfare = Welfare(),

    var download_status: Int = 1,

    val keywords: String = "",

    val is_ptbi: Int = 0,

    val is_sqk: Int = 0,

    val swell_multiple: String = "",

    val news: GameNews? = null,

    val is_try_play: Int = 0,
)
