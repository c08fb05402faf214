/*
 * Shows a floating ball for active game downloads, with a count badge and the progress of the
 * furthest-along task. It can also show a tip next to the ball when a task finishes. Each refresh
 * merges the stored task records with the in-memory download map. The refresh is driven by a
 * "GAMETASK" event-bus observer that exists only while the view is attached. While a tip is shown,
 * refreshes are ignored until the tip is dismissed, and dismissing it refreshes at once. The side
 * the ball is docked on decides where the tip is placed and how the ball is styled.
 */
package com.tellerel.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.MyApplication
import com.tellerel.core.beans.DownTaskBean
import com.tellerel.core.databinding.FloatBallBinding
import com.tellerel.core.databinding.TipBinding
import com.tellerel.core.old.download.down.DownActivity
import com.tellerel.core.old.download.down.DownTask
import com.tellerel.core.utils.DensityUtils
import com.tellerel.core.utils.LoginUtils
import com.tellerel.core.utils.image.loadImage
import org.litepal.LitePal
import org.litepal.extension.findAll

class GameDownloadingFloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttrs) {
    enum class DockSide {
        DRAGGING, LEFT, RIGHT
    }

    fun interface TipRemovalListener {
        /**
         * The Tip has been removed
         */
        fun onTipRemoved()
    }

    var listener: TipRemovalListener? = null

    /**
     * The tip root gets this id in showTip, which lets isTipVisible find it by id.
     */
    private val tipViewId = View.generateViewId()

    /**
     * The tip is inflated on first use with this view as parent, so it gets matching layout
     * params, but it is not attached until showTip adds it.
     */
    private val tipBindingLazy: Lazy<TipBinding> = lazy {
        TipBinding.inflate(LayoutInflater.from(context), this, false)
    }

    private val tipBinding: TipBinding by tipBindingLazy

    private val ballBinding: FloatBallBinding

    private var dockSide = DockSide.RIGHT

    init {
        ballBinding = FloatBallBinding.inflate(LayoutInflater.from(context), this, true)
        ballBinding.iv.setOnClickListener {
            LoginUtils.startPage(DownActivity::class.java)
            dismissTip()
        }
        orientation = HORIZONTAL
    }

    /**
     * Recomputed on every read, so each use re-queries the database. Rows are kept only if their
     * url is in the live map and the live state is not 4. The kept rows then take their state and
     * progress from the live entry.
     */
    private val downTasks
        get() = run {
            val liveTasks = DownTask.downloadMap
            val downTasks = LitePal.findAll<DownTaskBean>()
            (downTasks.toList().filter {
                val liveTask = liveTasks[it.url] ?: return@filter false
                liveTask.state != 4
            }).onEach { next ->
                liveTasks[next.url]?.let {
                    next.state = it.state
                    next.process = it.process
                }
            }
        }

    private val downingCount
        get() = downTasks.filter {
            it.state == 1
        }.size

    /**
     * Among tasks whose state is 1, this picks the highest progress, or null when there are none.
     */
    private val downingFirstTask
        get() = downTasks.filter {
            it.state == 1
        }.maxByOrNull {
            it.process
        }

    // region -- Downloading Tip --
    /**
     * The current Downloading Task
     */
    private var currentTask: DownTaskBean? = null

    /**
     * show the Downloading Tip
     */
    private fun showTip(task: DownTaskBean) {
        // The tip root is detached from any current parent first, because adding a view that
        // already has a parent throws.
        tipBinding.root.let { tipRoot ->
            tipRoot.parent?.takeIf { it is ViewGroup }?.apply {
                (this as ViewGroup).removeView(tipRoot)
            }
        }
        tipBinding.root.id = tipViewId
        // The first child is still the ball at this point. The ball gets bottom padding while the
        // tip is shown, and removeTipView resets it.
        getChildAt(0).setPadding(0, 0, 0, DensityUtils.dp2px(context, 18))
        loadImage(context, tipBinding.iv, task.icon)

        // Index 1 puts the tip after the ball when docked left. Index 0 puts it before the ball
        // otherwise.
        if (dockSide == DockSide.LEFT) {
            addView(tipBinding.root, 1)
        } else {
            addView(tipBinding.root, 0)
        }
        tipBinding.isDockedLeft = dockSide == DockSide.LEFT
        gravity = Gravity.BOTTOM or Gravity.END
        tipBinding.root.setOnClickListener {
            openDownloadPage()
        }
        tipBinding.btnOpen.setOnClickListener {
            openDownloadPage()
        }
        // dismiss the tip when you tap "x"
        tipBinding.ivClose.setOnClickListener {
            dismissTip()
        }
    }

    private fun applyDockSide(type: DockSide) {
        val cornerRadius = DensityUtils.dp2px(context, 11).toFloat()
        val isDragging = type == DockSide.DRAGGING
        when (type) {
            DockSide.RIGHT -> {
                ballBinding.ivBg.apply {
                    visibility = VISIBLE
                    setLeftRadius(cornerRadius)
                }
                (ballBinding.flContainer.layoutParams as? ViewGroup.MarginLayoutParams ?: return).apply {
                    marginStart = DensityUtils.dp2px(context, 5)
                    ballBinding.flContainer.layoutParams = this
                }
            }
            DockSide.LEFT -> {
                ballBinding.ivBg.apply {
                    visibility = VISIBLE
                    setRightRadius(cornerRadius)
                }
                (ballBinding.flContainer.layoutParams as? ViewGroup.MarginLayoutParams ?: return).apply {
                    marginStart = DensityUtils.dp2px(context, 10)
                    ballBinding.flContainer.layoutParams = this
                }
            }
            else -> {
                // INVISIBLE hides the background but keeps its space while the ball is being
                // dragged.
                ballBinding.ivBg.visibility = View.INVISIBLE
            }
        }

        (ballBinding.tvCount.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            if (isDragging) {
                topMargin = DensityUtils.dp2px(context, -5)
                marginEnd = DensityUtils.dp2px(context, -5)
            } else {
                topMargin = DensityUtils.dp2px(context, -4)
                marginEnd = 0
            }
            ballBinding.tvCount.layoutParams = this
        }
    }

    /**
     * refresh the Tip
     */
    private fun refreshTip() {
        // Refreshing is skipped while a tip is shown. That tip's task stays on the ball until
        // dismissTip clears it.
        if (currentTask != null) {
            return
        }
        setDowningNumber()
        downingFirstTask?.let {
            setGameDowningInfo(it)
        }
    }

    /**
     * Set game downing info
     * @param task downloading task
     */
    private fun setGameDowningInfo(task: DownTaskBean) {
        loadImage(context, ballBinding.iv, task.icon)

        val progress = task.process.toInt()
        // Progress is truncated, so 99.6 becomes 99. That only counts as finished if the state is
        // 3.
        val finished = progress >= 100 || task.state == 3

        if (finished) {
            ballBinding.tvProgress.visibility = GONE
            ballBinding.tvStatus.text = "下载完成"
        } else {
            ballBinding.tvProgress.visibility = VISIBLE
            ballBinding.tvProgress.text = progress.toString()
            ballBinding.tvStatus.text = "%"
        }
        // Showing the tip stores the task. From then on refreshTip stops updating until the tip is
        // dismissed.
        if (MyApplication.appModel.floatBallHidden.value != true && finished) {
            currentTask = task
            showTip(task)
        }
    }

    private fun setDowningNumber() {
        val downingNumber = downingCount
        ballBinding.tvCount.isVisible = downingNumber > 1
        // The badge is hidden for 0 or 1 tasks. For example, 3 shows "3" and 12 shows "9+".
        ballBinding.tvCount.text = if (downingNumber > 9) "9+" else "$downingNumber"
    }

    private var taskObserver: Observer<Map<String, DownTaskBean>>? = null

    /**
     * Register Downloading Task Data Observer
     */
    private fun registerObserver() {
        // observeForever has no lifecycle owner, so the observer must be removed in
        // onDetachedFromWindow.
        val observer = Observer<Map<String, DownTaskBean>> { refreshTip() }
        LiveEventBus.get<Map<String, DownTaskBean>>("GAMETASK")
            .observeForever(observer)
        taskObserver = observer
    }

    private fun openDownloadPage() {
        LoginUtils.startDownloadPage()
        dismissTip()
    }

    /**
     * Unregister Downloading Task Data Observer
     */
    private fun unregisterObserver() {
        taskObserver?.apply {
            LiveEventBus.get<Map<String, DownTaskBean>>("GAMETASK").removeObserver(this)
        }
    }

    /**
     * remove Tip view
     */
    private fun removeTipView(callback: Boolean) {
        // Acts only when exactly the ball and the tip are attached. The callback flag lets
        // updateDockSide move the tip without telling the listener.
        if (childCount == 2) {
            for (i in 0 until childCount) {
                getChildAt(i)?.apply {
                    if (tipBinding.root == this) {
                        removeView(this)
                        if (callback) {
                            listener?.onTipRemoved()
                        }
                    }
                }
            }
            getChildAt(0)?.setPadding(0, 0, 0, 0)
        }
    }

    // endregion

    /**
     * dismiss Tip
     */
    private fun dismissTip() {
        // Only acts when a tip is shown. After clearing it, the refresh can right away show a tip
        // for the next finished task.
        if (currentTask != null) {
            removeTipView(true)
            currentTask = null
            refreshTip()
        }
    }

    fun getBallView(): View {
        return ballBinding.root
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerObserver()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregisterObserver()
    }

    /**
     * Tip Visible
     */
    fun isTipVisible(): Boolean {
        // Returns false if the tip was never added or has been removed, because then no child has
        // this id.
        val tipView = findViewById<View>(tipViewId)
        return tipView != null && tipView.isVisible
    }

    fun updateDockSide(type: DockSide) {
        applyDockSide(type)
        val changed = dockSide != type
        dockSide = type
        // The tip is moved only when the side really changes to left or right and the tip is
        // attached. It is removed without the callback and added back at the new side's index.
        if (changed && type != DockSide.DRAGGING && childCount == 2) {
            currentTask?.let {
                removeTipView(false)
                showTip(it)
            }
        }
    }
}
