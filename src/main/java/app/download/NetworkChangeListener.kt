/*
 * Receives network availability changes with a status that may be null.
 */
package app.download

import com.tellerel.core.beans.NetworkStatus

interface NetworkChangeListener {
    fun onNetworkChanged(
        isAvailable: Boolean,
        status: NetworkStatus?
    )
}
