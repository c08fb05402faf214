/*
 * Shows a floating download window by binding to DownloadWindowService while a download is
 * running. It reacts to two EventBus events, the "GAMETASK" LiveEventBus key and configuration
 * broadcasts. initDownloadWindow wires all of these to a single DownloadConnection. Whether
 * anything is downloading is decided by loadUnfinishedTasks, which merges saved LitePal records
 * with the in-memory states in DownTask.downloadMap. DownloadConnection tracks bound and
 * connecting flags, so repeated bind or unbind calls are harmless no-ops.
 */
package com.tellerel.core.helpers

import android.app.ActivityManager
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import com.anjiu.yiyuan.main.download.service.DownloadWindowService
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.MyApplication
import com.tellerel.core.beans.DownTaskBean
import com.tellerel.core.old.download.down.DownTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal
import org.litepal.extension.findAll
import task.DownTaskChangeEvent
import app.task.DownTaskHolder

object DownloadWindowHelper {
    /**
     * Each call registers another subscriber, observer and receiver with its own connection, so
     * this is meant to be called once.
     */
    fun initDownloadWindow(application: Application) {
        // 监听器创建时连接对象尚不存在，通过此引用延后获取
        var connectionRef: DownloadConnection? = null
        val connection = DownloadConnection(application, object : DownloadWindowService.StatusListener {
            override fun onFloatClick() {
                // A click on the floating window unbinds only when nothing is downloading.
                if (!hasDownloadingTasks()) {
                    connectionRef!!.unbind()
                }
            }

            override fun onCloseRequested() {
                connectionRef!!.unbind()
            }
        })
        connectionRef = connection
        EventBus.getDefault().register(object {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: DownTaskHolder) {
                if (canDrawOverlays(application)) {
                    when (event.task.state) {
                        // Only task states 0 and 5 trigger a bind; any other state leaves the
                        // connection as it is.
                        0, 5 -> connection.bind()
                    }
                }
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: DownTaskChangeEvent) {
                if (!canDrawOverlays(application))
                    return
                // This path only binds and never unbinds.
                if (hasDownloadingTasks()) {
                    connection.bind()
                }
            }
        })
        // observeForever has no lifecycle owner, so this observer stays registered for the life of
        // the process.
        LiveEventBus.get<Map<String, DownTaskBean>>("GAMETASK")
            .observeForever { tasks -> onGameTaskEvent(connection, tasks) }
        application.registerReceiver(object : BroadcastReceiver() {
            // This holds the last orientation seen, and broadcasts that leave it unchanged are
            // ignored.
            var orientation: Int = application.resources.configuration.orientation
            override fun onReceive(context: Context?, intent: Intent?) {
                val newOrientation = application.resources.configuration.orientation
                if (orientation != newOrientation) {
                    orientation = newOrientation
                    if (canDrawOverlays(application) && hasDownloadingTasks()) {
                        // rebind unbinds and then binds again, and it does nothing when the
                        // connection is not bound.
                        connection.rebind()
                    }
                }
            }
        }, IntentFilter("android.intent.action.CONFIGURATION_CHANGED"))
    }

    /**
     * Saved records are kept only if their url is in downloadMap with a state other than 4. The
     * in-memory state and progress are then copied onto each kept object. For example, a saved row
     * whose map entry is in state 1 comes back in state 1, and hasDownloadingTasks then counts it
     * as downloading.
     */
    private fun loadUnfinishedTasks(): List<DownTaskBean> {
        val downloadMap = DownTask.downloadMap
        val savedTasks = LitePal.findAll<DownTaskBean>().toList()
        val filteredTasks = savedTasks.filter { task ->
            val downloadingTask = downloadMap[task.url]
            downloadingTask != null && downloadingTask.state != 4
        }
        filteredTasks.forEach { task ->
            downloadMap[task.url]?.let { downloadingTask ->
                task.state = downloadingTask.state
                task.process = downloadingTask.process
            }
        }
        return filteredTasks
    }

    private fun hasDownloadingTasks(): Boolean {
        return loadUnfinishedTasks().any { it.state == 1 }
    }

    private fun isServiceRunning(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE removes the limit on the list, and matching is by the service's class
        // name.
        return manager.getRunningServices(Int.MAX_VALUE)
            .any { it.service.className == DownloadWindowService::class.java.name }
    }

    private fun createIntent(context: Context) = Intent(context, DownloadWindowService::class.java)

    private fun onGameTaskEvent(
        connection: DownloadConnection,
        tasks: Map<String, DownTaskBean>
    ) {
        connection.getService()?.isFloatVisible()
        val isConnected = MyApplication.instance.connectedState.value ?: false
        // A null connectedState counts as false, so no unbind happens in that case.
        if (isConnected && !hasDownloadingTasks()) {
            connection.unbind()
        }

    }

    fun canDrawOverlays(context: Context): Boolean {
        // Below API 23 (M) overlays are allowed without asking; from M on, the system setting
        // decides.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) true else Settings.canDrawOverlays(context)
    }

    private class DownloadConnection(
        private val context: Context,
        private val listener: DownloadWindowService.StatusListener
    ) : ServiceConnection {

        /**
         * bound is true from onServiceConnected until the next reset.
         */
        private var bound = false
        private var connecting = false
        private var service: DownloadWindowService.LocalBinder? = null

        fun bind() {
            // connecting blocks repeat bindService calls until onServiceConnected, a failed bind or
            // unbind clears it.
            if (bound || connecting) return
            // bindService returns false when the service cannot be bound, which leaves connecting
            // false so a later bind tries again.
            connecting = context.bindService(createIntent(context), this, Context.BIND_AUTO_CREATE)
        }

        fun setService(serviceBinder: DownloadWindowService.LocalBinder?) {
            service = serviceBinder
        }

        fun rebind() {
            // This returns early while a bind is still pending, since bound is set only in
            // onServiceConnected.
            if (!bound) return
            unbind()
            bind()
        }

        fun unbind() {
            if (!bound && !connecting) return
            // unbindService can throw IllegalArgumentException for a connection it does not hold;
            // the error is only printed, so the state is still reset.
            try {
                context.unbindService(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            resetState()
        }

        private fun resetState() {
            bound = false
            connecting = false
            // The listener is removed before the binder is dropped, so the service no longer calls
            // back into this helper.
            service?.removeListener(listener)
            service = null
        }

        fun getService() = service

        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            bound = true
            connecting = false
            // The cast expects the service's own LocalBinder, which is returned only for a service
            // in this process.
            service = binder as DownloadWindowService.LocalBinder
            service?.addListener(listener)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // This runs when the service's process goes away, and clearing the flags lets the next
            // bind call start afresh.
            resetState()
        }
    }
}
