/*
 * Sets up the home screen's auto-scrolling banner carousel. bind styles the indicator and page
 * spacing, attaches the holder's adapter, fills the carousel with at most the first five items,
 * and then hands the configured banner view to the listener. A page click looks up the tapped item
 * in the same trimmed list the carousel shows and opens it through Router by its type and target.
 */
package com.tellerel.core.adapters.home.holder

import android.app.Activity
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.MyApplication
import com.tellerel.core.adapters.HomeBannerAdapter
import com.tellerel.core.beans.BannerItem
import com.tellerel.core.databinding.BannerBinding
import com.tellerel.core.helpers.Router
import com.tellerel.core.utils.DensityUtils
import app.download.BannerItemListener

class BannerViewHolder(
    val binding: BannerBinding,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Created once per holder and passed to setAdapter on every bind, so a rebind reuses the same
     * adapter with new data.
     */
    private val bannerAdapter = HomeBannerAdapter()

    // 最多显示前5条
    private fun initBanner(activity: Activity, dataList: ArrayList<BannerItem>) {
        // take(5) returns a new list of at most five items, so with 7 banners only indices 0 to 4
        // are shown; an empty input gives an empty carousel.
        val bannerList = dataList.take(5)
        binding.banner.create()
        // The click lambda captures bannerList, so the clicked position indexes the trimmed list
        // that was passed to refreshData.
        binding.banner.setOnPageClickListener { view, position ->
            onBannerClick(bannerList, activity, view, position)
        }
        binding.banner.refreshData(bannerList)
    }

    private fun onBannerClick(dataList: List<BannerItem>, activity: Activity, v: View?, position: Int) {
        // Relies on position being an index into the list given to refreshData; any other index
        // would throw.
        val bannerItem = dataList[position]
        Router.instance.open(activity, bannerItem.type, bannerItem.target)
    }

    fun bind(
        activity: Activity,
        banner: ArrayList<BannerItem>,
        listener: BannerItemListener
    ) {
        // Sizes are converted from dp to pixels on each bind. The 12dp value is used both as the
        // second indicator width argument and as the page margin.
        val horizontalNumMargin = DensityUtils.dpToPx(MyApplication.appContext, 12)
        val unselectedWidth = DensityUtils.dpToPx(MyApplication.appContext, 7)
        val indicatorHeight = DensityUtils.dpToPx(MyApplication.appContext, 2)
        
        binding.banner
            .setIndicatorGravity(0)
            .setIndicatorStyle(4)
            .setIndicatorSlideMode(3)
            .setIndicatorSliderColor(
                Color.parseColor("#80FFFFFF"), 
                Color.parseColor("#FFFFFFFF")
            )
            .setIndicatorHeight(indicatorHeight)
            .setIndicatorSliderWidth(unselectedWidth, horizontalNumMargin)
            .setPageMargin(horizontalNumMargin)
            .setInterval(5000)
            .setAdapter(bannerAdapter)

        // create() runs here and again at the start of initBanner, so it is called twice per bind.
        binding.banner.create()
        
        // 初始化Banner内容
        initBanner(activity, banner)
        
        // 通知Banner已准备好
        listener.onBannerReady(binding.banner)
    }
}
