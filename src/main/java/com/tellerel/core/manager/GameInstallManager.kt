/*
 * Queues downloaded game packages for install and hands each one to LoginUtils.installGame,
 * holding them back while the user is logged out. The single instance subscribes to the
 * application's login state when it is built. Each logged-in emission starts at most one queued
 * install. The isInstalling flag records that an install was started, so later logged-out requests
 * queue behind it. enqueueInstall and the login callback both read and write the same queue and
 * flag.
 */
package com.tellerel.core.manager

import android.os.Build
import com.tellerel.core.MyApplication
import com.tellerel.core.beans.DownTaskBean
import com.tellerel.core.utils.LoginUtils
import com.liulishuo.okdownload.DownloadTask
import java.util.LinkedList

/**
 * 游戏 apk 安装管理器
 *
 * 当未登录且正在安装或手机系统 >= Q 时，
 * 缓存安装任务，等待登录后再安装。
 */
class GameInstallManager private constructor() {
    /**
     * Tasks are pushed and popped at the head, so queued tasks are installed newest first.
     */
    private val pendingTasks = LinkedList<Pair<DownloadTask, DownTaskBean>>()
    /**
     * Set whenever an install is handed to LoginUtils, and cleared only by a logged-in emission
     * that finds no installable task.
     */
    private var isInstalling = false

    init {
        observeLogin()
    }

    private fun observeLogin() {
        MyApplication.instance.loginState.observeForever { onLoginChanged(it) }
    }

    private fun onLoginChanged(loggedIn: Boolean) {
        if (!loggedIn) return
        if (pendingTasks.isNotEmpty()) {
            installPendingTask()
        } else {
            isInstalling = false
        }
    }

    /** 安装列表中的任务（登录后调用） */
    private fun installPendingTask() {
        while (pendingTasks.isNotEmpty()) {
            val (task, bean) = pendingTasks.pop()
            // A task whose file is missing or deleted is dropped, not requeued, and the loop moves
            // to the next one.
            val file = task.file ?: continue
            if (!file.exists()) continue

            UmengTracker.trackGameDownload(
                MyApplication.instance,
                "安装游戏",
                null,
                null,
                bean.name,
                bean.gameId,
            )
            isInstalling = true
            LoginUtils.installGame(MyApplication.instance, task)
            // Only one task starts per login emission; the rest stay queued until the next
            // logged-in value arrives.
            return
        }
        isInstalling = false
    }

    /**
     * 安装任务，条件不满足时入队等待登录.
     */
    fun enqueueInstall(
        task: DownloadTask,
        game: DownTaskBean,
    ) {
        val file = task.file ?: return
        if (!file.exists()) return

        // A login state that holds no value yet counts as logged out.
        val loggedIn = MyApplication.instance.loginState.value ?: false
        // 未登录且正在安装或系统 >= Q，则缓存等登录后再安装（否则直接尝试安装）
        if (!loggedIn && (
                isInstalling || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            )
        ) {
            pendingTasks.push(Pair(task, game))
            return
        }

        UmengTracker.trackGameDownload(MyApplication.instance, "安装游戏", null, null, game.name, game.gameId)
        isInstalling = true
        LoginUtils.installGame(MyApplication.instance, task)
    }

    companion object {
        private val instanceLazy =
            lazy { GameInstallManager() }

        @JvmStatic
        val instance by instanceLazy
    }
}
