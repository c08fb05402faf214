/*
 * Binds one featured game to its card and opens that game's detail screen when the card's
 * container is tapped.
 */
package com.tellerel.core.adapters.home.holder

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.beans.BlockbusterGame
import com.tellerel.core.databinding.ViewKeyGameBinding

class BlockbusterViewHolder(val binding: ViewKeyGameBinding) : RecyclerView.ViewHolder(binding.root) {

    private fun onItemClick(activity: Activity, gameData: BlockbusterGame, v: View) {
        // start receives the id as text, so id 1024 is passed as "1024".
        val gameId = gameData.id.toString()
        GameDetailActivity.start(activity, gameId)
    }

    fun bind(activity: Activity, gameData: BlockbusterGame) {
        // The click listener is replaced on every bind, so a recycled card opens the game it
        // currently shows.
        binding.keyGameLayout.gameData = gameData
        
        // 在keyGameLayout的容器上设置点击事件
        binding.keyGameLayout.container.setOnClickListener { v ->
            onItemClick(activity, gameData, v)
        }
    }
}
