package app.download

/** Pull-down refresh and pull-up load-more of a list (LoadRecyclerView). */
interface LoadMoreListener {
    fun onRefresh()
    fun onLoadMore()
}
