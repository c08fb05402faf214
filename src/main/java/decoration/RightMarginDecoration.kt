/*
 * Gives every item only a right offset of rightMargin, read at each getItemOffsets call, with the
 * other three sides zero.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RightMarginDecoration(var rightMargin: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.set(0, 0, rightMargin, 0)
    }
}
