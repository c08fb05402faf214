/*
 * Reports whether the device runs Android 10 (API level 29) or later.
 */
package com.elvonex.atools.util

import android.os.Build

object DeviceTypeChecker {
    fun isAndroidQOrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
}
