/*
 * Binds a MiniGameVo to a game row, and launches that game through MiniProgramManager when the row
 * is tapped.
 */
package com.tellerel.core.adapters.viewHolder

import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.beans.MiniGameVo
import com.tellerel.core.databinding.MiniGameBinding
import com.tellerel.core.manager.MiniProgramManager

class MiniGameViewHolder2(val binding: MiniGameBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(miniGameVo: MiniGameVo) {
        binding.game = miniGameVo
        binding.root.setOnClickListener {
            MiniProgramManager.instance.launchMiniGame(miniGameVo)
        }
    }
}
