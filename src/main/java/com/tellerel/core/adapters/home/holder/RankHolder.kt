/*
 * Binds one row of a ranked list. The row's 1-based rank comes from its adapter position, and its
 * number text is tinted by that rank. A click hands the row's Renqi bean to the supplied
 * RenqiListener.
 */
package com.tellerel.core.adapters.home.holder

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R
import com.tellerel.core.beans.Renqi
import com.tellerel.core.databinding.RankItemBinding
import app.download.RenqiListener

class RankHolder(val binding: RankItemBinding) : RecyclerView.ViewHolder(binding.root) {
    private fun onItemClick(listener: RenqiListener, bean: Renqi, view: View) {
        listener.onRenqiUpdate(bean)
    }

    /**
     * Ranks 1, 2 and 3 each get their own color resource, and every other rank falls through to
     * one shared color.
     */
    private fun applyRankColor(rank: Int) {
        when (rank) {
            1 -> binding.tvRankNumber.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.color_FFFA6538
                )
            )
            2 -> binding.tvRankNumber.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.color_FFFFB21D
                )
            )
            3 -> binding.tvRankNumber.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.color_FFB99C7F
                )
            )
            else -> binding.tvRankNumber.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.color_FFC1C1C1
                )
            )
        }
    }

    fun bind(bean: Renqi, position: Int, listener: RenqiListener) {
        binding.setRank((position + 1).toString())
        binding.gameInfo.setBean(bean)
        applyRankColor(position + 1)
        // The click listener is replaced on every bind, so a recycled row reports the bean it
        // currently shows.
        binding.root.setOnClickListener { onItemClick(listener, bean, it) }
    }
}
