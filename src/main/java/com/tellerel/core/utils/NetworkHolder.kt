/*
 * One lazily created instance reports the active network as NetworkStatus's int code and checks
 * build properties for signs of an emulator.
 */
package com.tellerel.core.utils

import android.content.Context
import android.os.Build

class NetworkHolder private constructor() {
    /** NetworkStatus code: -1 none, 0 mobile, 1 wifi. */
    fun networkType(context: Context): Int = NetworkStatusHelper.getNetworkStatus(context).status

    /**
     * True when any one of the fingerprint, model, hardware or product strings matches a known
     * emulator pattern; the context is not read.
     */
    fun isEmulator(context: Context): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.HARDWARE == "goldfish" || Build.HARDWARE == "ranchu" ||
            Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator")

    companion object {
        val instance by lazy { NetworkHolder() }
    }
}
