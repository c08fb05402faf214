package com.tellerel.core.beans

/**
 * Same fields as GameEventV4 plus content; numeric values are held as strings.
 */
data class GameEventContentV4(
    val id: String,//	数字	活动id
    val title: String,//	字符串	活动标题
    val class_id: String,//	数字	分类ID
    val content_type: String,//	数字	点进详情页的类型 1：H5  2：游戏详情
    val jump_url: String,//	字符串	具体跳转地址
    val content: String,//	字符串	活动内容
    val time: String,//	字符串	活动时间
)
