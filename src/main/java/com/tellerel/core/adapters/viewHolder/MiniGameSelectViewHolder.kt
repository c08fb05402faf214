/*
 * Binds one selectable mini-game cell: the layout gets the item and a selected flag decided by the
 * caller, and a tap anywhere on the row reports the item.
 */
package com.tellerel.core.adapters.viewHolder

import androidx.recyclerview.widget.RecyclerView
import app.download.MiniGameListener
import com.tellerel.core.beans.MiniGameVo
import com.tellerel.core.databinding.MiniGameSelectItemBinding

class MiniGameSelectViewHolder(val binding: MiniGameSelectItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(miniGameVo: MiniGameVo, selected: Boolean, mListener: MiniGameListener) {
        binding.miniGameVo = miniGameVo
        binding.isSelected = selected
        binding.root.setOnClickListener {
            mListener.onMiniGameClick(miniGameVo)
        }
    }
}
