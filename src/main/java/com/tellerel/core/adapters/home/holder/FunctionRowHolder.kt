/*
 * Lays out a horizontal row of navigation shortcuts for a home-list holder. bind gives the
 * RecyclerView a horizontal layout and the holder's one NavigationAdapter. Then setupItems trims
 * the list and sizes the gaps, and bindScrollBar chooses a static row or a snapping one with a
 * progress indicator. Only then does the adapter receive the list, so all three work on the same
 * trimmed items.
 */
package com.tellerel.core.adapters.home.holder

import android.app.Activity
import android.view.View
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.MyApplication
import com.tellerel.core.adapters.NavigationAdapter
import com.tellerel.core.beans.Navigation
import com.tellerel.core.databinding.FunctionRowBinding
import com.tellerel.core.utils.DensityUtils
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import decoration.FixedCountSpacingDecoration
import kotlin.math.min
import app.ui.RecyclerViewExtensions

class FunctionRowHolder(val binding: FunctionRowBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * At most this many items get spacing computed to fill the width; a longer row has to
         * scroll.
         */
        private const val MAX_VISIBLE = 4
    }

    private val adapter = NavigationAdapter()

    /** 设置间距 */
    private fun setupItems(list: ArrayList<Navigation>) {
        // 数据源本身只保留最多 8 个元素
        if (list.size > 8) list.subList(8, list.size).clear()
        // The trim above changes the caller's list in place, so the caller's list also keeps at
        // most 8 items.
        RecyclerViewExtensions.clearItemDecorations(binding.rvFun)
        // 计算可见 item 数量（<5 时实际数）
        val visible = min(list.size, MAX_VISIBLE)
        // 依据可见项动态添加分割线
        if (visible > 1) {
            val itemWidth = DensityUtils.dp2px(binding.root.context, 84)
            val avail = availableWidth()
            // The leftover width splits into visible + 1 gaps, before, between and after the
            // items: 1000 px available, 200 px items and 4 visible give (1000 - 800) / 5 = 40 px,
            // with any remainder dropped by integer division.
            val spacing = (avail - itemWidth * visible) / (visible + 1)
            binding.rvFun.addItemDecoration(FixedCountSpacingDecoration(list.size, spacing))
        }
    }

    /** 屏幕可用宽度（已减左右 padding） */
    private fun availableWidth(): Int {
        val screenWidth = DensityUtils.getScreenWidth(MyApplication.instance)
        val paddingPx = DensityUtils.dp2px(MyApplication.instance, 12) * 2   // 起始+结束
        return screenWidth - paddingPx
    }

    /** 绑定最终状态的scrollbar */
    private fun bindScrollBar(list: ArrayList<Navigation>) {
        when (list.size) {
            in 1..4 -> {
                binding.rvFun.disableCustomTouch()
                binding.scrollIndicator.visibility = View.GONE
            }

            else -> {
                binding.rvFun.enableCustomTouch()
                // Cleared first so that rebinding does not stack another progress listener on the
                // same RecyclerView.
                binding.rvFun.clearOnScrollListeners()
                binding.scrollIndicator.visibility = View.VISIBLE
                // A rebound row already has a snap helper, and a second one refuses to attach.
                binding.rvFun.onFlingListener = null
                GravitySnapHelper(GravityCompat.START).attachToRecyclerView(binding.rvFun)
                binding.rvFun.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(rv, dx, dy)
                        (rv.layoutManager as? LinearLayoutManager)?.let {
                            val offset = rv.computeHorizontalScrollOffset()
                            // range is how far the content can scroll past the viewport, so offset
                            // / range runs from 0 to 1: a scroll range of 1300, a width of 1000
                            // and an offset of 300 give 1.
                            val range = rv.computeHorizontalScrollRange() - rv.width
                            binding.scrollIndicator.setProgress(offset / range.toFloat())
                        }
                    }
                })
            }
        }
    }


    fun bind(activity: Activity, dataList: ArrayList<Navigation>) {
        binding.rvFun.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.rvFun.adapter = adapter
        setupItems(dataList)
        bindScrollBar(dataList)
        adapter.setList(dataList)
    }
}
