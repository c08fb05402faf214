package com.tellerel.core.beans

/**
 * Title and content are nullable, so a null value replaces the empty default. Check for null
 * before use.
 */
data class LaunchTextVo(
    var title: String? = "",//公告标题、更新内容
    var content: String? = "",//公告内容、回应内容
    var type: Int = 0,//0公告  1反馈  2版本
)
