/*
 * Removes all item decorations from a RecyclerView.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView

object RecyclerViewExtensions {

    /**
     * Needed because this wrapper and the extension both compile to the same JVM signature; Java
     * callers use clear.
     */
    @JvmName("clear")
    fun clearItemDecorations(recyclerView: RecyclerView) = recyclerView.clearItemDecorations()

    fun RecyclerView.clearItemDecorations() {
        // Always index 0, since each removal shrinks the count.
        while (itemDecorationCount > 0) {
            removeItemDecorationAt(0)
        }
    }
}
