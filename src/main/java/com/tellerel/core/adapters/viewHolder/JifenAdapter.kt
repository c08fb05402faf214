/*
 * Builds a pager whose tabs each hold a pull-to-refresh list of PointDetail rows, loaded page by
 * page from PointApi when type is 1 and from IncomeApi otherwise. instantiateItem inflates a page,
 * wires up its own data list and PointDetailAdapter, and registers refresh and load-more handlers
 * that both go through loadData. Paging state lives in the currentPage and pageCount arrays, with
 * one slot per pager position. The load callbacks write those slots back, and the next request
 * reads them.
 */
package com.tellerel.core.adapters.viewHolder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.tellerel.core.R
import com.tellerel.core.beans.PointDetail
import com.tellerel.core.impls.IncomeApi
import com.tellerel.core.impls.PointApi
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.download.LoadCallback

class JifenAdapter(val context: Context, val titles: ArrayList<String>, val type: Int) :
    PagerAdapter() {

    /**
     * Each page's counters, by position; instantiateItem resets its page's to 1.
     */
    val currentPage = IntArray(titles.size) { 1 }
    /**
     * Holds the total pages last reported for each position; load-more stops once currentPage
     * exceeds it.
     */
    val pageCount = IntArray(titles.size) { 1 }
    /**
     * Overwritten by every getPageTitle call, so it holds the most recently requested title.
     */
    var title = "收入"




    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        title = titles[position]
        return title
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(context, R.layout.recyclerview, null)
        val root = view.findViewById<SmartRefreshLayout>(R.id.root)
        root.setRefreshHeader(MaterialHeader(context).setColorSchemeColors(0xfffdc14d.toInt()))
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        // This list is shared by reference with the adapter, and the load callbacks mutate it in
        // place before notifying the adapter.
        val data = ArrayList<PointDetail>()
        recyclerView.layoutManager =
            object : LinearLayoutManager(context) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
        // Reset because a page recreated after destroyItem starts over from page 1 with a fresh,
        // empty list.
        currentPage[position] = 1
        pageCount[position] = 1
        val adapter = PointDetailAdapter(R.layout.jifen, data, type, getPageTitle(position))
        recyclerView.adapter = adapter
        root.autoRefresh()
        // With auto load-more off, more rows are requested only when the user pulls up at the
        // bottom.
        root.setEnableAutoLoadMore(false)
        root.setOnRefreshListener {
            currentPage[position] = 1
            loadData(root, data, adapter, position)
        }
        root.setOnLoadMoreListener {
            // For example, after a reply with currentPage 4 and pageCount 3, each further pull-up
            // just closes the footer without sending a request.
            if (currentPage[position] > pageCount[position]) {
                root.finishLoadMore()
            } else {
                loadData(root, data, adapter, position)
            }
        }
        container.addView(view)
        return view
    }

    /**
     * instantiateItem returns the inflated view itself as the key object, so identity with the
     * view decides ownership.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    private fun loadData(
        layout: SmartRefreshLayout,
        data: ArrayList<PointDetail>,
        adapter: PointDetailAdapter,
        position: Int
    ) {
        if (type == 1) {
            PointApi.getPointDetails(position, currentPage[position], object : LoadCallback {
                override fun onListLoaded(beans: Any, currentPage: Int, pageCount: Int) {

                    layout.finishRefresh()
                    layout.finishLoadMore()
                    layout.refreshFooter?.let {
                        if (it.view != null) {
                            it.view.visibility = View.GONE
                        }
                    }

                    // The callback's currentPage is the page to request next, so 2 means the first
                    // page just arrived, as after a refresh, and the old rows are replaced instead
                    // of appended to.
                    if (currentPage == 2) {
                        data.clear()
                    }
                    data.addAll(beans as ArrayList<PointDetail>)
                    adapter.notifyDataSetChanged()

                    // These stored values drive the next request: a reply of currentPage 3 and
                    // pageCount 5 makes the next pull-up fetch page 3.
                    this@JifenAdapter.currentPage[position] = currentPage
                    this@JifenAdapter.pageCount[position] = pageCount
                }

                override fun onFinish() {
                    // Installs the empty layout on the adapter and ends both the refresh and
                    // load-more indicators again.
                    adapter.setEmptyView(R.layout.empty)
                    layout.finishRefresh()
                    layout.finishLoadMore()
                }
            })
        } else {
            IncomeApi.getIncomeDetails(position, currentPage[position], object : LoadCallback {
                override fun onListLoaded(beans: Any, currentPage: Int, pageCount: Int) {
                    layout.finishRefresh()
                    layout.finishLoadMore()
                    if (currentPage == 2) {
                        data.clear()
                    }
                    data.addAll(beans as ArrayList<PointDetail>)
                    adapter.notifyDataSetChanged()
                    this@JifenAdapter.currentPage[position] = currentPage
                    this@JifenAdapter.pageCount[position] = pageCount
                }

                override fun onFinish() {
                    adapter.setEmptyView(R.layout.empty)
                    layout.finishRefresh()
                    layout.finishLoadMore()
                }
            })
        }
    }
}
