/*
 * Checks that LoadMoreSpacingDecoration gives the last item its bottom margin on the very first
 * measure and layout of a RecyclerView, with no second pass.
 */
package decoration

import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoadMoreSpacingDecorationTest {
    @Test
    fun lastItemGetsItsBottomMarginOnTheFirstLayout() {
        val list = RecyclerView(RuntimeEnvironment.getApplication()).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(LoadMoreSpacingDecoration(bottomMargin = 7))
            // Three items of 100 × 10 px, all bound to empty views.
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = 3
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(100, 10) }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            }
            // A 200 px high list holds all 30 px of items, so child 2 is laid out and is the last
            // item.
            measure(makeMeasureSpec(100, EXACTLY), makeMeasureSpec(200, EXACTLY))
            layout(0, 0, 100, 200)
        }
        // The layout manager returns the bottom inset the decoration set for that child, which
        // must be 7.
        assertEquals(7, list.layoutManager!!.getBottomDecorationHeight(list.getChildAt(2)))
    }
}
