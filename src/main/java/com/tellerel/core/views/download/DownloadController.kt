/*
 * Drives one game's download/install button. bind stores the views and game fields, resets the UI,
 * then subscribes to the "GAMETASK" event bus, activity and fragment lifecycle callbacks and
 * network changes. Every path feeds one shared DownloadStatus value, state, which
 * refreshState/refreshStatus derive from the task bean, the LitePal record, DownTask.map and
 * whether the package is installed; updateViews then paints background, text, colors and progress
 * from it through a DownloadStyle. Clicks branch on the same state. A per-game boolean in SpUtils
 * marks a manual pause and blocks the delayed auto-resume in checkDownloadInIo, which works by
 * simulating a click. bind must run first, because views, activity and game fields start empty.
 */
package com.tellerel.core.views.download

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.download.GameDownloadStateListener
import app.download.NetworkStatusListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.beans.DownTaskBean
import com.tellerel.core.beans.GameDetailV4
import com.tellerel.core.beans.NetworkStatus
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.ext.getNoOpHandler
import com.tellerel.core.ext.launchInContext
import com.tellerel.core.ext.launchWithJob
import com.tellerel.core.fragments.MineBodyFragment
import com.tellerel.core.manager.DownloadManager
import com.tellerel.core.manager.UmengTracker
import com.tellerel.core.old.download.down.DownActivity
import com.tellerel.core.old.download.down.DownTask
import com.tellerel.core.utils.ApkInstallUtils
import com.tellerel.core.utils.FileUtils
import com.tellerel.core.utils.LogUtils2
import com.tellerel.core.utils.LoginUtils
import com.tellerel.core.utils.NetworkMonitor
import com.tellerel.core.utils.SpUtils
import com.tellerel.core.utils.StringUtils
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.luck.picture.lib.utils.ToastUtils
import java.lang.reflect.Proxy
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.litepal.LitePal

/**
 * 下载/安装按钮控制器：负责观察下载任务、更新按钮 UI（进度条 / 背景 / 状态文字 / 体积文字）并响应点击
 */
class DownloadController {

    companion object {
        private const val TAG = "DownCommon"
    }

    /**
     * gameDetail is passed unchanged to every listener callback, and status is the publish status
     * compared against DownloadType values in refreshStatus, separate from the local download
     * state below.
     */
    private var gameDetail: GameDetailV4? = null
    private var status: Int = 0
    private var listener: GameDownloadStateListener? = null

    private var activity: FragmentActivity? = null

    // 关联的视图
    private var downLoadView: View? = null
    private var progressBar: ProgressBar? = null
    private var downLoadBgView: View? = null
    private var downStatusTextView: TextView? = null
    private var gameSizeTextView: TextView? = null
    private var job: Job? = null

    // 游戏基本信息
    private var gameId = ""
    private var gameName = ""
    private var gameUrl = ""
    private var packageName = ""
    private var icon = ""
    private var size = ""

    // 下载任务状态相关字段
    private var downTaskBean: DownTaskBean? = null
    private var autoStart = true
    private var progress: Float = 0f
    /**
     * state is the DownloadStatus value that every UI update and click branch reads; lastState
     * stays -1 until the first updateStatusListener or checkInstallState pass, which lets "install
     * complete" tracking skip the first evaluation.
     */
    private var state: Int = DownloadStatus.NORMAL.value
    private var lastState: Int = -1

    /**
     * Only two callbacks are overridden; every other ActivityLifecycleCallbacks method is
     * delegated to a dynamic proxy built with getNoOpHandler().
     */
    private val activityCallbacks =
        object : Application.ActivityLifecycleCallbacks by Proxy.newProxyInstance(
            Application.ActivityLifecycleCallbacks::class.java.classLoader,
            arrayOf(Application.ActivityLifecycleCallbacks::class.java), getNoOpHandler()
        ) as Application.ActivityLifecycleCallbacks {

            override fun onActivityResumed(activity: Activity) {
                // Registered on the whole Application, so it fires for every activity; only the
                // detail and download pages trigger a recheck of the install state.
                if (activity is GameDetailActivity || activity is DownActivity) {
                    checkInstallState()
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Teardown runs only when the activity passed to bind is destroyed: the network
                // listener is removed, the pending auto-resume job is cancelled and both lifecycle
                // callbacks are unregistered.
                this@DownloadController.activity?.let {
                    if (activity == it) {
                        NetworkMonitor.getInstance().unregister(networkListener)
                        job?.cancel()
                        unregisterCallbacks(it)
                    }
                }
            }
        }

    private val fragmentCallbacks = object :
        FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            if (f is MineBodyFragment) {
                checkInstallState()
            }
        }
    }

    private val networkListener = object : NetworkStatusListener {
        override fun onNetworkStatus(
            connected: Boolean,
            status: NetworkStatus?
        ) {
            try {
                //网络切换
                this@DownloadController.autoStart = connected
                if (connected && downTaskBean != null) { // 网络可用
                    downTaskBean?.let {
                        // The default true means a game with no stored flag counts as manually
                        // paused and is never auto-resumed here.
                        val isManualPause = SpUtils.getBoolean(getPauseKey(it.gameId), true)
                        if (isManualPause) {
                            return@let
                        }
                        val getTask = DownTask.map[it.url]
                        if (getTask != null && it.state == DownloadStatus.DOWNLOADING.value) {
                            // isFinishing != false is also true when activity is null, so this
                            // bails out before checkDownloadInIo reaches activity!!.
                            if (activity?.isFinishing != false) {
                                return@let
                            }
                            checkDownloadInIo(it, getTask)
                        } else if (it.state == DownloadStatus.PAUSH_STATUS.value) {
                            this.launchInContext {
                                downLoadView?.performClick()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun getTitleTextSize(): Float = titleTextSize

    // 计算进度，进度不回退
    private fun getProgressPercent(bean: DownTaskBean): Float {
        // Progress never moves backwards within a session: with progress at 40, a bean at 35
        // returns 40 and a bean at 55 stores and returns 55; values of 100 or more return 100
        // without being stored, and negatives return 0.
        return if (bean.process < 0) 0f else if (bean.process >= 100) 100f else if (bean.process < progress) progress else {
            progress = bean.process
            bean.process
        }
    }

    /**
     * For game id 123 the key is "123_save_click_pause"; every controller bound to the same game
     * id shares it.
     */
    private fun getPauseKey(gameId: String): String {
        //生成记录手动暂停状态的 key。
        return "${gameId}_save_click_pause"
    }

    private fun getString(id: Int): String {
        return MyApplication.instance.getString(id)
    }

    /**
     * Order matters: the bean's state comes first, then a database fallback, then the pause
     * override, and the install, URL and file checks run last so they win over everything before
     * them.
     */
    private fun refreshState(bean: DownTaskBean, updata: Boolean) {
        state = bean.state
        if (bean.state == DownloadStatus.NORMAL.value) {
            try {
                state = LitePal.where("url = ?", gameUrl).findFirst(DownTaskBean::class.java)?.state
                    ?: DownloadStatus.NORMAL.value
            } catch (_: Throwable) {
            }
        }

        // 策略：如果 map 中没有任务，但任务不是完成/安装/等待状态，则认为是暂停
        val getTask = DownTask.map[bean.url]
        // For example, a DOWNLOADING or NORMAL state with no DownTask entry becomes PAUSH_STATUS,
        // while finished, installed and waiting states are kept.
        if ((state != DownloadStatus.INSTALL_SUCESS.value && state != DownloadStatus.DOWNLOAD_FINISH.value && state != DownloadStatus.DOWNLOAD_WAIT.value && getTask == null)) {
            state = DownloadStatus.PAUSH_STATUS.value
        }

        // 没有任务时记为手动暂停
        if (getTask == null) {
            // A task with no live entry is marked as manually paused, so neither the network
            // listener nor checkDownloadInIo restarts it on its own.
            SpUtils.putBoolean(getPauseKey(bean.gameId), true)
        }
        // Only the refreshStatus path passes updata = true; the event-bus path passes false and
        // checks the paused case itself afterwards.
        if (state == DownloadStatus.DOWNLOADING.value && updata && getTask != null) {
            checkDownloadInIo(bean, getTask)
        }

        // 确保 packageName 不为空
        packageName = if (!StringUtils.isEmpty(packageName) && packageName.trim().isNotEmpty()) {
            packageName
        } else {
            try {
                LitePal.where("url = ?", gameUrl).findFirst(DownTaskBean::class.java)?.packageName ?: ""
            } catch (_: Throwable) {
                ""
            }
        }

        // 确保 gameName 不为空
        gameName = if (!StringUtils.isEmpty(gameName) && gameName.trim().isNotEmpty()) {
            gameName
        } else {
            bean.name
        }

        // 如果包已安装，强制设置状态为 INSTALL_SUCCESS
        if (ApkInstallUtils.isInstalled(packageName)) {
            state = DownloadStatus.INSTALL_SUCESS.value
        } else if (TextUtils.isEmpty(gameUrl)) {
            state = DownloadStatus.DOWNLOAD_NO_ONLINE.value
        } else if (state == DownloadStatus.DOWNLOAD_FINISH.value && !isDownloaded()) {
            state = DownloadStatus.NORMAL.value
        }
    }

    /**
     * Clearing progress first removes the no-regress floor from getProgressPercent, so a stale
     * higher value cannot pin the bar.
     */
    private fun resetAndRefresh() {
        progress = 0f
        updateTextSize()
        refreshStatus()
        updateSizeVisibility()
    }

    //根据服务器状态 status 和本地安装情况，决定显示“不可下载”还是“正常”
    private fun refreshStatus() {
        // A status matching none of the three DownloadType values leaves state and the views
        // unchanged.
        val gameTask = DownloadManager.getLazyInstance().getDownloadTask(gameUrl)
        if (status == DownloadType.STATUS_NOT_ONLINE.value) {
            state = DownloadStatus.DOWNLOAD_NO_ONLINE.value
            updateViews(gameTask)
        } else if (status == DownloadType.STATUS_NOT_AVAILABLE.value) {
            state = DownloadStatus.CAN_NOT_DOWNLOAD.value
            updateViews(gameTask)
        }else if (status == DownloadType.STATUS_PUBLISHED.value) {
            if (ApkInstallUtils.isInstalled(packageName)) {
                state = DownloadStatus.INSTALL_SUCESS.value
                updateViews(gameTask)
                // With lastState still -1 this is the first evaluation, so a game already
                // installed at bind time is not tracked as a new install.
                if (lastState != -1) {
                    UmengTracker.trackGameDownload(
                        MyApplication.instance,
                        "安装完成",
                        null,
                        null,
                        gameName,
                        gameId
                    )
                }
            } else if (gameTask != null) {
                if (StringUtils.isEmpty(packageName)) {
                    packageName = gameTask.packageName
                }
                updateWithBean(gameTask, true)
            } else {
                state = DownloadStatus.NORMAL.value
                updateViews(null)
            }
        }
    }

    private fun updateWithBean(bean: DownTaskBean, updata: Boolean) {
        refreshState(bean, updata)
        updateViews(bean)
        updateSizeVisibility()
    }

    /**
     * The bus payload is read as a map keyed by download URL, and only this controller's gameUrl
     * entry is handled.
     */
    private val downTaskLiveBus: (t: Any) -> Unit = {
        val map = it as Map<String, DownTaskBean>
        val bean = map[gameUrl]
        if (bean != null && bean.url == gameUrl) {
            downTaskBean = bean
            updateWithBean(bean, false)
            val getTask = DownTask.map[bean.url]
            // After the UI update, a paused state that still has a live DownTask entry goes to
            // checkDownloadInIo, which may auto-resume it when it is not manually paused and the
            // network is up.
            if (state == DownloadStatus.PAUSH_STATUS.value && getTask != null) {
                checkDownloadInIo(bean, getTask)
            }
        }
    }

    private fun observeTask(activity: FragmentActivity) {
        // Passing the activity as LifecycleOwner ties the observer to that activity's lifecycle.
        LiveEventBus.get<Any>("GAMETASK").observe(activity, downTaskLiveBus)
    }

    private fun registerCallbacks(activity: FragmentActivity) {
        MyApplication.instance.registerActivityLifecycleCallbacks(activityCallbacks)
        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
    }

    /**
     * The status text is computed before updateStatusListener may reset progress to 0, and the
     * progress bar is drawn after it, so the text can show the older value while the bar uses the
     * reset floor.
     */
    private fun updateViews(downTaskBean: DownTaskBean?) {
        downLoadBgView?.setBackgroundResource(getStyle().getBackgroundRes(state))

        // 文字内容
        downStatusTextView?.text = getStyle().getStatusText(
            status,
            state,
            packageName,
            progress,
            downTaskBean
        )

        // 文字颜色
        downStatusTextView?.setTextColor(
            getColor(
                getStyle().getTintColor(state)
            )
        )
        gameSizeTextView?.setTextColor(getColor(getStyle().getTextColor(state)))
        updateStatusListener()

        // 进度条
        updateProgress(downTaskBean)
    }

    /**
     * These sizes are applied by updateTextSize through TextView.textSize, which takes sp units.
     */
    private var sizeTextSize: Float = 12f
    private var titleTextSize = 15f

    private fun updateTextSize() {
        downStatusTextView?.textSize = getTitleTextSize()
        gameSizeTextView?.textSize = getSizeTextSize()
    }

    /**
     * DOWNLOAD_FINISH counts only when the APK file still exists; otherwise it falls through to
     * the download branch together with NORMAL, DOWNLOADING, PAUSH_STATUS, DOWNLOAD_WAIT and
     * DOWNLOAD_ERROR. CAN_NOT_DOWNLOAD does nothing.
     */
    private fun onClick() {
        LogUtils2.log(TAG, "下载状态 = $state")
        if (state == DownloadStatus.DOWNLOAD_NO_ONLINE.value) {
            ToastUtils.showToast(
                MyApplication.instance,
                getString(R.string.string_game_no_online)
            )
        } else if (state == DownloadStatus.CAN_NOT_DOWNLOAD.value) {
        } else if (state == DownloadStatus.DOWNLOAD_FINISH.value && isDownloaded()) {
            // 已下载过，提示安装
            listener?.onInstalling(gameDetail, state, progress)
            DownloadManager.getLazyInstance().savePackageName(gameUrl, gameName)

        } else if (state == DownloadStatus.INSTALL_SUCESS.value) {
            // 安装成功，打开游戏
            listener?.onCompleted(gameDetail, state, progress)
            LoginUtils.openApp(packageName)
        } else {
            // 未下载过，开始新的下载流程
            if (state == DownloadStatus.DOWNLOADING.value) {
                // A tap while downloading is recorded as a manual pause before DownTask.downLoad
                // is called, which keeps the auto-resume paths off.
                SpUtils.putBoolean(getPauseKey(gameId), true)
            }

            // 验证游戏ID
            if (StringUtils.isEmpty(gameId) || gameId.trim() == "0") {
                ToastUtils.showToast(
                    MyApplication.instance,
                    getString(R.string.string_please_put_game_id)
                )
                return
            }

            // 验证下载地址
            if (StringUtils.isEmpty(gameUrl) || gameUrl.trim().isEmpty()) {
                ToastUtils.showToast(
                    MyApplication.instance,
                    getString(R.string.string_please_put_download_url)
                )
                return
            }
            // Starting from NORMAL or paused clears the manual-pause flag, which allows later
            // automatic resumes after network changes.
            if (state == DownloadStatus.NORMAL.value || state == DownloadStatus.PAUSH_STATUS.value) {
                SpUtils.putBoolean(getPauseKey(gameId), false)
            }

            // 所有验证通过，开始下载
            val task = buildTask()
            DownTask.downLoad(task, gameId)
            if(state== DownloadStatus.NORMAL.value){
                listener?.onCancelled(gameDetail, state, progress)
            }
        }
    }

    // 页面恢复时重新检查安装状态
    private fun checkInstallState() {
        // When the package is installed, the text is set directly, the leftover APK named after
        // gameName is deleted in the background and lastState is synced, so the next
        // updateStatusListener pass does not fire again for the same state.
        if (ApkInstallUtils.isInstalled(packageName)) {
            state = DownloadStatus.INSTALL_SUCESS.value
            downStatusTextView?.text = getString(R.string.string_download_install_success_status)
            if (lastState != -1) {
                UmengTracker.trackGameDownload(
                    MyApplication.instance,
                    "安装完成",
                    null,
                    null,
                    gameName,
                    gameId
                )
            }
            lastState = state
            launchWithJob {
                FileUtils.deleteFile("${AppStorage.getDownloadDir()}/$gameName.apk")
            }
            listener?.onDeleted(gameDetail, state, progress)
            return
        }
        if (!ApkInstallUtils.isInstalled(packageName)) {
            // If the app was uninstalled after finishing or installing, a full reset recomputes
            // state from the task and the file system.
            if (state == DownloadStatus.DOWNLOAD_FINISH.value || state == DownloadStatus.INSTALL_SUCESS.value) {
                resetAndRefresh()
                return
            }
        }
        if (state == DownloadStatus.PAUSH_STATUS.value) {
            resetAndRefresh()
        }
    }

    // 更新进度条，并切换进度条与背景的显示
    private fun setProgressBar(progress: Int, isVisibility: Boolean) {
        // The progress bar and the background view are shown mutually exclusively.
        progressBar?.progress = progress
        progressBar?.visibility = if (isVisibility) View.VISIBLE else View.GONE
        downLoadBgView?.visibility = if (isVisibility) View.GONE else View.VISIBLE
    }

    //显示更新文本 显示游戏大小文本 如果size是M单位的话
    //显示方式：小于 1024M → M 为单位 ；大于 1024M → G 为单位
    @SuppressLint("SetTextI18n")
    private fun showSizeText() {
        try {
            // size is parsed as megabytes; a non-numeric value shows "0.0 M" without the
            // parentheses.
            gameSizeTextView?.text = "（${formatSize(size.toDouble())}）"
        } catch (e: Exception) {
            gameSizeTextView?.text = "0.0 M"
        }
    }

    private fun unregisterCallbacks(activity: FragmentActivity) {
        MyApplication.instance.unregisterActivityLifecycleCallbacks(activityCallbacks)
        activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
    }

    private var showSize = true

    // 状态监听器：仅当 state 改变时回调一次
    private fun updateStatusListener() {
        //如果状态发生变化
        if (lastState != state) {
            if (state == DownloadStatus.NORMAL.value) {
                listener?.onDownloading(gameDetail, state, progress)
                progress = 0f
            } else if (state == DownloadStatus.DOWNLOADING.value) {
                listener?.onResumed(gameDetail, state, progress)
                //从暂停 变成 下载中
                if (lastState == DownloadStatus.PAUSH_STATUS.value) {
                    UmengTracker.trackGameDownload(
                        MyApplication.instance,
                        "继续下载",
                        null,
                        null,
                        gameName,
                        gameId
                    )
                    listener?.onFailed(gameDetail, state, progress)

                }
            } else if (state == DownloadStatus.DOWNLOAD_WAIT.value) {
                listener?.onUpdated(gameDetail, state, progress)
            } else if (state == DownloadStatus.DOWNLOAD_FINISH.value) {
                listener?.onInstalled(gameDetail, state, progress)
            } else if (state == DownloadStatus.PAUSH_STATUS.value) {
                listener?.onStateChanged(gameDetail, state, progress)
            } else if (state == DownloadStatus.DOWNLOAD_ERROR.value) {
                listener?.onPaused(gameDetail, state, progress)
                progress = 0f
            } else if (state == DownloadStatus.INSTALL_SUCESS.value) {
                listener?.onCompleted(gameDetail, state, progress)
                if (lastState != -1) {
                    UmengTracker.trackGameDownload(
                        MyApplication.instance,
                        "安装完成",
                        null,
                        null,
                        gameName,
                        gameId
                    )
                }
            } else if (state == DownloadStatus.DOWNLOAD_NO_ONLINE.value) {
                listener?.onStart(gameDetail, state, progress)
            } else {
                listener?.onDownloading(gameDetail, state, progress)
                progress = 0f
            }
        }
        lastState = state
    }

    /**
     * The lock is this controller instance and covers only the checks and the launch, not the
     * coroutine body.
     */
    @Synchronized
    private fun checkDownloadInIo(downTaskBean: DownTaskBean, getTask: DownloadTask) {
        try {
            //检查用户是否暂停了下载。
            val clickPause = SpUtils.getBoolean(getPauseKey(downTaskBean.gameId), true)
            // 如果用户手动暂停了下载(clickPause为真)，或者自动开始下载(autoStart)为假，则不执行任何操作
            if (clickPause) {
                return
            }
            // 如果不是自动开始下载，则直接返回
            if (!autoStart) {
                return
            }

            // Each call replaces job, so only the most recent launch is cancelled when the
            // activity is destroyed.
            job = activity!!.lifecycleScope.launch(Dispatchers.IO) {
                // The 500 ms wait comes before the engine is queried, so the check sees a later
                // state than the one that triggered it.
                delay(500)
                if (downTaskBean.state == DownloadStatus.DOWNLOADING.value) {
                    //查询下载任务的实时状态。
                    val status = OkDownload.with().downloadDispatcher().isRunning(getTask)
                    // A task the OkDownload dispatcher no longer runs, or a controller showing
                    // paused, is restarted by simulating a click.
                    if (!status || this@DownloadController.state == DownloadStatus.PAUSH_STATUS.value) {
                        launchInContext {
                            downLoadView?.performClick()
                        }
                    }
                } else if (this@DownloadController.state == DownloadStatus.PAUSH_STATUS.value) {
                    launchInContext {
                        downLoadView?.performClick()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The size label is shown only in NORMAL state, and then only if setShowSize allows it.
     */
    private fun updateSizeVisibility() {
        if (state == DownloadStatus.NORMAL.value) {
            showSizeText()
            gameSizeTextView?.visibility = if(showSize) View.VISIBLE else View.GONE
        } else {
            gameSizeTextView?.visibility = View.GONE
        }
    }

    /**
     * Downloading and paused show the bar at the no-regress percent; waiting and error keep the
     * background visible but still update the floor; finished and installed set 100; everything
     * else sets 0.
     */
    private fun updateProgress(downTaskBean: DownTaskBean?) {
        when (state) {
            DownloadStatus.DOWNLOADING.value, DownloadStatus.PAUSH_STATUS.value -> {
                val percent = downTaskBean?.let { getProgressPercent(it) } ?: 0f
                setProgressBar(percent.toInt(), true)
            }

            DownloadStatus.DOWNLOAD_WAIT.value, DownloadStatus.DOWNLOAD_ERROR.value -> {
                val percent = downTaskBean?.let { getProgressPercent(it) } ?: 0f
                setProgressBar(percent.toInt(), false)
            }

            DownloadStatus.DOWNLOAD_FINISH.value, DownloadStatus.INSTALL_SUCESS.value -> setProgressBar(
                100,
                false
            )

            else -> setProgressBar(0, false)
        }
    }

    //格式化（将以 M 为单位的大小转换为 GB 或 MB 字符串）
    private fun formatSize(size: Double): String {
        // Input is in megabytes: 512 gives "512 M", 1536 gives "1.5 G", 2048 gives "2 G", and
        // 1000.456 gives "1000.46 M". The 1e-9 tolerance counts values just under 1024 as
        // gigabytes, and the comma replacement normalises locales that use a decimal comma.
        val gb = size / 1024.0
        return if (gb >= 1 - 1e-9) {
            DecimalFormat("#.##").format(gb).replace(",", ".").let { num ->
                if (num.endsWith(".")) num.dropLast(1) + "G" else "$num G"
            }
        } else {
            DecimalFormat("#.##").format(size).replace(",", ".").let { num ->
                if (num.endsWith(".")) num.dropLast(1) + "M" else "$num M"
            }
        }
    }

    private fun getColor(id: Int) = ContextCompat.getColor(MyApplication.instance, id)

    private fun isDownloaded(): Boolean {
        // Existence is checked by gameName, the same name used for the APK file that buildTask and
        // checkInstallState delete.
        return DownloadManager.getLazyInstance().apkExists(gameName)
    }

    private fun getSizeTextSize() = sizeTextSize

    //获取已有下载任务，没有则删除旧安装包并新建
    private fun buildTask(): DownTaskBean {
        // An existing task for the URL is reused unchanged; otherwise any stale APK is deleted and
        // a fresh bean starts at NORMAL with process 0 and clickPause set.
        val oldTask = DownloadManager.getLazyInstance().getDownloadTask(gameUrl)
        if (oldTask != null) return oldTask

        FileUtils.deleteFile("${AppStorage.getDownloadDir()}/${gameName}.apk")
        return DownTaskBean().apply {
            url = gameUrl
            packageName = this@DownloadController.packageName
            state = DownloadStatus.NORMAL.value
            this.process = 0f
            icon = this@DownloadController.icon
            name = gameName
            size = this@DownloadController.size
            clickPause = true
        }
    }


    private var style: DownloadStyle? = null

    /**
     * A null style falls back to a new ApkDownloadStyle on every call.
     */
    private fun getStyle(): DownloadStyle = style ?: ApkDownloadStyle()

    /**
     * 绑定控制器到具体 GameDetailV4 对象和视图对象，同时开始跟踪下载任务
     */
    fun bind(
        downLoadView: View,
        progressBar: ProgressBar,
        downLoadBgView: View,
        downStatusTextView: TextView,
        gameSizeTextView: TextView,
        gameId: String,
        gameDetail: GameDetailV4,
        status: Int,
        activity: FragmentActivity,
        style: DownloadStyle?
    ) {
        // Views and game fields must be set before resetAndRefresh, which reads them; the
        // subscriptions are added only after the first paint.
        this.activity = activity
        this.downLoadView = downLoadView
        this.progressBar = progressBar
        this.downLoadBgView = downLoadBgView
        this.downStatusTextView = downStatusTextView
        this.gameSizeTextView = gameSizeTextView
        this.style = style
        // 基本信息
        this.gameId = gameId
        this.gameName = gameDetail.name
        this.gameUrl = gameDetail.aurl
        this.packageName = gameDetail.android_package
        this.icon = gameDetail.icon
        this.size = gameDetail.size
        this.gameDetail = gameDetail
        this.status = status
        // 重置并刷新状态
        resetAndRefresh()
        // 观察任务 & 网络 & 生命周期
        observeTask(activity)
        registerCallbacks(activity)
        NetworkMonitor.getInstance().register(networkListener)
    }

    fun setListener(listener: GameDownloadStateListener) {
        this.listener = listener
    }

    fun onUserClick() {
        // The listener sees the state from before the click is processed.
        listener?.onWaiting(gameDetail, state, this.progress)
        onClick()
    }

    fun setSizeTextSize(textSize: Float) {
        sizeTextSize = textSize
        updateTextSize()
    }

    fun setTitleTextSize(textSize: Float) {
        titleTextSize = textSize
        updateTextSize()
    }

    fun setShowSize(showSize: Boolean) {
        this.showSize = showSize
        // This shows the label whatever the state; the next updateSizeVisibility hides it again
        // unless the state is NORMAL.
        gameSizeTextView?.visibility = if (showSize) View.VISIBLE else View.GONE
    }

}
