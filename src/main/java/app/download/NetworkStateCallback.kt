/*
 * Bridges Android's connectivity callbacks to the app's NetworkMonitor. When the system reports a
 * network available or lost, it logs the event, reads the current status through
 * NetworkStatusHelper using the application instance, and passes an availability flag with that
 * status to NetworkMonitor.
 */
package app.download

import android.net.ConnectivityManager
import android.net.Network
import com.blankj.utilcode.util.LogUtils
import com.tellerel.core.MyApplication
import com.tellerel.core.utils.NetworkMonitor
import com.tellerel.core.utils.NetworkStatusHelper

class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
    private val logTag = "MyNetworkCallback"

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        LogUtils.dTag(logTag, "onAvailable#network=$network")

        // 网络可用时主动获取网络状态，确保触发回调
        val netWorkState = NetworkStatusHelper.getNetworkStatus(MyApplication.instance)
        LogUtils.dTag(logTag, "onAvailable#netWorkState=$netWorkState")
        NetworkMonitor.getInstance().notifyNetworkChanged(true, netWorkState)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        LogUtils.dTag(logTag, "onLost#network=$network")

        // 网络丢失时主动获取网络状态，确保触发回调
        val netWorkState = NetworkStatusHelper.getNetworkStatus(MyApplication.instance)
        LogUtils.dTag(logTag, "onLost#netWorkState=$netWorkState")
        // The flag is fixed to false on loss, whatever the freshly read status reports.
        NetworkMonitor.getInstance().notifyNetworkChanged(false, netWorkState)
    }
}
