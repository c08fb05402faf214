/*
 * Lists the apps found by the activity-wide SearchViewModel. Each search event loads page 1, which
 * replaces the list and records the tracking events; load more requests page + 1 and appends.
 * `page` is updated only when an answer is accepted, so a dropped answer makes the next load more
 * ask for the same page.
 */
package com.tellerel.core.fragments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R
import com.tellerel.core.adapters.search.SearchGameAdapter
import com.tellerel.core.impls.SearchViewModel
import com.tellerel.core.manager.EventTracker
import com.tellerel.core.manager.UmengTracker
import com.tellerel.core.utils.LoginUtils

/** The app results of the search screen: the games matching the last search, paged by load more. */
class SearchAppListFragment : Fragment(R.layout.fragment_search_list) {
    private val adapter = SearchGameAdapter()
    private lateinit var viewModel: SearchViewModel
    private var page = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity())[SearchViewModel::class.java]
        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@SearchAppListFragment.adapter
        }
        // A tap opens the detail of the game in that row, by its game_id.
        adapter.setOnItemClickListener { _, _, position -> LoginUtils.openGameDetail(requireContext(), adapter.data[position].game_id) }
        adapter.loadMoreModule.setOnLoadMoreListener { load(page + 1) }
        viewModel.getSearchEvent().observe(viewLifecycleOwner) { load(1) }
    }

    private fun load(page: Int) {
        // Captured before the request, so an answer for an older keyword that arrives after a new
        // search is dropped.
        val keyword = viewModel.searchedKeyword
        viewModel.searchGames(page) { result ->
            if (view == null || keyword != viewModel.searchedKeyword) return@searchGames
            val games = result?.games.orEmpty()
            this.page = page
            if (page == 1) {
                adapter.setList(games)
                EventTracker.trackSearchResultsPageview(games.isNotEmpty())
                UmengTracker.trackSearchResultsView(requireContext(), games.isNotEmpty())
                // When results exist, the first game's name is recorded with the keyword.
                if (games.isEmpty()) EventTracker.trackKeywordSearchNotFound(keyword) else EventTracker.trackKeywordSearchFound(keyword, games[0].name)
            } else {
                adapter.addData(games)
            }
            // An empty page, including a failed request (null result), ends load more; otherwise
            // paging continues.
            if (games.isEmpty()) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
        }
    }

    companion object {
        fun newInstance() = SearchAppListFragment()
    }
}
