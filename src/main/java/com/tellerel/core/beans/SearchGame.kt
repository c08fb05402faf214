/*
 * Holds one search-result game and decides whether two separator points appear beside its tags.
 * Both checks combine the number field with the tag names that Tags supplies.
 */
package com.tellerel.core.beans

import com.tellerel.core.utils.StringUtils

data class SearchGame(
        val game_id: String,
        val name: String,
        val icon: String,
        val imgs: String,
        val video: String,
        val number: String,
        val point: String,
        val size: String,
        val zhekou: String,
        val weight: String?,
        val order_id: Int,
        val imgs_one: String,
        val id: String,
        val tags: Tags
){
    /**
     * True only when number is non-empty, is not "0" after trimming, and a first tag name exists;
     * for example, number " 0 " gives false.
     */
    fun firstPointVisibility():Boolean{
        return StringUtils.isNotEmpty(number) && number.trim() != "0" && StringUtils.isNotEmpty(tags.firstTagsName())
    }
    fun secondPointVisibility():Boolean{
        // Needs a second tag name plus either a usable number or a first tag name; the parentheses
        // group those two alternatives, since && binds tighter than ||.
        return (StringUtils.isNotEmpty(number) && number.trim() != "0" || StringUtils.isNotEmpty(tags.firstTagsName())) && !tags.secondTagsName().isNullOrEmpty()
    }
}
