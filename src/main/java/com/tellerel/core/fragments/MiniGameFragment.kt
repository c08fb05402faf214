/*
 * Builds the mini-game page as one RecyclerView over `rows`, where each row's miniGameType picks
 * its view holder. onViewCreated asks the view model for the page. show() turns it into the rank
 * row, the week-new row and one row per module that has games, then showHistory() puts the
 * recently played row at index 0. The history row is also kept in step with MiniGameManager's list
 * through the bus's historyMiniGameChange event. Taps and "view all" come back through the
 * MiniGameListener methods, which launch the game or open MoreMiniGameActivity.
 */
package com.tellerel.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.MiniGameListener
import app.enums.MiniGameListType
import app.event.EventObservables
import com.tellerel.core.R
import com.tellerel.core.activities.MoreMiniGameActivity
import com.tellerel.core.adapters.viewHolder.MiniGameListHolder
import com.tellerel.core.adapters.viewHolder.MiniGameListViewHolder2
import com.tellerel.core.adapters.viewHolder.MiniGameTabViewHolder
import com.tellerel.core.beans.MiniGameClassifyVo
import com.tellerel.core.beans.MiniGameListVo
import com.tellerel.core.beans.MiniGameVo
import com.tellerel.core.databinding.MiniGameListBinding
import com.tellerel.core.databinding.MiniGameListBinding2
import com.tellerel.core.databinding.MiniGameTabBinding
import com.tellerel.core.eventbus.manager.BusProxyFactory
import com.tellerel.core.fragments.viewmodels.MiniGameViewModel
import com.tellerel.core.manager.MiniGameManager
import com.tellerel.core.manager.MiniProgramManager

/** The mini-game page of the main screen: recently played, the rank tabs, the week's new games and the modules. */
class MiniGameFragment : Fragment(), MiniGameListener {
    private val viewModel by viewModels<MiniGameViewModel>()
    /**
     * Shared by show, showHistory and PageAdapter; index 0 holds the history row whenever it
     * exists.
     */
    private val rows = ArrayList<MiniGameListVo>()
    private val pageAdapter = PageAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = pageAdapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Drops an answer that arrives after the view is gone, since show() would update an
        // adapter with no list showing it.
        viewModel.requestMiniGamePage { page -> if (getView() != null && page != null) show(page) }
        // Observing with viewLifecycleOwner stops the history updates when the view is destroyed.
        BusProxyFactory.getInstance().create(EventObservables::class.java).historyMiniGameChange()
            .observe(viewLifecycleOwner) { showHistory() }
    }

    private fun show(page: MiniGameClassifyVo) {
        // The recent games are stored in MiniGameManager first, because showHistory at the end of
        // show() reads them from there.
        MiniGameManager.instance.setMiniGameList(ArrayList(page.recent_access_game.orEmpty().filterNotNull()))
        // Clearing also removes any history row; showHistory adds it back after the rebuild.
        rows.clear()
        val hot = ArrayList(page.hot_game.orEmpty().filterNotNull())
        val new = ArrayList(page.new_game.orEmpty().filterNotNull())
        // One rank row carries both lists and appears when either has games. For example, no hot
        // games and 5 new ones still give a rank row.
        if (hot.isNotEmpty() || new.isNotEmpty()) {
            rows.add(MiniGameListVo(MiniGameListType.RANK_MINI_GAME_TYPE.type, hot_game = hot, new_game = new))
        }
        val weekNew = ArrayList(page.last_7d_new_game.orEmpty().filterNotNull())
        if (weekNew.isNotEmpty()) {
            rows.add(MiniGameListVo(MiniGameListType.HORIZONTAL_NEW_MINI_GAME_TYPE.type, 0, getString(R.string.string_mini_game_week_new), miniGameList = weekNew))
        }
        // Modules with a null or empty game_list are filtered out, so the `!!` below never meets
        // null.
        page.cps_game.orEmpty().filterNotNull().filter { !it.game_list.isNullOrEmpty() }.forEach {
            rows.add(MiniGameListVo(MiniGameListType.HORIZONTAL_MINI_GAME_TYPE.type, it.id, it.name, miniGameList = it.game_list!!))
        }
        // The whole list was rebuilt, so a full refresh is used rather than per-item
        // notifications.
        pageAdapter.notifyDataSetChanged()
        showHistory()
    }

    /** The recently played row (MiniGameManager's list) heads the page while that list has games. */
    private fun showHistory() {
        val games = ArrayList(MiniGameManager.instance.getMiniGameList())
        val history = MiniGameListType.HISTORY_MINI_GAME_TYPE.type
        // True only when the first row is of the history type; with no rows it is false.
        val hasRow = rows.firstOrNull()?.miniGameType == history
        // Row present and no games: remove it. Row present with games: swap in the new list. No
        // row but games: insert at the top. No row and no games: nothing changes.
        when {
            hasRow && games.isEmpty() -> rows.removeAt(0).also { pageAdapter.notifyItemRemoved(0) }
            hasRow -> rows[0].miniGameList = games.also { pageAdapter.notifyItemChanged(0) }
            games.isNotEmpty() -> {
                rows.add(0, MiniGameListVo(history, 0, getString(R.string.string_mini_game_history), miniGameList = games))
                pageAdapter.notifyItemInserted(0)
            }
        }
    }

    override fun onMiniGameClick(game: MiniGameVo) = MiniProgramManager.instance.launchMiniGame(game)

    /** "View all" or an over-pull of a row: its games page by page. */
    override fun onMiniGameAction(type: Int, name: String, moduleId: Int) =
        MoreMiniGameActivity.start(requireContext(), name, type, moduleId)

    /**
     * An inner class so it reads the fragment's `rows` directly; positions map one to one onto
     * rows.
     */
    private inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = rows.size

        override fun getItemViewType(position: Int) = rows[position].miniGameType

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                // History rows and rank rows get their own holders. Both horizontal types share
                // MiniGameListHolder, with the flag true only for the week-new row.
                MiniGameListType.HISTORY_MINI_GAME_TYPE.type -> MiniGameListViewHolder2(MiniGameListBinding2.inflate(inflater, parent, false))
                MiniGameListType.RANK_MINI_GAME_TYPE.type -> MiniGameTabViewHolder(MiniGameTabBinding.inflate(inflater, parent, false))
                else -> MiniGameListHolder(
                    MiniGameListBinding.inflate(inflater, parent, false),
                    viewType == MiniGameListType.HORIZONTAL_NEW_MINI_GAME_TYPE.type
                )
            }
        }

        // The fragment itself is passed as the listener, so clicks reach onMiniGameClick and
        // onMiniGameAction.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            when (holder) {
                is MiniGameListViewHolder2 -> holder.bind(row.miniGameList, row.moduleName.orEmpty(), this@MiniGameFragment, this@MiniGameFragment)
                is MiniGameTabViewHolder -> holder.bind(row, this@MiniGameFragment)
                is MiniGameListHolder -> holder.bindMiniGames(row, this@MiniGameFragment, this@MiniGameFragment)
            }
        }
    }
}
