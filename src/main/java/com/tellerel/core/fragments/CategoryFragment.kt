/*
 * Keeps three lists in step: category chips filled once from GameApi.categoryList, three sort
 * titles, and the paged games of the chosen category. Choosing a category (from storage on resume
 * or by a chip tap) or a sort title reloads page 1; load more asks for nextPage. request numbers
 * each load so that only the newest answer is applied.
 */
package com.tellerel.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableField
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.ClassifyTypeListener
import app.download.LoadMoreListener
import app.home.adapter.ClassifyTypeAdapter
import app.home.adapter.GameListAdapter
import com.tellerel.core.R
import com.tellerel.core.adapters.viewHolder.MainSortTitleViewHolder
import com.tellerel.core.beans.ClassifyType
import com.tellerel.core.beans.GameList
import com.tellerel.core.beans.MainSortTitleVo
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.databinding.ItemMainSortTitleBinding
import com.tellerel.core.impls.GameApi
import com.tellerel.core.manager.EventTracker
import com.tellerel.core.views.LoadRecyclerView

/**
 * The category page of the main screen: category chips, sort titles and the chosen category's games, paged.
 * Each time it is resumed it shows the category stored in AppStorage (the home page's hot categories and
 * the search page's tags store it); a chip tap stores its own.
 */
class CategoryFragment : Fragment(R.layout.fragment_category), ClassifyTypeListener, LoadMoreListener {
    /**
     * Filled in place, once, because the adapter was built on this same list.
     */
    private val classifyList = ArrayList<ClassifyType>()
    private val classifyAdapter = ClassifyTypeAdapter(classifyList, this)
    private var sortTitles = listOf<MainSortTitleVo>()
    private val gameAdapter = GameListAdapter(ArrayList())
    private val games = ArrayList<GameList>()
    /**
     * Index into classifyList of the shown category; -1 until one is chosen.
     */
    private var selected = -1
    private var nextPage = 1
    /**
     * Raised by each load; an answer is applied only while its number is still the latest.
     */
    private var request = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sort type is index plus one, so hot is 1, new is 2 and score is 3; only hot starts
        // selected.
        sortTitles = listOf(R.string.string_sort_hot, R.string.string_sort_new, R.string.string_sort_score)
            .mapIndexed { i, title -> MainSortTitleVo(i + 1, getString(title), ObservableField(i == 0)) }
        view.findViewById<RecyclerView>(R.id.rv_classify).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = classifyAdapter
        }
        view.findViewById<RecyclerView>(R.id.rv_sort_title).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = object : RecyclerView.Adapter<MainSortTitleViewHolder>() {
                override fun getItemCount() = sortTitles.size
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    MainSortTitleViewHolder(ItemMainSortTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                override fun onBindViewHolder(holder: MainSortTitleViewHolder, position: Int) =
                    holder.bind(sortTitles[position], position, ::onSortSelected)
            }
        }
        view.findViewById<LoadRecyclerView>(R.id.load_recycler_view).apply {
            setupRefresh(true, false, this@CategoryFragment)
            setupList(gameAdapter)
        }
    }

    override fun onResume() {
        super.onResume()
        EventTracker.trackClassifyPageview()
        // With categories loaded, each resume just reapplies the stored one, which another page
        // may have changed since.
        if (classifyList.isNotEmpty()) return showStoredCategory()
        GameApi.categoryList { list ->
            if (list != null && classifyList.isEmpty() && view != null) {
                classifyList.addAll(list)
                classifyAdapter.notifyDataSetChanged()
                showStoredCategory()
            }
        }
    }

    /** Selects the stored category (by its id, else by its stored position) unless it is shown already. */
    private fun showStoredCategory() {
        // Example: stored id 7 found at index 3 selects 3. With no match, a stored position of 12
        // among 10 categories is clamped to 9.
        val index = classifyList.indexOfFirst { it.id == AppStorage.categoryId }.takeIf { it >= 0 }
            ?: AppStorage.categoryPosition.coerceIn(classifyList.indices)
        // Skipping the current index avoids reloading page 1 and scrolling back on every resume.
        if (index != selected) select(index)
    }

    override fun onClassifySelected(position: Int, classifyType: ClassifyType) {
        // Stored before selecting so the next resume shows this chip instead of reverting to an
        // older one.
        AppStorage.categoryId = classifyType.id
        AppStorage.categoryPosition = position
        select(position)
    }

    private fun select(index: Int) {
        selected = index
        classifyList.forEachIndexed { i, type -> type.isSelect.set(i == index) }
        view?.findViewById<RecyclerView>(R.id.rv_classify)?.scrollToPosition(index)
        onRefresh()
    }

    private fun onSortSelected(position: Int) {
        sortTitles.forEachIndexed { i, title -> title.isSelected.set(i == position) }
        onRefresh()
    }

    override fun onRefresh() = load(1)

    override fun onLoadMore() = load(nextPage)

    private fun load(page: Int) {
        val list = view?.findViewById<LoadRecyclerView>(R.id.load_recycler_view) ?: return
        // Nothing is chosen yet, so the loading indicator ends with no more pages offered.
        if (selected < 0) return list.setLoadComplete(false)
        val sort = sortTitles.first { it.isSelected.get() == true }.sortType
        // Example: loads 4 and then 5 start; when reply 4 arrives, current is 4 but request is 5,
        // so it is ignored.
        val current = ++request
        GameApi.categoryGames(classifyList[selected].id, sort, page) { result ->
            // An answer to an older request (another category, sort or page asked since) is dropped.
            if (current != request || view == null) return@categoryGames
            // A failure keeps the shown games; load more stays on only past page 1.
            if (result == null) return@categoryGames list.setLoadComplete(page > 1)
            if (page == 1) games.clear()
            games.addAll(result.list)
            gameAdapter.updateData(games, page == 1)
            // Follows the page the server reports, not the one asked for.
            nextPage = result.page + 1
            // Example: page 2 of count_page 5 keeps load more on; page 5 of 5 turns it off.
            list.setLoadComplete(result.page < result.count_page)
        }
    }
}
