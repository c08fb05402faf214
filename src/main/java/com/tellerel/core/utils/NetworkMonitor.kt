/*
 * Keeps listeners and passes each network change given to notifyNetworkChanged on to every one of
 * them, in registration order, on the caller's thread.
 */
package com.tellerel.core.utils

import app.download.NetworkStatusListener
import com.tellerel.core.beans.NetworkStatus
import java.util.concurrent.CopyOnWriteArrayList

/** Hands each network change (from NetworkStateCallback) to the registered listeners. */
class NetworkMonitor private constructor() {
    /**
     * The copy-on-write list lets a listener unregister itself during a notification without a
     * concurrent modification error, and addIfAbsent keeps duplicates out.
     */
    private val listeners = CopyOnWriteArrayList<NetworkStatusListener>()

    fun register(listener: NetworkStatusListener) {
        listeners.addIfAbsent(listener)
    }

    fun unregister(listener: NetworkStatusListener) {
        listeners.remove(listener)
    }

    fun notifyNetworkChanged(isAvailable: Boolean, status: NetworkStatus?) {
        listeners.forEach { it.onNetworkStatus(isAvailable, status) }
    }

    companion object {
        private val lazyInstance by lazy { NetworkMonitor() }

        @JvmStatic
        fun getInstance(): NetworkMonitor = lazyInstance
    }
}
