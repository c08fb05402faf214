/*
 * Wraps an inflated layout that holds a horizontal list and an end-tips panel, and turns the
 * list's over-scroll reports into visual and tactile feedback. Each report moves the tips panel
 * sideways while the offset is small. A drag toward the tail past a trigger distance swaps the tip
 * text and vibrates once. A later report away from the tail past that distance calls the
 * registered scroll-end listener. One flag, carried between reports, records whether the trigger
 * was crossed, so the listener fires only after a tail-side crossing.
 */
package com.tellerel.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R
import com.tellerel.core.databinding.RightEndScrollableBinding
import com.tellerel.core.manager.AppManager
import com.tellerel.core.utils.DensityUtils
import com.tellerel.core.utils.LoginUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import app.download.ScrollEndListener

class RightEndScrollableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Maps view ids to views found earlier; it fills lazily in findCachedView and is emptied only
     * by clearViewCache.
     */
    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view when present, otherwise looks the id up under this layout and caches
     * a non-null hit; misses are not cached, so they are searched again on every call.
     */
    fun findCachedView(viewId: Int): View? {
        return viewCache[viewId] ?: findViewById<View?>(viewId)?.also {
            viewCache[viewId] = it
        }
    }

    private var binding: RightEndScrollableBinding? = RightEndScrollableBinding.bind(
        LayoutInflater.from(context).inflate(
            R.layout.view_right_end_scrollable, this, false
        )
    )


    init {
        // The root must be added before the listener is wired; the listener reads
        // scrollEndListener at call time, so one set after construction still receives callbacks.
        addView(binding!!.root)
        setupOverScrollListener()
    }

    /**
     * 滑到尾部并在超过阈值后松手时回调
     */
    private var scrollEndListener: ScrollEndListener? = null

    private fun setupOverScrollListener() {
        // Both thresholds are in pixels: at a density of 3, 70 dp gives 210 px and 60 dp gives 180
        // px, so the panel follows offsets under 210 while the trigger fires from 180.
        val minOverScrollDistance = DensityUtils.dp2px(context, 70)
        val triggerDistance = DensityUtils.dp2px(
            context,
            60
        )
        // 为 true 时尚未越过触发阈值
        val beforeTrigger = AtomicBoolean(true)

        binding?.recyclerView?.setOverScrollListener(object : OverScrollListener {
            override fun onOverScroll(velocity: Float, toTail: Boolean) {
                // Offsets of 210 px or more stop moving the panel, which stays at its last
                // position.
                if (abs(velocity.toDouble()) < minOverScrollDistance) {
                    binding?.endTipsLayout?.translationX = velocity
                }
                if (toTail) {
                    // Checking the flag makes the text change and the vibrate call happen once per
                    // crossing, not on every report past the threshold.
                    if (abs(velocity.toDouble()) >= triggerDistance && beforeTrigger.get()) {
                        binding?.tipsText?.text = AppManager.getLazyInstance()
                            .getContext().getString(R.string.string_up_load_more)
                        beforeTrigger.set(false)
                        LoginUtils.vibrate(AppManager.getLazyInstance().getContext(), 200)

                    }
                } else {
                    // Fires only after a tail-side crossing has set the flag to false.
                    if (abs(velocity.toDouble()) >= triggerDistance && !beforeTrigger.get()) {
                        scrollEndListener?.onScrollEnd()
                    }
                    // Resets on any non-tail report after a crossing, even one below the trigger
                    // distance, so the next tail drag must cross the threshold again.
                    if (!beforeTrigger.get()) {
                        binding?.tipsText?.text = AppManager.getLazyInstance()
                            .getContext().getString(R.string.string_check_look_more_tips)
                        beforeTrigger.set(true)

                    }
                }
            }

        })
    }

    /**
     * 设置尾部提示信息的高度
     */
    fun setEndMoreTipsHeight(height: Int) {
        // The existing params are changed in place, and a layout is requested so the new height
        // shows.
        binding?.endTipsLayout?.layoutParams.apply {
            this?.height = height
        }
        binding?.endTipsLayout?.requestLayout()

    }

    fun setScrollEndListener(listener: ScrollEndListener) {
        scrollEndListener = listener
    }

    fun getRecycleView(): RecyclerView? {
        return binding?.recyclerView
    }


}
