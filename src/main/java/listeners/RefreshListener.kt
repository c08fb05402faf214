package listeners

typealias RefreshListener = app.download.LoadMoreListener
