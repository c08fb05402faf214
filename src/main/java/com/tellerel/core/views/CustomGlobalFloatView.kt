/*
 * A floating entry that shows a game image, a download progress bar and a tip text, and opens a
 * GameInfoDialog when clicked. show() stores the download URL, image and bean, then seeds the
 * progress from DownloadManager's existing task. After that, "GAMETASK" events from LiveEventBus
 * pick this view's task out of a map by the same downloadUrl and pass it to setDownloadTips. Those
 * events are observed in init against the top activity, and again through initObserve. tipsText
 * and imageUrl are ObservableFields bound into the layout, so setting them updates the view.
 */
package com.tellerel.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.beans.DownTaskBean
import com.tellerel.core.beans.GlobalFloatBean
import com.tellerel.core.databinding.GlobalFloatViewBinding
import com.tellerel.core.dialog.GameInfoDialog
import com.tellerel.core.impls.GameApi
import com.tellerel.core.manager.DownloadManager
import com.tellerel.core.utils.ApkInstallUtils
import com.tellerel.core.utils.LogUtils2

class CustomGlobalFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var binding: GlobalFloatViewBinding? = null
    private val logTag = "---CustomGlobalFloatView---"
    private val tipsText = ObservableField("")
    private val imageUrl = ObservableField("")
    /**
     * This is the key that picks this view's task out of each GAMETASK map, and show() assigns it.
     */
    private var downloadUrl = ""
    private var floatBean: GlobalFloatBean? = null
    private var dialog: GameInfoDialog? = null

    init {
        initView()
        observeCurrentActivity()
    }

    /**
     * An observer is registered only when the top activity is a FragmentActivity, and it is tied
     * to that activity's lifecycle.
     */
    private fun observeCurrentActivity() {
        // 获取当前栈顶的Activity
        val topActivity = MyApplication.instance.getTopActivity()
        topActivity?.let {
            LogUtils2.log(logTag, "initObserve")
            if (topActivity is FragmentActivity) {
                LogUtils2.log(logTag, "initObserve $topActivity")
                LiveEventBus.get<Any>("GAMETASK").observe(topActivity) {
                    // The event payload must be a Map keyed by download URL; any other payload
                    // fails this cast.
                    val downloadMap = it as Map<*, *>
                    val task = downloadMap[downloadUrl] as DownTaskBean?
                    if (task != null) {
                        setDownloadTips(task)
                    }
                }
            }
        }
    }



    private fun initView() {
        // The layout is inflated unattached, then bound and added as this view's child.
        LayoutInflater.from(context).inflate(R.layout.layout_global_float_view, this, false).let {
            binding = DataBindingUtil.bind(it)
            addView(it)
        }
        binding?.setTips(tipsText)
        binding?.setImageUrl(imageUrl)
        binding?.root?.setOnClickListener {
            showGameInfo()
        }
    }

    /**
     * Unlike the observer registered in init, this one dismisses the open dialog when a task
     * reaches state 3.
     */
    fun initObserve(activity: FragmentActivity) {
        LogUtils2.log(logTag, "initObserve $activity")
        LiveEventBus.get<Any>("GAMETASK").observe(activity) {
            val downloadMap = it as Map<*, *>
            val task = downloadMap[downloadUrl] as DownTaskBean?
            if (task != null) {
                if (task.state == 3) {
                    dialog?.dismiss()
                }
                setDownloadTips(task)

            }
        }
    }

    /**
     * State 1 shows the truncated percent, so a process of 42.7 gives "下载42%". States 3 and 7 fill
     * the bar and clear the text, and state 5 keeps the progress with a paused tip. Any other
     * state resets the bar to 0.
     */
    private fun setDownloadTips(task: DownTaskBean) {
        when (task.state) {
            // 下载中
            1 -> {
                binding?.progressBar?.progress = task.process
                tipsText.set("下载${task.process.toInt()}%")
            }
            3, 7 -> {
                binding?.progressBar?.progress = 100F
                tipsText.set("")
            }
            // 暂停
            5 -> {
                binding?.progressBar?.progress = task.process
                tipsText.set("暂停中...")
            }
            else -> {
                binding?.progressBar?.progress = 0F
                tipsText.set("")
            }
        }
    }


    fun show(downloadUrl: String, imageUrl: String, bean: GlobalFloatBean?) {
        // The bean is kept so that showGameInfo can look up its gid and popupId.
        floatBean = bean
        this.downloadUrl = downloadUrl
        this.imageUrl.set(imageUrl)
        val downloadTask =
            DownloadManager.getLazyInstance().getDownloadTask(downloadUrl)
        if (downloadTask != null) {
            // 已安装
            if (ApkInstallUtils.isInstalled(downloadTask.packageName)) {
                // Forcing state 7 makes setDownloadTips show a full bar with no text; when no task
                // exists, the progress is left untouched.
                downloadTask.state = 7
            }
            setDownloadTips(downloadTask)
        }
    }

    /**
     * Nothing happens without both a top activity and a floatBean. On a non-null result, a showing
     * dialog is dismissed before a new one replaces it.
     */
    fun showGameInfo() {
        MyApplication.instance.getTopActivity()?.let { activity ->
            floatBean?.let {
                GameApi.getGlobalFloatGameInfo(it.gid.toString()) {
                    data?.let { game ->
                        dialog?.apply {
                            if (isShowing)
                                dismiss()
                        }
                        // popupId is passed as a string, or "" when the bean or popupId is null.
                        dialog = GameInfoDialog(activity, game, floatBean?.popupId?.toString() ?: "")
                        dialog?.show()

                    }
                }
            }
        }
    }

}
