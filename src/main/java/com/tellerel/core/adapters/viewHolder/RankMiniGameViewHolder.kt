/*
 * Binds one rank tab's title, hot flag and selection observable. Taps report the tab's position to
 * the caller.
 */
package com.tellerel.core.adapters.viewHolder

import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.beans.RankMiniGameVo
import com.tellerel.core.databinding.RankMiniGameBinding

class RankMiniGameViewHolder(val binding: RankMiniGameBinding) : RecyclerView.ViewHolder(binding.root){

    fun bind(dataVo: RankMiniGameVo, i: Int, selectListener: (Int) -> Unit) {
        binding.title = dataVo.tvTitle
        binding.hotPlay = dataVo.isHotPlay
        // This is an observable, so changes made by the tab-click callback show up without
        // rebinding.
        binding.selected = dataVo.isSelected
        binding.rankItem.setOnClickListener {
            selectListener.invoke(i)
        }
    }
}
