/*
 * Writes to Android's Log at debug or error level, turning a null message into an empty one. log
 * and error are aliases of d and e.
 */
package com.tellerel.core.utils

import android.util.Log

object LogUtils2 {
    @JvmStatic
    fun log(tag: String, msg: String?) = d(tag, msg)

    @JvmStatic
    fun d(tag: String, msg: String?) {
        Log.d(tag, msg.orEmpty())
    }

    @JvmStatic
    fun e(tag: String, msg: String?) {
        Log.e(tag, msg.orEmpty())
    }

    @JvmStatic
    fun error(tag: String, msg: String?) = e(tag, msg)
}
