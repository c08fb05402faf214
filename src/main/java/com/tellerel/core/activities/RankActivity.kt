/*
 * Shows two lists, each filled by one rankList request, behind two tab views; a tab click selects
 * that tab and shows only the list with the same index. The activity is the listener of both
 * adapters, so a tapped row hands its item to onRenqiUpdate, which opens that game's detail
 * screen.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.RenqiListener
import com.tellerel.core.R
import com.tellerel.core.beans.Renqi
import com.tellerel.core.impls.GameApi
import com.tellerel.core.uicustom.TitleLayout
import home.adapter.RenqiCompactAdapter
import home.adapter.RenqiMultiTypeAdapter

/** The ranked list (ranks 1-3 in their own colours) and the popular list, one tab each; a row opens its game. */
class RankActivity : BaseActivity(), RenqiListener {
    private val rankAdapter = RenqiCompactAdapter(ArrayList(), this)
    private val hotAdapter = RenqiMultiTypeAdapter(ArrayList(), this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rank)
        findViewById<TitleLayout>(R.id.title_layout).apply {
            setTitleText(getString(R.string.string_rank_title))
            setBackListener { finish() }
        }
        // mapOf keeps insertion order, so lists[0] is the rank list and lists[1] the popular list,
        // matching the tab order.
        val lists = mapOf(R.id.rv_rank to rankAdapter, R.id.rv_hot to hotAdapter).map { (id, listAdapter) ->
            findViewById<RecyclerView>(id).apply {
                layoutManager = LinearLayoutManager(this@RankActivity)
                adapter = listAdapter
            }
        }
        val tabs = listOf<View>(findViewById(R.id.tab_rank), findViewById(R.id.tab_hot))
        tabs.forEachIndexed { index, tab ->
            tab.setOnClickListener {
                tabs.forEachIndexed { i, t -> t.isSelected = i == index }
                lists.forEachIndexed { i, list -> list.visibility = if (i == index) View.VISIBLE else View.GONE }
            }
        }
        // Starts on the first tab, which also hides the second list.
        tabs[0].performClick()
        // A null response leaves that list empty.
        GameApi.rankList("rank") { it?.let { rankAdapter.updateData(it.list, true) } }
        GameApi.rankList("hot") { it?.let { hotAdapter.updateData(it.list, true) } }
    }

    override fun onRenqiUpdate(renqi: Renqi) = GameDetailActivity.start(this, renqi.id.toString())
}
