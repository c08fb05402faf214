/*
 * Reads tag names from the first-level list, giving an empty string whenever that list is null or
 * too short.
 */
package com.tellerel.core.beans

data class Tags(
    val one: List<YunYingBiaoQian>? = arrayListOf(),//一级标签
    val two: List<YunYingBiaoQian>? = arrayListOf(),//二级标签
) {
    fun firstTagsName(): String {
        if (!one.isNullOrEmpty()) {
            return one[0].name
        }
        return ""
    }

    // 一级标签中的第二个标签名
    fun secondTagsName(): String {
        // The null check lets one be used as non-null, and size >= 2 makes index 1 valid.
        if (!one.isNullOrEmpty() && one.size >= 2) {
            return one[1].name
        }
        return ""
    }
}
