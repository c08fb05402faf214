/*
 * Binds one ranked game in the search recommendation list. The rank is shown as position + 1. The
 * first three positions each get their own colour and all later ones share a fourth. Tapping opens
 * that game's detail page.
 */
package com.tellerel.core.adapters.viewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R
import com.tellerel.core.beans.SearchRecommendData
import com.tellerel.core.databinding.ItemGameRecommendBinding
import com.tellerel.core.utils.LoginUtils

class GameRecommendViewHolder(val binding: ItemGameRecommendBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(recommendData: SearchRecommendData.Game, position: Int) {
        binding.game = recommendData
        // Ranks are 1-based, so position 0 shows "1" and position 9 shows "10".
        binding.rank = (position + 1).toString()

        // The first three ranks get their own colour, the rest share one
        val rankColor = when (position) {
            0 -> R.color.color_FFFA6538
            1 -> R.color.color_FFFFB21D
            2 -> R.color.color_FFB99C7F
            else -> R.color.color_FFC1C1C1
        }
        // The colour resource chosen above is resolved through the row's resources before it is
        // applied to the rank text.
        binding.tvRank.setTextColor(binding.root.context.resources.getColor(rankColor))

        binding.root.rootView.setOnClickListener {
            openGameDetail(recommendData, it)
        }
    }

    private fun openGameDetail(gameData: SearchRecommendData.Game, view: View) {
        val context = binding.root.context
        // The numeric game id is converted to a string before being passed to the detail opener.
        LoginUtils.openGameDetail(context, gameData.id.toString())
    }
}
