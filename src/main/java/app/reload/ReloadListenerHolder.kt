package app.reload

import app.download.ReloadListener

/**
 * Holds at most one listener; each setListener call replaces the previous one, and reload does
 * nothing until one is set.
 */
object ReloadListenerHolder {
    private var listener: ReloadListener? = null

    fun setListener(listener: ReloadListener) {
        this.listener = listener
    }

    fun reload() {
        listener?.reload()
    }

    // Keeps the current listener; nothing is removed here.
    fun removeListener(listener: ReloadListener) {
    }
}
