/*
 * Binds one mini-game cell by handing the item to the data-binding layout and reporting a tap
 * anywhere on the row to onMiniGameClick.
 */
package com.tellerel.core.adapters.viewHolder

import androidx.recyclerview.widget.RecyclerView
import app.download.MiniGameListener
import com.tellerel.core.beans.MiniGameVo
import com.tellerel.core.databinding.MiniGameItemBinding

class MiniGameViewHolder3(val binding: MiniGameItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(miniGameVo: MiniGameVo, mListener: MiniGameListener) {
        binding.miniGameVo = miniGameVo
        binding.root.setOnClickListener {
            mListener.onMiniGameClick(miniGameVo)
        }
    }
}
