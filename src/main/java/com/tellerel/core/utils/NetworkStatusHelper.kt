/*
 * Reads the connectivity service's active network info and sorts it into NONE, WIFI or MOBILE.
 */
package com.tellerel.core.utils

import android.content.Context
import android.net.ConnectivityManager
import com.tellerel.core.beans.NetworkStatus

object NetworkStatusHelper {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getNetworkStatus(context: Context): NetworkStatus {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = manager?.activeNetworkInfo
        return when {
            // A missing service, no active network, or one that is not connected gives NONE; any
            // connected type other than Wi-Fi, such as Ethernet, is reported as MOBILE.
            info == null || !info.isConnected -> NetworkStatus.NONE
            info.type == ConnectivityManager.TYPE_WIFI -> NetworkStatus.WIFI
            else -> NetworkStatus.MOBILE
        }
    }
}
