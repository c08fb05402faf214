/*
 * Shows a ranked mini-game row with a display number. Tapping the row launches the game through
 * MiniProgramManager.
 */
package com.tellerel.core.adapters.viewHolder

import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.beans.MiniGameVo
import com.tellerel.core.databinding.NumberedMiniGameBinding
import com.tellerel.core.manager.MiniProgramManager

class NumberedMiniGameViewHolder(val binding: NumberedMiniGameBinding) : RecyclerView.ViewHolder(binding.root){
    fun bind(miniGameVo: MiniGameVo, i: Int) {
        // The shown number is the position plus 4, so position 0 displays "4" and position 2
        // displays "6".
        binding.number = (i + 4).toString()
        binding.game = miniGameVo
        binding.root.setOnClickListener {
            MiniProgramManager.instance.launchMiniGame(miniGameVo)
        }
    }
}
