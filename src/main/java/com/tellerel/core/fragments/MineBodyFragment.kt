/*
 * Shows the logged-in user's games in a paged list. onResume updates the shared loginState, then
 * either asks the view model for games or empties the adapter. The observer set up in onCreateView
 * passes each emitted list, with the view model's hasMore flag, to both the recycler view and the
 * adapter. RefreshListenerProxy requests further pages.
 */
package com.tellerel.core.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableField
import com.tellerel.core.R
import com.tellerel.core.adapters.GameListAdapter
import com.tellerel.core.base.fragment.BaseFragment
import com.tellerel.core.databinding.FragmentMineBodyBinding
import com.tellerel.core.ext.getNoOpHandler
import com.tellerel.core.fragments.viewmodels.MineViewModel
import com.tellerel.core.utils.LoginUtils
import java.lang.reflect.Proxy
import app.download.LoadMoreListener

class MineBodyFragment : BaseFragment() {
    private var binding: FragmentMineBodyBinding? = null
    /**
     * Built directly rather than through a ViewModelProvider, so it lives only as long as this
     * fragment instance.
     */
    private val viewModel by lazy { MineViewModel() }
    private var gameListAdapter: GameListAdapter? = null
    /**
     * Handed to the adapter and refreshed from LoginUtils on every resume.
     */
    private val loginState = ObservableField(false)

    @Volatile
    private var loading = false

    override fun onResume() {
        super.onResume()
        loginState.set(LoginUtils.isLoggedIn())
        if (LoginUtils.isLoggedIn()) {
            viewModel.loadGames(true)
        } else {
            // When logged out, clears the list and reports that no further pages exist.
            gameListAdapter?.setGames(arrayListOf(), viewModel.listType(), false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMineBodyBinding.inflate(inflater)
        // The adapter must exist before observing starts, so the first emitted list reaches it.
        initRecyclerView()
        observeGameList()
        return binding!!.root
    }

    private fun observeGameList() {
        viewModel.gameList().observe(viewLifecycleOwner) { list ->
            binding?.recyclerView?.setLoadComplete(hasMore = viewModel.hasMore())
            gameListAdapter?.setGames(list, viewModel.listType(), viewModel.hasMore())
            // The background is recalculated only for non-empty lists, so an empty result keeps
            // the previous background.
            if (list.isNotEmpty()) {
                updateBackground()
            }
        }
    }

    private fun initRecyclerView() {
        binding?.recyclerView?.setupRefresh(false, true, RefreshListenerProxy(this))
        gameListAdapter = GameListAdapter(arrayListOf(), loginState, requireActivity())
        binding?.recyclerView?.setAdapter(gameListAdapter!!)
    }

    private fun updateBackground() {
        // The drawable is set only while more pages remain; the background is cleared once the
        // last page has arrived.
        if (viewModel.hasMore()) {
            binding?.recyclerView?.setBackgroundResource(R.drawable.bg_white_bottom_r12)
        } else {
            binding?.recyclerView?.background = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class RefreshListenerProxy(private val fragment: MineBodyFragment) : LoadMoreListener {
        // Callbacks not handled here go to a proxy that does nothing
        private val proxy = Proxy.newProxyInstance(
            LoadMoreListener::class.java.classLoader,
            arrayOf(LoadMoreListener::class.java),
            getNoOpHandler()
        ) as LoadMoreListener

        override fun onLoadMore() {
            // Load-more is ignored once hasMore is false; this passes false, while onResume passes
            // true.
            if (fragment.viewModel.hasMore()) {
                fragment.viewModel.loadGames(false)
            }
        }

        override fun onRefresh() {
            proxy.onRefresh()
        }
    }
}
