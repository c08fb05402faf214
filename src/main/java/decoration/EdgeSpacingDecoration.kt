/*
 * Sets only the top and bottom offsets of each item, picking one pair for the first position,
 * another for the last and a middle pair for the rest.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * @description 设置列表头尾的上下间距的装饰器
 */
class EdgeSpacingDecoration(
    private val firstTopMargin: Int = 0,
    private val topMargin: Int = 0,
    private val bottomMargin: Int = 0,
    private val endBottomMargin: Int = 0,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        // A missing adapter yields lastIndex 0.
        val lastIndex = (parent.adapter?.itemCount ?: 1) - 1

        // Branches are tried in order, so a lone item (position 0 and lastIndex 0) gets
        // firstTopMargin and bottomMargin, never endBottomMargin.
        val margins = when (position) {
            0 -> {
                firstTopMargin to bottomMargin
            }

            lastIndex -> {
                topMargin to endBottomMargin
            }

            else -> {
                topMargin to bottomMargin
            }
        }

        outRect.top = margins.first
        outRect.bottom = margins.second
    }
}
