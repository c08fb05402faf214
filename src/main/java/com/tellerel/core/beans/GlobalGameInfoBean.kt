/*
 * Holds one game's details. Every constructor parameter has a default, so an instance can be built
 * with no arguments, and only tags, size and system_type can be reassigned afterwards. MultiTags
 * groups two lists of tag entries.
 */
package com.tellerel.core.beans

/**
 * @Package: com.tellerel.core.beans
 * 游戏信息
 */
data class GlobalGameInfoBean(
    val gid: Int = 0,
    val name: String = "",
    val point: Double = .0,
    val icon: String = "",
    val content: String = "",
    val fuli_info: String = "",     //福利描述
    val number: String = "",
    val aurl: String = "",
    val android_package: String = "",
    val ios: String = "",
    val ios_plist: String = "",
    val imgs: String = "",        //图片合集文件地址
    val video_img: String = "",   //视频封面图
    val video: String = "",       //视频合集文件地址
    var tags: MultiTags? = null,
    val type_name: String = "",     //游戏专区类型名称
    val h5: H5Data = H5Data(),

    var size: String = "",
    var system_type: String = ""
) {
    /**
     * Unlike the outer class, Tag has no defaults, so all five fields must be passed.
     */
    data class Tag(
        val type_id: Int,
        val name: String,
        val background_color: String,
        val font_color: String,
        val img: String
    )

    //二级标签数据
    data class MultiTags(val one: List<YunYingBiaoQian>, val two: List<YunYingBiaoQian>)
}
