/*
 * Binds one game row of a grouped card list and shapes the group from the row's flags. The first
 * row gets a top-rounded background, extra top padding and the item's own top margin. The last row
 * gets a bottom-rounded background, and middle rows get plain white. Taps pass the row's data to
 * the listener's onRenqiClick.
 */
package com.tellerel.core.adapters.home.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.beans.Renqi
import com.tellerel.core.databinding.GameCollectionBodyBinding
import com.tellerel.core.utils.ColorUtils
import com.tellerel.core.utils.DensityUtils
import app.download.BannerItemListener

// 人气游戏条目的ViewHolder
class RenqiViewHolder(val binding: GameCollectionBodyBinding) : RecyclerView.ViewHolder(binding.root) {

    private fun onItemClick(itemClick: BannerItemListener, dataBean: Renqi, v: View) {
        itemClick.onRenqiClick(dataBean)
    }
    
    // 根据条目位置设置背景
    private fun updateBackground(dataBean: Renqi) {
        // firstItem is checked first, so a row flagged as both first and last gets only the
        // top-rounded background.
        if (dataBean.firstItem) {
            binding.content.setBackgroundResource(R.drawable.bg_white_top_r10)
        } else if (dataBean.endItem) {
            binding.content.setBackgroundResource(R.drawable.bg_white_bottom_r8)
        } else {
            binding.content.setBackgroundColor(ColorUtils.getColor(R.color.white))
        }
    }
    
    // 设置内边距和顶部外边距
    private fun updatePadding(dataBean: Renqi) {
        // Rows that are not first get zero top margin and padding, which clears values left from
        // an earlier bind of a recycled view.
        val topMargin = if (dataBean.firstItem) dataBean.topMargin else 0
        val topPadding = if (dataBean.firstItem) DensityUtils.dpToPx(MyApplication.appContext, 13) else 0
        // At density 3 the sides and bottom are 48px, and the first row's top padding is 39px.
        val hPadding = DensityUtils.dpToPx(MyApplication.appContext, 16)
        
        // 设置内边距
        binding.content.setPadding(hPadding, topPadding, hPadding, hPadding)
        
        // 更新顶部外边距
        val layoutParams = binding.content.layoutParams
        if (layoutParams is RecyclerView.LayoutParams) {
            layoutParams.topMargin = topMargin
            // Assigning layoutParams back makes the view lay out again with the new margin.
            binding.content.layoutParams = layoutParams
        }
    }

    fun bind(
        dataBean: Renqi,
        listener: BannerItemListener
    ) {
        // 设置数据
        binding.renqiItem.item = dataBean
        
        // 更新背景和内边距
        updateBackground(dataBean)
        // Background is set before padding, and setPadding replaces all four sides on every call.
        updatePadding(dataBean)

        // 设置点击事件
        binding.root.setOnClickListener { v ->
            onItemClick(listener, dataBean, v)
        }
    }
}
