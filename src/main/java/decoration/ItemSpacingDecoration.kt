package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal list spacing: firstStart before the first item, between between two items, lastEnd
 * after the last one.
 */
class ItemSpacingDecoration(
    private val firstStart: Int,
    private val between: Int,
    private val lastEnd: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = if (position == 0) firstStart else between
        outRect.right = if (position == state.itemCount - 1) lastEnd else 0
    }
}
