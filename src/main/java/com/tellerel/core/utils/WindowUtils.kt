/*
 * Java-callable static forwards to the atools Context extensions for the screen and status bar
 * heights.
 */
package com.tellerel.core.utils

import android.content.Context
import com.elvonex.atools.util.getScreenHeight
import com.elvonex.atools.util.getStatusBarHeight

object WindowUtils {
    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.getScreenHeight()

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = context.getStatusBarHeight()
}
