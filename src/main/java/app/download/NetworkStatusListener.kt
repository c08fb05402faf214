/*
 * Gets availability plus a possibly null network status on each change.
 */
package app.download

import com.tellerel.core.beans.NetworkStatus

/**
 * 监听网络状态的改变的回调接口
 */
interface NetworkStatusListener {
    fun onNetworkStatus(isAvailable: Boolean, netWorkState: NetworkStatus?)
}
