/*
 * Answers whether any network is connected, through one lazily created instance; only
 * NetworkStatusHelper's NONE status counts as disconnected.
 */
package com.tellerel.core.utils

import android.content.Context
import com.tellerel.core.beans.NetworkStatus

class NetworkChecker private constructor() {
    fun isConnected(context: Context): Boolean =
        NetworkStatusHelper.getNetworkStatus(context) != NetworkStatus.NONE

    companion object {
        private val lazyInstance by lazy { NetworkChecker() }

        fun getInstance(): NetworkChecker = lazyInstance
    }
}
