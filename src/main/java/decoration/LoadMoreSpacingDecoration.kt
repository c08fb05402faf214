/*
 * Works like GridSpacingDecoration but treats the last position specially when it holds a
 * LoadMoreViewHolder, so the load-more footer can get its own top gap. Horizontal offsets are the
 * same for every item, the first item uses firstItemTopMargin, and a single item also takes
 * endBottomMargin.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.adapters.home.holder.LoadMoreViewHolder

/**
 * @description 设置 recyclerView 间距的装饰器，
 * 拓展了 [LoadMoreViewHolder] 的 load state 判断，
 * 其余情况等同于 [GridSpacingDecoration]
 */
class LoadMoreSpacingDecoration(
    val startMargin: Int = 0,
    val topMargin: Int = 0,
    val endMargin: Int = 0,
    val bottomMargin: Int = 0,
    val firstItemTopMargin: Int = 0,
    val endBottomMargin: Int = 0,
    val endPositionTopMargin: Int = 0,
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
        // Example: 10 items give lastIndex 9. With no adapter lastIndex is 0, which the position-0
        // branches claim first.
        val lastIndex = (parent.adapter?.itemCount ?: 1) - 1

        when {
            // 只有一项的情况
            (position == 0 && itemCount != null && itemCount == 1) -> {
                outRect.left = startMargin
                outRect.top = firstItemTopMargin
                outRect.right = endMargin
                outRect.bottom = endBottomMargin
            }
            // 头部
            position == 0 -> {
                outRect.left = startMargin
                outRect.top = firstItemTopMargin
                outRect.right = endMargin
                outRect.bottom = bottomMargin
            }
            // 底部
            position == lastIndex -> {
                // The decorated view's own holder tells whether the last item is the load-more footer.
                applyMargins(outRect, parent.getChildViewHolder(view) is LoadMoreViewHolder)
            }
            else -> {
                // 中间项
                outRect.left = startMargin
                outRect.top = topMargin
                outRect.right = endMargin
                outRect.bottom = bottomMargin
            }
        }
    }

    /**
     * A footer gets endPositionTopMargin above and endBottomMargin below, while an ordinary last
     * item is spaced like a middle item with topMargin and bottomMargin.
     */
    private fun applyMargins(rect: Rect, isLoadMore: Boolean) {
        rect.left = startMargin
        rect.top = if (isLoadMore.not()) topMargin else endPositionTopMargin
        rect.right = endMargin
        rect.bottom = if (isLoadMore) endBottomMargin else bottomMargin
    }

}
