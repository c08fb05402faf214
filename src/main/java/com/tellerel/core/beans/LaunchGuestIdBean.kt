package com.tellerel.core.beans

/**
 * 启动返回的游客id
 */
data class LaunchGuestIdBean(
    val xl_device_id: String = ""
)
