/*
 * Downloads games through OkDownload, keyed by URL. downLoad flips a task between running (state
 * 1) and paused (state 5). It reuses the bean in downloadMap and the DownloadTask in map, so
 * repeated calls for one URL act on the same objects. One shared listener turns OkDownload's
 * progress and end callbacks into bean changes. Every change goes through update, which saves the
 * row and posts a snapshot. On completion the bean reaches state 3 and is handed to
 * GameInstallManager.
 */
package com.tellerel.core.old.download.down

import app.task.DownTaskHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.tellerel.core.beans.DownTaskBean
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.manager.GameInstallManager
import org.greenrobot.eventbus.EventBus
import task.DownTaskChangeEvent
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * The download engine: one OkDownload task per game URL saved as `<download dir>/<name>.apk`. Each
 * change is stored on the task's row and posted as "GAMETASK" (every live bean by URL); a start
 * posts DownTaskHolder first, a state change DownTaskChangeEvent.
 */
object DownTask {
    /** The live bean of each task, by URL. */
    val downloadMap = ConcurrentHashMap<String, DownTaskBean>()

    /** The OkDownload task of each URL. */
    val map = ConcurrentHashMap<String, DownloadTask>()

    /** Starts or resumes the task, or pauses it while it downloads. */
    fun downLoad(task: DownTaskBean, gameId: String) {
        // The first bean stored for a URL is kept. A later call's [task] only sets gameId on that
        // kept bean.
        val bean = downloadMap.getOrPut(task.url) { task }
        bean.gameId = gameId
        // Pausing sets state 5 before cancel. The taskEnd that cancel triggers then finds state 5
        // already set, and progress callbacks still in flight are dropped.
        if (bean.state == 1) {
            bean.clickPause = true
            update(bean, 5)
            map[bean.url]?.cancel()
        } else {
            EventBus.getDefault().post(DownTaskHolder(bean))
            val dir = File(AppStorage.getDownloadDir()).apply { mkdirs() }
            // The DownloadTask is built once per URL, using the name at that time. Progress is
            // reported at most every 300 ms, and the file is not pre-allocated.
            val okTask = map.getOrPut(bean.url) {
                DownloadTask.Builder(bean.url, dir).setFilename("${bean.name}.apk")
                    .setMinIntervalMillisCallbackProcess(300).setPreAllocateLength(false).build()
            }
            // The pause and error marks are cleared before state returns to 1, so the snapshot
            // that is posted shows a plain running task.
            bean.clickPause = false
            bean.netWorkError.set(false)
            update(bean, 1)
            okTask.enqueue(listener)
        }
    }

    /**
     * Each call saves the row and posts a copy of downloadMap, so later puts do not change what
     * listeners hold. The change event is sent only when the state number differs. For example,
     * progress calls update(bean, 1) again and again: the row is saved and posted each time, but
     * no change event is sent.
     */
    private fun update(bean: DownTaskBean, state: Int) {
        val changed = bean.state != state
        bean.state = state
        bean.save()
        LiveEventBus.get<Map<String, DownTaskBean>>("GAMETASK").post(HashMap(downloadMap))
        if (changed) EventBus.getDefault().post(DownTaskChangeEvent())
    }

    private val listener = object : DownloadListener4WithSpeed() {
        override fun taskStart(task: DownloadTask) {}

        override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaders: MutableMap<String, MutableList<String>>) {}

        override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaders: MutableMap<String, MutableList<String>>) {}

        override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {}

        override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {}

        override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {}

        override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {
            // Progress is ignored unless the bean is running, or while the total length is unknown
            // or 0.
            val bean = downloadMap[task.url]?.takeIf { it.state == 1 } ?: return
            val total = task.info?.totalLength?.takeIf { it > 0 } ?: return
            // The percentage is a float: 30,000,000 of 120,000,000 bytes gives 25.0.
            bean.process = currentOffset * 100f / total
            bean.speed.set(taskSpeed.speed())
            // The time left uses the average speed since the start, floored at 1 byte/s so the
            // division never hits zero. For example, 90,000,000 bytes left at 1,000,000 B/s gives
            // 90 s, shown as 01:30.
            val seconds = (total - currentOffset) / taskSpeed.bytesPerSecondFromBegin.coerceAtLeast(1)
            bean.downLoadTime.set("%02d:%02d".format(seconds / 60, seconds % 60))
            update(bean, 1)
        }

        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
            val bean = downloadMap[task.url] ?: return
            // On completion the bean is first posted at 100% in state 1, then moved to state 3.
            // Only the move from 1 to 3 sends a change event.
            if (cause == EndCause.COMPLETED) {
                bean.process = 100f
                update(bean, 1)
                bean.downingStatus.set(3)
                update(bean, 3)
                GameInstallManager.instance.enqueueInstall(task, bean)
            } else {
                // Any other end, cancel included, lands in state 5. netWorkError is set only for
                // EndCause.ERROR, so a user pause shows no error.
                bean.netWorkError.set(cause == EndCause.ERROR)
                update(bean, 5)
            }
        }
    }
}
