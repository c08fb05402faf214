/*
 * Opens the rank screen through the jump manager from the main screen and checks the rank list's
 * number colours and the hot tab's list. A tapped row in either list must start a game page
 * carrying that row's game id as "gid".
 */
package com.tellerel.core.activities

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.backend.BackendServer
import com.tellerel.core.R
import com.tellerel.core.manager.JumpManager
import com.tellerel.core.manager.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RankActivityTest {
    @Test
    fun ranksShowInTheirColoursAndATapOpensTheGame() {
        BackendServer.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Jump type 310 with empty strings makes the main screen start the rank screen. That
        // started intent is then used to build the rank activity.
        JumpManager.instance.navigate(main, false, 310, "", "")
        val rank = Robolectric.buildActivity(RankActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = rank.findViewById<RecyclerView>(R.id.rv_rank)
        awaitMain { list.adapter!!.itemCount.takeIf { it == 5 } }
        // A manual 1080 by 4000 layout gives the list room to create each row as a child, so
        // getChildAt reaches them.
        list.layout(0, 0, 1080, 4000)
        val colours = listOf(R.color.color_FFFA6538, R.color.color_FFFFB21D, R.color.color_FFB99C7F, R.color.color_FFC1C1C1)
        // Ranks 1 to 4 each show their number as text and take their own colour from the list in
        // order.
        for (i in 0..3) {
            val number = list.getChildAt(i).findViewById<TextView>(R.id.tv_rank_number)
            assertEquals("${i + 1}", number.text)
            assertEquals(ContextCompat.getColor(rank, colours[i]), number.currentTextColor)
        }
        assertEquals("山海奇谭", list.getChildAt(1).findViewById<TextView>(R.id.name).text)
        list.getChildAt(1).performClick()
        assertEquals("1002", shadowOf(rank).nextStartedActivity.getStringExtra("gid"))

        rank.findViewById<View>(R.id.tab_hot).performClick()
        val hot = rank.findViewById<RecyclerView>(R.id.rv_hot)
        // Switching to the hot tab hides the rank list with GONE.
        assertEquals(View.GONE, list.visibility)
        awaitMain { hot.adapter!!.itemCount.takeIf { it == 3 } }
        hot.layout(0, 0, 1080, 4000)
        hot.getChildAt(2).performClick()
        assertEquals("1003", shadowOf(rank).nextStartedActivity.getStringExtra("gid"))
    }
}
