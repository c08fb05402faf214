package app.download

/** Told when a horizontal list is pulled past its end and let go (RightEndScrollableView). */
interface ScrollEndListener {
    fun onScrollEnd()
}
