/*
 * Drives the comment-detail screen against the in-process backend and checks likes, paged replies,
 * and the reply dialog. Each test opens the screen through open, which passes a comment id and a
 * fixed game id. Where a user is needed, logIn writes a token and a user id to AppStorage before
 * the actions that need them. Waits use awaitMain, which polls until its block returns non-null,
 * or idle the main looper so that posted UI work runs.
 */
package com.tellerel.core.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tellerel.backend.BackendServer
import com.tellerel.core.R
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.manager.awaitMain
import com.tellerel.core.manager.backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class NewCommentDetailActivityTest {
    @Before
    fun startServer() {
        // Runs before every test, so each screen opened afterwards has a backend to load from.
        BackendServer.start()
    }

    private fun open(commentId: String): ActivityController<NewCommentDetailActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), NewCommentDetailActivity::class.java)
            .putExtra("commentId", commentId).putExtra("gameId", "1001")
        // setup() runs create, start, resume and visible, so the screen's first loads have already
        // been requested when this returns.
        return Robolectric.buildActivity(NewCommentDetailActivity::class.java, intent).setup()
    }

    private fun logIn(uid: String) {
        // The token is built from the user id, so logIn("10002") stores "tok-10002" next to user
        // id 10002.
        AppStorage.setToken("tok-$uid")
        AppStorage.spUserId = uid
    }

    private fun refreshLayout(controller: ActivityController<*>) =
        controller.get().findViewById<SmartRefreshLayout>(R.id.refresh_layout)

    private fun replies(controller: ActivityController<*>) =
        refreshLayout(controller).findViewById<RecyclerView>(R.id.recycler_view)

    /** Waits for [count] replies, then lets the list lay them out. */
    private fun awaitReplies(list: RecyclerView, count: Int) {
        // takeIf yields null until the adapter holds exactly count items, and awaitMain keeps
        // polling while it is null; a missing adapter also keeps it waiting.
        awaitMain { list.adapter?.itemCount?.takeIf { it == count } }
        // The 100 ms idle lets the list bind and lay out the new rows, so that
        // findViewHolderForAdapterPosition in replyText finds them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun replyText(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.content).text.toString()

    @Test
    fun likeTogglesTheCountOnlyWhenLoggedInAndNeverBelowZero() {
        open("1001").use { controller ->
            val like = controller.get().findViewById<TextView>(R.id.like_view)
            awaitMain { like.takeIf { it.text.toString() == "3" } }
            // No user is logged in yet, so this tap must leave the count at "3" and the view
            // unselected.
            like.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("3", like.text.toString())
            assertFalse(like.isSelected)

            logIn("10002")
            like.performClick()
            // Logged in as 10002, the first tap raises 3 to 4 and selects the view, and the second
            // tap takes it back to 3 and unselected.
            awaitMain { like.takeIf { it.text.toString() == "4" } }
            assertTrue(like.isSelected)
            like.performClick()
            awaitMain { like.takeIf { it.text.toString() == "3" } }
            assertFalse(like.isSelected)
        }
        // 10001 likes comment 1003, whose count is (wrongly) 0: taking the like back keeps it at 0.
        logIn("10001")
        open("1003").use { controller ->
            val like = controller.get().findViewById<TextView>(R.id.like_view)
            // Comment 1003 loads already liked by 10001, which shows as selected.
            awaitMain { like.takeIf { it.isSelected } }
            like.performClick()
            awaitMain { like.takeIf { !it.isSelected } }
            assertEquals("0", like.text.toString())
        }
    }

    @Test
    fun repliesArePagedAndLoadMoreAppendsTheRest() {
        open("1001").use { controller ->
            val list = replies(controller)
            awaitReplies(list, 5)
            // autoLoadMore returns true when it starts a load. The first page holds 5 replies and
            // the load adds 2 for 7. The false from the second call shows that no further load
            // starts.
            assertTrue(refreshLayout(controller).autoLoadMore())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            awaitReplies(list, 7)
            assertFalse(refreshLayout(controller).autoLoadMore())
        }
    }

    @Test
    fun emptyReplyIsRefusedASentOneShowsAndADeletedOneGoesAndLeavingPostsTheChange() {
        logIn("10001")
        val changes = mutableListOf<String>()
        // observeForever records every posted id. The test expects no post while the screen is
        // open and exactly one, carrying this comment's id, after the screen leaves.
        LiveEventBus.get<String>("comment_reply_list_change").observeForever { changes.add(it) }
        open("1002").use { controller ->
            val list = replies(controller)
            awaitReplies(list, 1)
            // The bar's reply needs the comment itself, which loads apart from its replies.
            awaitMain { controller.get().findViewById<TextView>(R.id.like_view).takeIf { it.text.isNotEmpty() } }
            // The bar's reply button (each reply row has a like button of that id too).
            (controller.get().findViewById<View>(R.id.bottom_bar).parent as View).findViewById<View>(R.id.reply_button).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<View>(R.id.reply_send).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // An empty send keeps the dialog open and only shows the toast asserted below.
            assertTrue(dialog.isShowing)
            assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast())
            dialog.findViewById<EditText>(R.id.reply_input).setText("我也觉得")
            dialog.findViewById<View>(R.id.reply_send).performClick()
            // A send with text closes the dialog at once, before the reply arrives. The new reply
            // is placed at position 0, taking the count from 1 to 2.
            assertFalse(dialog.isShowing)
            awaitReplies(list, 2)
            assertEquals("我也觉得", replyText(list, 0))

            // A tap on another user's reply answers that reply.
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            ShadowDialog.getLatestDialog().apply {
                findViewById<EditText>(R.id.reply_input).setText("谢谢")
                findViewById<View>(R.id.reply_send).performClick()
            }
            awaitReplies(list, 3)
            // A reply to another user's reply is shown with the prefix and the replied user's
            // name, as asserted here.
            assertEquals("回复 @玩家二号: 谢谢", replyText(list, 0))

            // A long press on the newest reply, followed by confirming the alert, deletes it. The
            // list drops from 3 to 2, and the backend store no longer holds that content.
            list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            awaitReplies(list, 2)
            assertEquals("我也觉得", replyText(list, 0))
            assertTrue(backend { store.getAsJsonArray("replies").none { it.asJsonObject["content"].asString == "谢谢" } })
            assertTrue(changes.isEmpty())
            // Pausing and stopping the screen is what posts the change. The looper is idled so the
            // event reaches the observer before the final assertion.
            controller.pause().stop()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("1002"), changes)
    }
}
