/*
 * Mutable record of a show flag, device id, last time, image and H5 url, defaulting to false,
 * empty or zero.
 */
package com.tellerel.core.beans

data class Home648Bean(
    var is_show: Boolean = false,
    var device_id: String = "",
    var last_time: Long = 0,
    var img: String = "",
    var h5_url: String = ""
)
