/*
 * Forwards a RecyclerView's scroll deltas dx and dy and its scroll state changes to one receiver.
 */
package app.download

import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView的滚动监听的接口
 */
interface RecyclerScrollListener {
    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)
    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)
}
