/*
 * Gives every item the same left and right offsets and varies top and bottom by position. The
 * first item uses firstItemTopMargin, the last uses endBottomMargin, and a single-item list gets
 * both.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    val startMargin: Int = 0,
    val topMargin: Int = 0,
    val endMargin: Int = 0,
    val bottomMargin: Int = 0,
    val firstItemTopMargin: Int = 0,
    val endBottomMargin: Int = 0,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount
        // With no adapter, itemCount is null and lastIndex is 0, so the single-item branch is
        // skipped and position 0 takes the first-item margins.
        val lastIndex = (parent.adapter?.itemCount ?: 1) - 1

        // Checked before the position switch because position 0 would otherwise match the first
        // branch and lose endBottomMargin.
        if (itemCount == 1) {
            outRect.left = startMargin
            outRect.top = firstItemTopMargin
            outRect.right = endMargin
            outRect.bottom = endBottomMargin
            return
        }

        when (position) {
            0 -> {
                outRect.left = startMargin
                outRect.top = firstItemTopMargin
                outRect.right = endMargin
                outRect.bottom = bottomMargin
            }
            lastIndex -> {
                outRect.left = startMargin
                outRect.top = topMargin
                outRect.right = endMargin
                outRect.bottom = endBottomMargin
            }
            else -> {
                outRect.left = startMargin
                outRect.top = topMargin
                outRect.right = endMargin
                outRect.bottom = bottomMargin
            }
        }
    }

}
