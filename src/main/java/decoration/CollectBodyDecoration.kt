/*
 * Adds a bottom gap between collect-body rows in a RecyclerView. Only items whose holder is
 * HomeGameCollectBodyViewHolder get an offset, and the row at the adapter's last index gets none.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.adapters.home.holder.HomeGameCollectBodyViewHolder

class CollectBodyDecoration(
    val bottomMargin: Int = 0,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Other holder types keep the all-zero offsets set by super.
        val viewHolder = parent.getChildViewHolder(view)
        if (viewHolder is HomeGameCollectBodyViewHolder) {
            val position = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter?.itemCount
            val lastIndex = (parent.adapter?.itemCount ?: 1) - 1
            if (position == 0 && itemCount != null && lastIndex == itemCount) {
                outRect.top = 0
            } else {
                // Example: with 5 items lastIndex is 4, so rows 0 to 3 get bottomMargin and row 4
                // stays flush.
                if (position == lastIndex) {
                    outRect.top = 0
                } else {
                    outRect.bottom = bottomMargin
                }
            }
        }
    }
}
