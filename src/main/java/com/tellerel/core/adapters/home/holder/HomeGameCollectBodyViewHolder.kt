/*
 * Displays a game collection as a nested vertical list inside the home feed. setData builds a new
 * RenqiAdapter over the list, turns off item animations, sizes the view cache to the row count and
 * fixes the list's size. It then sets the top margin according to whether a video header comes
 * before the list, and adds a spacing decoration with 20dp margins.
 */
package com.tellerel.core.adapters.home.holder

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import home.adapter.RenqiAdapter
import com.tellerel.core.beans.Renqi
import com.tellerel.core.databinding.HomeGameCollectBodyBinding
import com.tellerel.core.utils.DensityUtils
import decoration.LoadMoreSpacingDecoration
import app.download.BannerItemListener

// 首页游戏合集列表的ViewHolder
class HomeGameCollectBodyViewHolder(val binding: HomeGameCollectBodyBinding)
    : RecyclerView.ViewHolder(binding.root) {

    // 为游戏列表添加间距装饰器
    private fun addSpacingDecoration() {
        // 移除所有现有的装饰器
        for (i in 0 until binding.renqiRecyclerView.itemDecorationCount) {
            binding.renqiRecyclerView.removeItemDecorationAt(i)
        }

        // 添加新的间距装饰器
        binding.renqiRecyclerView.addItemDecoration(
            LoadMoreSpacingDecoration(
                bottomMargin = DensityUtils.dpToPx(binding.root.context, 20),
                firstItemTopMargin = DensityUtils.dpToPx(binding.root.context, 20),
                endBottomMargin = DensityUtils.dpToPx(binding.root.context, 20)
            )
        )
    }

    /**
     * Each call creates a new adapter and layout manager, so nothing carries over between binds.
     * With 8 games the cache keeps 8 detached rows, so rows that scroll out of view are not
     * rebound.
     */
    fun setData(
        gameInfoList: List<Renqi>,
        hasVideo: Boolean,
        listener: BannerItemListener
    ) {
        // 设置适配器
        binding.renqiRecyclerView.adapter = RenqiAdapter(gameInfoList, listener)

        // 设置适配器后禁用itemAnimator
        binding.renqiRecyclerView.itemAnimator = null

        // 设置视图缓存大小
        binding.renqiRecyclerView.setItemViewCacheSize(gameInfoList.size)

        // 设置固定大小
        binding.renqiRecyclerView.setHasFixedSize(true)

        // Vertical scrolling is refused here, which leaves touch scrolling to the outer feed.
        binding.renqiRecyclerView.layoutManager = object : LinearLayoutManager(binding.root.context) {
            override fun canScrollVertically(): Boolean {
                return false
            }

        }

        // 根据是否有视频设置顶部间距（1dp或10dp）
        val layoutParams = binding.renqiRecyclerView.layoutParams
        // The margin is changed only when the params are RecyclerView.LayoutParams; otherwise it
        // is left unchanged.
        if (layoutParams is RecyclerView.LayoutParams) {
            // At density 3 this gives 3px with a video header and 30px without one.
            layoutParams.topMargin = if (hasVideo) {
                DensityUtils.dpToPx(binding.root.context, 1)
            } else {
                DensityUtils.dpToPx(binding.root.context, 10)
            }
        }

        // 添加间距装饰器
        addSpacingDecoration()
    }
}
