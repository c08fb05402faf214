/*
 * Carries one message count as num, which starts at zero.
 */
package com.tellerel.core.beans

data class MessageVo(
    var num:Int=0
)
