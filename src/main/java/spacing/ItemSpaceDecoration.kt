package spacing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Grid spacing for spanCount columns: horizontalSpace between columns (split so every cell keeps
 * the same width), verticalSpace between rows, and topSpace above the first row.
 */
class ItemSpaceDecoration(
    private val horizontalSpace: Int,
    private val verticalSpace: Int,
    private val topSpace: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) return
        val column = position % spanCount
        outRect.left = column * horizontalSpace / spanCount
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount
        outRect.top = if (position < spanCount) topSpace else verticalSpace
    }
}
