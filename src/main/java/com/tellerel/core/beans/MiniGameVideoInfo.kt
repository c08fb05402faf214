/*
 * Holds a promotional video's id, playback URL and cover image URL, each defaulting to empty.
 */
package com.tellerel.core.beans

data class MiniGameVideoInfo(

    //渠道宣传视频视频ID(vid)
    var video_uid: String = "",

    //渠道宣传视频视频URL
    var video_url: String = "",

    //渠道宣传视频视频封面
    var cover_img_url: String = ""
)
