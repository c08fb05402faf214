/*
 * Tests three wrapping layouts by giving each one fixed-size children and custom attributes, then
 * checking line limits, removed children and the measured width. Each test measures at a width
 * spec and lays out at the measured size. Children are 10 px high and spaces are 12 px, so 60 + 12
 * + 60 = 132 px already overflows a 100 px line.
 */
package com.tellerel.core.uicustom

import android.view.View
import android.view.View.MeasureSpec.AT_MOST
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import com.tellerel.core.R
import com.tellerel.core.flow.FlowLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Children are 10 px high, spaces the default 12 px. */
@RunWith(RobolectricTestRunner::class)
class FlowLayoutsTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds an AttributeSet from (attribute, value) pairs, so each layout reads its custom
     * attributes through its constructor the same way it does when inflated from XML.
     */
    private fun attrs(vararg pairs: Pair<Int, String>) =
        Robolectric.buildAttributeSet().apply { pairs.forEach { addAttribute(it.first, it.second) } }.build()

    /**
     * Adds one 10 px high child for each width. It measures with an UNSPECIFIED height, so no
     * height limit cuts lines off, and then lays out at the measured size, so the layout pass sees
     * the same bounds as measure.
     */
    private fun <T : ViewGroup> T.laidOut(width: Int, mode: Int, vararg widths: Int) = apply {
        widths.forEach { addView(View(context).apply { layoutParams = ViewGroup.LayoutParams(it, 10) }) }
        measure(makeMeasureSpec(width, mode), makeMeasureSpec(0, UNSPECIFIED))
        layout(0, 0, measuredWidth, measuredHeight)
    }

    // OrderDirectionLayout

    @Test
    fun orderDirectionLayoutPlacesNoChildBelowTheMeasuredLines() {
        // With maxLine 1 and a width of 100, the second 60 px child does not fit beside the first
        // (132 > 100), so it would start a line that measure did not count.
        val layout = OrderDirectionLayout(context, attrs(R.attr.maxLine to "1")).laidOut(100, EXACTLY, 60, 60)
        // The second child must still end inside the measured height rather than hang below it.
        assertTrue(layout.getChildAt(1).bottom <= layout.measuredHeight)
    }

    @Test
    fun orderDirectionLayoutWrapsToItsWidestLineAndTrailingPadding() {
        // With 5 px padding on each side and an AT_MOST width of 200, the children 150 and 100
        // need 5 + 150 + 12 + 100 = 267 px, so 100 wraps. The second line holds 100 + 12 + 20 =
        // 132.
        val layout = OrderDirectionLayout(context, attrs(R.attr.wrapWidth to "on"))
            .apply { setPadding(5, 0, 5, 0) }.laidOut(200, AT_MOST, 150, 100, 20)
        // The widest line is 150 px; adding 5 px of padding on each side gives 160.
        assertEquals(160, layout.measuredWidth)
    }

    // OrderLayout

    @Test
    fun orderLayoutEllipsizesTheLastViewIntoTheSpaceLeft() {
        // After 100 + 12 px, 188 px are left for the 250 px child, which is kept and squeezed into
        // that space.
        val layout = OrderLayout(context).laidOut(300, EXACTLY, 100, 250)
        assertEquals(2, layout.childCount)
        // The squeezed last child ends exactly at the 300 px right edge.
        assertEquals(300, layout.getChildAt(1).right)
    }

    @Test
    fun orderLayoutWrapsToItsWidestLineAndRightPadding() {
        // Uses the same children and padding as the OrderDirectionLayout case, now under
        // userChildWidth and maxLine 2, so the expected width is again 5 + 150 + 5.
        val layout = OrderLayout(context, attrs(R.attr.userChildWidth to "true", R.attr.maxLine to "2"))
            .apply { setPadding(5, 0, 5, 0) }.laidOut(200, AT_MOST, 150, 100, 20)
        assertEquals(160, layout.measuredWidth)
    }

    // FlowLayout

    @Test
    fun flowLayoutRemovesEveryChildPastTheLastLine() {
        // Only one 60 px child fits on the single allowed 100 px line. With ellipsizing off, the
        // four children past it are removed rather than hidden.
        val layout = FlowLayout(context, attrs(R.attr.maxLine to "1", R.attr.lastViewEllipsize to "false"))
            .laidOut(100, EXACTLY, 60, 60, 60, 60, 60)
        assertEquals(1, layout.childCount)
    }

    @Test
    fun flowLayoutLaysOutNoMoreLinesThanMeasured() {
        // With lastViewEllipsize left unset, 85 + 12 leaves only 3 px for the 60 px child, and the
        // layout removes it instead of placing it on a second line.
        val layout = FlowLayout(context, attrs(R.attr.maxLine to "1")).laidOut(100, EXACTLY, 85, 60)
        assertEquals(1, layout.childCount)
    }

    @Test
    fun flowLayoutWrapsToItsWidestRowAndRightPadding() {
        // With no maxLine set, the same 150, 100 and 20 px rows and padding give 160.
        val layout = FlowLayout(context, attrs(R.attr.userChildWidth to "true"))
            .apply { setPadding(5, 0, 5, 0) }.laidOut(200, AT_MOST, 150, 100, 20)
        assertEquals(160, layout.measuredWidth)
    }
}
