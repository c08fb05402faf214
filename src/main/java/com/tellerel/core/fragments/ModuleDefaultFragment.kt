/*
 * Shows the ranked games of the currently selected hot module. Each onResume calls load(), which
 * finds the selected module in the activity-wide SearchViewModel's hotModules and requests its
 * games. show() copies the answer into `games` and refreshes the adapter. Subclasses override
 * load() and feed show() from another source.
 */
package com.tellerel.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R
import com.tellerel.core.adapters.viewHolder.GameRecommendViewHolder
import com.tellerel.core.beans.SearchRecommendData
import com.tellerel.core.databinding.ItemGameRecommendBinding
import com.tellerel.core.impls.SearchViewModel

/**
 * A hot-module page of the default search page: the ranked games of the selected module. The pager
 * resumes only its current page, so the selected module is the one this page shows.
 */
open class ModuleDefaultFragment : Fragment(R.layout.fragment_search_list) {
    protected lateinit var viewModel: SearchViewModel
    private val games = ArrayList<SearchRecommendData.Game>()
    private var list: RecyclerView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so every module page and the search screen share the same
        // modules and selection.
        viewModel = ViewModelProvider(requireActivity())[SearchViewModel::class.java]
        list = view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<GameRecommendViewHolder>() {
                override fun getItemCount() = games.size
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GameRecommendViewHolder(
                    DataBindingUtil.inflate<ItemGameRecommendBinding>(LayoutInflater.from(parent.context), R.layout.item_game_recommend, parent, false)
                )
                override fun onBindViewHolder(holder: GameRecommendViewHolder, position: Int) = holder.bind(games[position], position)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes the list every time this page becomes the current
        // one.
        load()
    }

    protected open fun load() {
        // With no modules or none selected, no request is made and the previous list stays.
        val module = viewModel.hotModules.value?.firstOrNull { it.isSelected.get() == true } ?: return
        viewModel.moduleGames(module.moduleType) { show(it) }
    }

    protected fun show(list: List<SearchRecommendData.Game>?) {
        // An answer that arrives after the view is destroyed is ignored.
        if (view == null) return
        games.clear()
        games.addAll(list.orEmpty())
        this.list?.adapter?.notifyDataSetChanged()
    }

    companion object {
        fun create() = ModuleDefaultFragment()
    }
}
