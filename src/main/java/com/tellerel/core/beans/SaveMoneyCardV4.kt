/*
 * Immutable value pair of an image string and a URL string.
 */
package com.tellerel.core.beans

data class SaveMoneyCardV4(val img:String,val url:String)
