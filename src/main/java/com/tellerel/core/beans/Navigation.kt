/*
 * Describes one navigation entry; the JSON keys link_type and link_param arrive renamed as type
 * and target.
 */
package com.tellerel.core.beans

import com.google.gson.annotations.SerializedName

data class Navigation(
    val id:Int,
    val name:String,
    val icon:String,
    @SerializedName("link_type")
    val type:Int,// 链接类型
    @SerializedName("link_param")
    val target:String,// 链接参数
)
