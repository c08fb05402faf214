/*
 * Hosts a RecyclerView and its refresh layout, both reached through a data binding inflated once
 * in init. Callers set up the list with setupList or setAdapter and the pull gestures with
 * setupRefresh. The refresh layout then reports refresh and load-more to a LoadMoreListener, and
 * callers end those animations with setLoadComplete or applyRefreshState. Every binding access is
 * null-safe, so all calls do nothing if binding produced null. Separately, dispatchTouchEvent
 * watches each gesture and tells an optional callback whether it is mainly horizontal.
 */
package com.tellerel.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.download.LoadMoreListener
import app.download.RecyclerScrollListener

import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.databinding.LoadRecyclerViewBinding
import com.tellerel.core.utils.DensityUtils

import kotlin.math.abs

class LoadRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Margin by which horizontal travel must exceed vertical travel before a move counts as
     * horizontal; computed once from 20 through DensityUtils.dp2px.
     */
    private val touchSlop: Int = DensityUtils.dp2px(MyApplication.getContext(), 20)
    private var binding: LoadRecyclerViewBinding? = null
    private var downX = 0f
    private var downY = 0f
    /**
     * Set through setDispatchTouchListener; it is called on every move event, with true or false.
     */
    private var dispatchTouchListener: ((Boolean) -> Unit)? = null

    init {
        val v = LayoutInflater.from(context).inflate(R.layout.view_load_recycler_view, this, false)
        v.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        addView(v)
        binding = DataBindingUtil.bind(v)

    }

    /**
     * Only observes: the result always comes from super, so children still get the event. A down
     * event records the start point, and each move compares the total travel from it. For example,
     * with touchSlop 60, dx 100 and dy 30 give 100 > 90, so true is reported; dx 80 with the same
     * dy reports false.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = it.x
                    downY = it.y
                }

                MotionEvent.ACTION_MOVE -> {
                    if (abs(it.x - downX) > abs(it.y - downY) + touchSlop) {
                        dispatchTouchListener?.invoke(true)
                    } else {
                        dispatchTouchListener?.invoke(false)
                    }
                }
            }

        }
        return super.dispatchTouchEvent(ev)
    }

    fun replaceItemDecoration(itemDecoration: RecyclerView.ItemDecoration) {
        for (i in 0 until (binding?.recyclerView?.itemDecorationCount ?: 0)) {
            binding?.recyclerView?.removeItemDecorationAt(i)
        }
        binding?.recyclerView?.addItemDecoration(itemDecoration)
    }

    /**
     * Both defaults are false, so a bare call turns off both gestures; it also ends any running
     * refresh or load-more animation.
     */
    fun applyRefreshState(enableRefresh: Boolean = false, enableLoadMore: Boolean = false) {
        binding?.refreshLayout?.apply {
            setEnableRefresh(enableRefresh)
            finishRefresh()
            setEnableLoadMore(enableLoadMore)
            finishLoadMore()
        }
    }

    /**
     * Installs the custom header and footer and routes the refresh layout's refresh and load-more
     * callbacks to loadMoreListener. With a null listener the gestures still run, but no one is
     * told.
     */
    fun setupRefresh(
        enableRefresh: Boolean,
        enableLoadMore: Boolean,
        loadMoreListener: LoadMoreListener? = null,
    ) {
        binding?.refreshLayout?.setRefreshHeader(CustomHeaderView(context))
        binding?.refreshLayout?.setRefreshFooter(CustomFooterView(context))
        binding?.refreshLayout?.setEnableRefresh(enableRefresh)
        binding?.refreshLayout?.setEnableLoadMore(enableLoadMore)
        binding?.refreshLayout?.setOnRefreshListener {
            loadMoreListener?.onRefresh()
        }
        binding?.refreshLayout?.setOnLoadMoreListener {
            loadMoreListener?.onLoadMore()
        }
    }

    fun scrollToTop() {
        binding?.recyclerView?.scrollToPosition(0)
    }

    /**
     * Each call creates a fresh LinearLayoutManager that prefetches 20 items at first layout and
     * keeps 20 off-screen views cached. It also registers another ScrollForwarder for listener,
     * which may be null.
     */
    fun setupList(
        adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>,
        listener: RecyclerScrollListener? = null
    ) {
        val linearLayoutManager = LinearLayoutManager(context).apply {
            initialPrefetchItemCount = 20
        }
        binding?.recyclerView?.layoutManager = linearLayoutManager
        binding?.recyclerView?.adapter = adapter
        //关闭条目变更动画
        (binding?.recyclerView?.itemAnimator)?.changeDuration = 0
        binding?.recyclerView?.setItemViewCacheSize(20)
        for (i in 0 until (binding?.recyclerView?.itemDecorationCount ?: 0)) {
            binding?.recyclerView?.removeItemDecorationAt(i)
        }
        binding?.recyclerView?.addOnScrollListener(ScrollForwarder(listener))
    }

    /**
     * Same as setupList with no scroll listener.
     */
    fun setAdapter(adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>) = setupList(adapter)

    /** Ends both animations; load-more stays on only while more pages remain. */
    fun setLoadComplete(hasMore: Boolean) {
        binding?.refreshLayout?.apply {
            finishRefresh()
            finishLoadMore()
            setEnableLoadMore(hasMore)
        }
    }



    /**
     * Replaces any earlier callback; only one is kept.
     */
    fun setDispatchTouchListener(scrollListener: (Boolean) -> Unit) {
        dispatchTouchListener = scrollListener
    }






    /**
     * Passes each scroll state change and scroll delta on to listener after the base call; a null
     * listener makes it a no-op.
     */
    private class ScrollForwarder(private val listener: RecyclerScrollListener?) :
        RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            listener?.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            listener?.onScrolled(recyclerView, dx, dy)
        }
    }
}
