/*
 * Banner game record whose helper methods decide which banner parts show, based on number, type
 * and the tag list biaoqian.
 */
package com.tellerel.core.beans

import com.tellerel.core.utils.StringUtils
import java.util.ArrayList

data class BannerGame(
    val id: Int,
    val icon: String,
    val name: String,
    val number: String,
    val biaoqian: ArrayList<String>,
    val point: String,
    val type: String,
){
    /**
     * First tag, or an empty string when biaoqian has none.
     */
    val biaoQian1
        get() : String{
            if(biaoqian.isNotEmpty()){
                if(biaoqian.size >= 1){
                    return biaoqian[0]
                }
            }
            return ""
        }

    fun point1Visibility(): Boolean{
        return !StringUtils.isEmpty(number) && !StringUtils.isEmpty(type)
    }

    fun point2Visibility(): Boolean{
        if(!StringUtils.isEmpty(biaoQian1))
            return StringUtils.isNotEmpty(number) || StringUtils.isNotEmpty(type)
        return false

    }

    /**
     * Returns false only when number, type and tags are all empty. For example, with number and
     * type empty and biaoqian = [""], this returns true while point2Visibility returns false.
     */
    fun rootVisibility(): Boolean{
        if(StringUtils.isEmpty(number) && StringUtils.isEmpty(type)){
            if(biaoqian.isEmpty()){
                return false
            }
        }
        return true
    }
}
