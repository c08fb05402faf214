/*
 * Shows one recommended game as an icon and name, and opens its detail screen when the click area
 * is tapped.
 */
package com.tellerel.core.adapters.viewHolder

import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.beans.RecommendedGameV4
import com.tellerel.core.databinding.RecommendedGameItemBinding
import com.tellerel.core.utils.ImageLoader

class RecommendedGameViewHolder(
    private val binding: RecommendedGameItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: RecommendedGameV4) {
        // 加载游戏图标
        ImageLoader.loadImage(binding.ivGameIcon, item.icon)

        binding.tvGameName.text = item.name

        // 点击事件
        binding.clickArea.setOnClickListener {
            // The context is read at click time from the root view, and item.gid selects which
            // game the detail screen opens.
            val context = binding.root.context
            GameDetailActivity.start(context, item.gid)
        }
    }
}
