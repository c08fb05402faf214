/*
 * Saves two DownTaskBean rows, opens DownActivity and checks that its list shows them by name in
 * save order. Edit mode shows a checkbox on every row, and select-all checks them all. Clicking a
 * row starts GameDetailActivity with that row's gameId as the gid extra.
 */
package com.tellerel.core.old.download.down

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.core.R
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.beans.DownTaskBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownActivityTest {

    @Test
    fun listsTheStoredTasksSelectsEveryRowAndOpensAGame() {
        // Each row gets its own url built from its id, so the two saved rows stay distinct.
        listOf("1001" to "星海远征", "1002" to "山海奇谭").forEach { (id, title) ->
            DownTaskBean().apply { url = "http://dl.example/$id.apk"; name = title; gameId = id; state = 5; process = 30f }.save()
        }
        val activity = Robolectric.buildActivity(DownActivity::class.java).setup().get()
        // Idling lets the activity load the rows and lay out the list before its children are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Only attached children are read; both rows fit on screen, so both appear here.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("星海远征", "山海奇谭"), rows.map { it.findViewById<TextView>(R.id.tvName).text.toString() })

        activity.findViewById<View>(R.id.edit).performClick()
        // isShown also needs every parent visible, so this checks that edit mode actually displays
        // the checkboxes.
        assertTrue(rows.all { it.findViewById<CheckBox>(R.id.cbSelect).isShown })
        activity.findViewById<View>(R.id.selectAll).performClick()
        assertTrue(rows.all { it.findViewById<CheckBox>(R.id.cbSelect).isChecked })

        // Clicking the second row must pass its gameId, 1002, as the gid extra.
        rows[1].performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(GameDetailActivity::class.java.name, detail.component?.className)
        assertEquals("1002", detail.getStringExtra("gid"))
    }
}
