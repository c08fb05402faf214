/*
 * Loads the main page and then the 648 card, builds the feed rows from both and replaces the
 * adapter's data; pull to refresh repeats this. The adapter hands over the countdown TextView
 * through onTextBind, and it is updated from CountDownManager's LiveData. The banner's auto-scroll
 * follows resume and pause.
 */
package com.tellerel.core.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.BannerItemListener
import app.enums.AdType
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tellerel.core.R
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.activities.SearchActivity
import com.tellerel.core.beans.CountDownBean
import com.tellerel.core.beans.Home648Bean
import com.tellerel.core.beans.MainPageInfo
import com.tellerel.core.beans.MainPageVo
import com.tellerel.core.beans.Renqi
import com.tellerel.core.impls.HomeApi
import com.tellerel.core.manager.CountDownManager
import com.tellerel.core.manager.EventTracker
import com.tellerel.core.utils.DensityUtils
import com.zhpan.bannerview.BannerViewPager
import decoration.CollectBodyDecoration
import com.tellerel.core.adapters.home.HomeAdapter

/** The main screen's home page: the home feed from the server; pulling down reloads it. */
class HomeFragment : Fragment(R.layout.fragment_home), BannerItemListener {
    private lateinit var adapter: HomeAdapter
    /**
     * Set by the adapter once its banner is built; null until then, so a resume before that starts
     * nothing.
     */
    private var banner: BannerViewPager<*>? = null
    /**
     * The adapter's countdown TextView, held so LiveData updates reach it; null until that row is
     * bound.
     */
    private var countText: TextView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = HomeAdapter(requireActivity(), arrayListOf(), this)
        view.findViewById<RecyclerView>(R.id.recyclerView).let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
            it.addItemDecoration(CollectBodyDecoration(DensityUtils.dp2px(it.context, 12)))
        }
        val refresh = view.findViewById<SmartRefreshLayout>(R.id.refresh)
        refresh.setOnRefreshListener { load(refresh) }
        // Observed with the view lifecycle, so updates stop when the view is destroyed while the
        // fragment lives on.
        CountDownManager.instance.getLiveData().observe(viewLifecycleOwner) { showCountDown(it) }
        view.findViewById<View>(R.id.search_entry).setOnClickListener {
            EventTracker.trackSearchEntryClick("home")
            SearchActivity.start(requireContext())
        }
        load(refresh)
    }

    /**
     * The card is requested only after the main page answers, and refresh stops only after both. A
     * null main page or a destroyed view keeps the old feed.
     */
    private fun load(refresh: SmartRefreshLayout) = HomeApi.getMainPage { info ->
        HomeApi.get648Card { card ->
            refresh.finishRefresh()
            if (info != null && view != null) adapter.updateData(rows(info, card), true)
        }
    }

    /** The feed's rows in AdType order; a collection is its header row (first game) and a row per further game. */
    private fun rows(info: MainPageInfo, card: Home648Bean?) = ArrayList<MainPageVo>().apply {
        // Empty or missing sections add no row.
        info.banner?.takeIf { it.isNotEmpty() }?.let { add(MainPageVo(AdType.BANNER.type, it)) }
        info.navigation?.takeIf { it.isNotEmpty() }?.let { add(MainPageVo(AdType.KONG.type, it)) }
        card?.takeIf { it.is_show }?.let { add(MainPageVo(AdType.ADVERT.type, it)) }
        info.blockbuster?.let { add(MainPageVo(AdType.KEY_GAME.type, it)) }
        // Example: a collection of games A, B and C gives a header row for A and body rows for B
        // and C, and marks C as the end item. A one-game collection gets only the header, and its
        // game is not marked.
        info.gameCollection?.filter { it.games.isNotEmpty() }?.forEach { collection ->
            add(MainPageVo(AdType.GAME_COLLECTION_HEADER.type, collection.games[0], collection))
            collection.games.drop(1).forEach { add(MainPageVo(AdType.GAME_COLLECTION_BODY.type, it, collection)) }
            collection.games.last().endItem = collection.games.size > 1
        }
        info.category?.takeIf { it.isNotEmpty() }?.let { add(MainPageVo(AdType.HOT_SORT.type, it)) }
    }

    private fun showCountDown(bean: CountDownBean) {
        // Example: a time of 3,725,000 ms is 3725 s, shown as 1 h, 2 min and 5 s.
        val seconds = bean.time / 1000
        countText?.text = if (bean.outTime) getString(R.string.home_count_down_over)
        else getString(R.string.home_count_down, seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    override fun onRenqiClick(renqi: Renqi) = GameDetailActivity.start(requireActivity(), renqi.id.toString())

    override fun onTextBind(textView: TextView, position: Int) {
        countText = textView
        // Shows the current value at once rather than waiting for the next LiveData change.
        CountDownManager.instance.getLiveData().value?.let { showCountDown(it) }
    }

    override fun onBannerReady(banner: BannerViewPager<*>?) {
        this.banner = banner
    }

    override fun onResume() {
        super.onResume()
        banner?.startLoop()
    }

    override fun onPause() {
        super.onPause()
        banner?.stopLoop()
    }
}
