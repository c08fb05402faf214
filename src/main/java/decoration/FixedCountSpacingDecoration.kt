package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal spacing before every one of itemCount items and after the last, so n items have
 * n + 1 gaps.
 */
class FixedCountSpacingDecoration(
    private val itemCount: Int,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || position >= itemCount) return
        outRect.left = spacing
        outRect.right = if (position == itemCount - 1) spacing else 0
    }
}
