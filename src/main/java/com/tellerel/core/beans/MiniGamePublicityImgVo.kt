/*
 * Holds one promotional image URL and its direction as an integer code.
 */
package com.tellerel.core.beans

data class MiniGamePublicityImgVo(
    //	渠道宣传图
    var img_url: String = "",

    //图片方向
    var direction: Int = 0
)
