/*
 * Receives the integer position reached while a view scrolls.
 */
package app.download

/**
 * 用来监听滚动位置的接口
 */
interface ScrollPositionListener {
    fun onScroll(position: Int)
}
