/*
 * Shows one rank tab from the MiniGameListVo in the arguments, using its hot_game or new_game list
 * depending on the flag. RankAdapter gives the first TOP positions one view type and holder, and
 * the rest another. The numbered holder gets each game's position counted from TOP.
 */
package com.tellerel.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.adapters.viewHolder.MiniGameViewHolder
import com.tellerel.core.adapters.viewHolder.NumberedMiniGameViewHolder
import com.tellerel.core.beans.MiniGameListVo
import com.tellerel.core.beans.MiniGameVo
import com.tellerel.core.databinding.ItemMiniGameBinding
import com.tellerel.core.databinding.NumberedMiniGameBinding

/** One rank tab's games in rank order: the first three in their rank colours, the rest numbered on from 4. */
class RankGameFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("DEPRECATION")
        val vo = requireArguments().getSerializable(KEY_LIST) as MiniGameListVo
        // A true flag picks hot_game; a missing flag reads as false and picks new_game.
        val games = if (requireArguments().getBoolean(KEY_HOT_PLAY)) vo.hot_game else vo.new_game
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = RankAdapter(games)
        }
    }

    private class RankAdapter(private val games: ArrayList<MiniGameVo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = games.size

        /**
         * With TOP = 3, positions 0–2 get type 0 and position 3 onwards get type 1.
         */
        override fun getItemViewType(position: Int) = if (position < TOP) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 0) MiniGameViewHolder(ItemMiniGameBinding.inflate(inflater, parent, false))
            else NumberedMiniGameViewHolder(NumberedMiniGameBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is MiniGameViewHolder -> holder.bind(games[position], position)
                is NumberedMiniGameViewHolder -> holder.bind(games[position], position - TOP)
            }
        }
    }

    companion object {
        private const val KEY_LIST = "mini_game_list"
        private const val KEY_HOT_PLAY = "is_hot_play"
        private const val TOP = 3

        /**
         * Both values go in the arguments, so a re-created fragment rebuilds the same tab; the vo
         * is read back with getSerializable.
         */
        fun newInstance(vo: MiniGameListVo, isHotPlay: Boolean): Fragment =
            RankGameFragment().apply { arguments = bundleOf(KEY_LIST to vo, KEY_HOT_PLAY to isHotPlay) }
    }
}
