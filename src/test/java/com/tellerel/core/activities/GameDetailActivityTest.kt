/*
 * Opens GameDetailActivity for game 1001 against the local BackendServer. It checks what the
 * answer puts on screen: the name, a three-page banner with the placeholder hidden, and three
 * comments, the first showing three image cells across its full width. Tapping that comment must
 * start NewCommentDetailActivity with both the comment id and the game id.
 */
package com.tellerel.core.activities

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tellerel.backend.BackendServer
import com.tellerel.core.R
import com.tellerel.core.manager.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameDetailActivityTest {
    @Test
    fun showsTheStoredGameWithBannerAndCommentsAndACommentTapOpensIt() {
        // The server must be running before the activity is set up, because its requests go out
        // during setup.
        BackendServer.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), GameDetailActivity::class.java).putExtra("gid", "1001")
        Robolectric.buildActivity(GameDetailActivity::class.java, intent).setup().use { controller ->
            val activity = controller.get()
            val comments = activity.findViewById<RecyclerView>(R.id.rv_comment)
            val banner = activity.findViewById<RecyclerView>(R.id.recycler_view)
            // The video page, then the two images once loaded.
            awaitMain { banner.adapter?.itemCount?.takeIf { it == 3 } }
            // Comments load on their own, so they are awaited separately before any count is
            // asserted.
            awaitMain { comments.adapter?.itemCount?.takeIf { it > 0 } }
            assertEquals("星海远征", activity.findViewById<TextView>(R.id.game_name).text.toString())
            assertEquals(View.VISIBLE, banner.visibility)
            // The placeholder must be hidden once the banner has content.
            assertEquals(View.GONE, activity.findViewById<View>(R.id.placeholder).visibility)
            assertEquals(3, comments.adapter!!.itemCount)
            val images = comments.getChildAt(0).findViewById<RecyclerView>(R.id.rv_images)
            // Three of the four images show across the card, the count on the last.
            assertEquals(3, images.childCount)
            // The image list spans the full width of the comment card.
            assertEquals(comments.getChildAt(0).width, images.width)

            comments.getChildAt(0).performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(NewCommentDetailActivity::class.java.name, started.component!!.className)
            // Both the tapped comment and the game have id 1001, so both extras equal it.
            assertEquals("1001", started.getStringExtra("commentId"))
            assertEquals("1001", started.getStringExtra("gameId"))
        }
    }
}
