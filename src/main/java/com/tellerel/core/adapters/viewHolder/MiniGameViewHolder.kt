/*
 * Binds one ranked mini-game row, colouring the rank like the recommendation list. A tap hands the
 * bound game to the mini-program manager for launch.
 */
package com.tellerel.core.adapters.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R
import com.tellerel.core.beans.MiniGameVo
import com.tellerel.core.databinding.ItemMiniGameBinding
import com.tellerel.core.manager.MiniProgramManager

class MiniGameViewHolder(val binding: ItemMiniGameBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(miniGame: MiniGameVo, position: Int) {
        binding.miniGame = miniGame
        // Ranks are shown 1-based: position 0 displays "1".
        binding.rank = (position + 1).toString()

        // The first three ranks get their own colour, the rest share one
        val rankColor = when (position) {
            0 -> R.color.color_FFFA6538
            1 -> R.color.color_FFFFB21D
            2 -> R.color.color_FFB99C7F
            else -> R.color.color_FFC1C1C1
        }
        binding.tvRank.setTextColor(binding.root.context.resources.getColor(rankColor))

        binding.root.setOnClickListener {
            onMiniGameClick(miniGame, it)
        }
    }

    private fun onMiniGameClick(miniGame: MiniGameVo, view: View) {
        // The manager instance is fetched on each tap and given the MiniGameVo captured when the
        // row was bound.
        MiniProgramManager.getInstanceLazy().launchMiniGame(miniGame)
    }
}
