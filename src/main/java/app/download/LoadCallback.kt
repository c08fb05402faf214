/*
 * Load lifecycle callbacks with empty default bodies, so implementers override only the events
 * they need; list events also carry the next page and page size.
 */
package app.download

/**
 * 加载回调的接口，可以选择性实现个别方法。
 *
 */
interface LoadCallback {
    fun onStart() {}                // 开始加载
    fun onFinish() {}               // 加载完成（失败或成功）

    fun onBeanLoaded(t: Any) {}
    fun onBeanFailed(bean: Any, message: String) {}

    fun onListLoaded(t: Any, nextPage: Int, pageSize: Int) {}
    fun onListFailed(t: Any, nextPage: Int, pageSize: Int, message: String) {}

    fun error(msg: String) {}
}
