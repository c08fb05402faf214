package com.tellerel.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.tellerel.core.R
import com.tellerel.core.adapters.viewHolder.MiniGameListViewHolder
import com.tellerel.core.beans.MiniGameVo
import com.tellerel.core.databinding.MiniGameListBinding

/** A vertical list of mini games (the search results' mini-game tab); its host hands it the games. */
class MiniGameListFragment : Fragment() {
    private var holder: MiniGameListViewHolder? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<MiniGameListBinding>(inflater, R.layout.fragment_mini_game_list, container, false)
        holder = MiniGameListViewHolder(binding)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        holder?.setupGameList(requireArguments().getSerializable(KEY_GAMES) as? ArrayList<MiniGameVo> ?: ArrayList(), this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        holder = null
    }

    /** Shows [games] (a tap launches one); they are kept in the arguments, so a re-made view shows them again. */
    fun setMiniGames(games: ArrayList<MiniGameVo>) {
        requireArguments().putSerializable(KEY_GAMES, games)
        holder?.setupGameList(games, this)
    }

    companion object {
        private const val KEY_GAMES = "mini_games"

        fun newInstance() = MiniGameListFragment().apply { arguments = Bundle() }
    }
}
