/*
 * Exercises the mini-game page against the local backend. The fragment is hosted either alone in a
 * bare activity or through the main screen's third tab. Each test calls open, which waits until
 * the page's list has its first row and then idles briefly, and reads visible labels through
 * texts. The shared MiniGameManager list is emptied before each test so launched games from one
 * test do not carry into the next. One test edits the backend's mini-game data and restores it in
 * finally.
 */
package com.tellerel.core.fragments

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tellerel.backend.BackendServer
import com.tellerel.core.R
import com.tellerel.core.activities.MainActivity
import com.tellerel.core.activities.MoreMiniGameActivity
import com.tellerel.core.activities.QuickLoginActivity
import com.tellerel.core.adapters.MoreMiniGameAdapter
import com.tellerel.core.beans.MiniGameVo
import com.tellerel.core.beans.UserInfoVo
import com.tellerel.core.manager.MiniGameManager
import com.tellerel.core.manager.awaitMain
import com.tellerel.core.manager.backend
import com.tellerel.core.utils.LoginUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The mini-game page and the paged list that "view all" opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class MiniGameFragmentTest {
    /**
     * Activity hosting the fragment in the current test, set by open.
     */
    private lateinit var host: AppCompatActivity
    /**
     * The fragment's root view, which is itself the page's RecyclerView.
     */
    private lateinit var page: RecyclerView

    @Before
    fun startServer() {
        BackendServer.start()
        MiniGameManager.instance.setMiniGameList(arrayListOf())
    }

    /** Opens the page as the main screen's third tab, or [alone] in a plain activity. */
    private fun open(alone: Boolean = true) {
        if (alone) {
            host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, MiniGameFragment()).commitNow()
        } else {
            host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            host.findViewById<TabLayout>(R.id.tabs).getTabAt(2)!!.view.performClick()
        }
        // Through the tab the fragment is added after the click is processed, so the lookup is
        // retried until exactly one instance exists.
        page = awaitMain { host.supportFragmentManager.fragments.filterIsInstance<MiniGameFragment>().singleOrNull() }.requireView() as RecyclerView
        // Waits until the adapter has items and a first row exists; getChildAt returns null until
        // rows are laid out.
        awaitMain { page.getChildAt(0)?.takeIf { page.adapter!!.itemCount > 0 } }
        // Runs main-looper work due within the next 100 ms before the page is inspected.
        idle(100)
    }

    /**
     * Advances the paused main looper's clock by ms and runs everything due by then, so idle(0)
     * runs only what is already due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Collects labels depth-first in child order, so take(n) yields the first n labels of a row in
     * layout order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun thePageShowsTheRankTabsAndViewAllPagesToOneEndLine() {
        open(alone = false)
        // The first row starts with the two rank tab labels, followed by the first entry's texts.
        assertEquals(listOf("热玩榜", "新游榜", "1", "合成大西瓜"), texts(page.getChildAt(0)).take(4))
        page.getChildAt(1).findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0).performClick()
        // Flushes the queued click handling before the started activity is read.
        idle(0)
        // Tapping a game while no login is saved is expected to open the quick login screen.
        assertEquals(QuickLoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)

        page.getChildAt(2).findViewById<View>(R.id.view_all).performClick()
        // The intent queued by the view-all tap is replayed to build the more-games activity.
        val more = Robolectric.buildActivity(MoreMiniGameActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Its own title bar, not the theme's action bar.
        assertNull(more.supportActionBar)
        val refresh = more.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        val list = refresh.findViewById<RecyclerView>(R.id.recycler_view).adapter!!
        // The first page holds 10 items, and a load-more adds 3, making 13.
        awaitMain { list.itemCount.takeIf { it == 10 } }
        refresh.autoLoadMore()
        awaitMain { list.itemCount.takeIf { it == 13 } }
        refresh.autoRefresh()
        // Refreshing drops the list back to the first page of 10.
        awaitMain { list.itemCount.takeIf { it == 10 } }
        // The second load-more is tried only after a second of looper time, once the refresh has
        // settled.
        idle(1000)
        refresh.autoLoadMore()
        awaitMain { list.itemCount.takeIf { it == 13 } }
        // After the second run to the end, exactly one item, the last of the 13, is the end line,
        // so the earlier end line did not survive the refresh.
        assertEquals(listOf(12), (0 until 13).filter { list.getItemViewType(it) == MoreMiniGameAdapter.ItemTypes.END_LINE })
    }

    @Test
    fun withoutNewGamesOnlyTheHotTabShows() {
        // backend runs the block against the server's store, whose mini_game_lists object is
        // edited in place, so the page loaded afterwards sees the change.
        val lists = backend { store.getAsJsonObject("mini_game_lists") }
        // The new list is swapped for an empty array and the original kept for restoring.
        val new = backend { lists.remove("new").also { lists.add("new", JsonArray()) } }
        try {
            open()
            // With no new games, only the hot tab label precedes the first entry.
            assertEquals(listOf("热玩榜", "1"), texts(page.getChildAt(0)).take(2))
        } finally {
            // Restores the original new list even when an assertion fails, so later tests see it.
            backend { lists.add("new", new) }
        }
    }

    @Test
    fun aLaunchedGameHeadsThePageAndAnOverPullPastTheEndOpensMore() {
        // A login is saved before the page opens, and the page is then expected to show a history
        // row holding the launched game.
        LoginUtils.saveLogin("tok-10001", UserInfoVo(uid = "10001"))
        open()
        MiniGameManager.instance.addMiniGame(MiniGameVo(appid = "wx3003", gameName = "数独大师"))
        // Three seconds of looper time let the page react to the added game before its row is
        // read.
        idle(3000)
        val history = page.getChildAt(0).findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals("数独大师", texts(history).first())

        // Simulates a horizontal drag on the history row at y=20: down at x=300, a move to 290, a
        // move to the given x, and up there.
        fun pull(to: Float) = listOf(MotionEvent.ACTION_DOWN to 300f, MotionEvent.ACTION_MOVE to 290f, MotionEvent.ACTION_MOVE to to, MotionEvent.ACTION_UP to to)
            .forEach { (action, x) -> history.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 20f, 0)) }
        pull(250f)
        idle(500)
        // A drag ending at x=250 is too short to open anything.
        assertNull(shadowOf(host).nextStartedActivity)
        pull(0f)
        idle(500)
        // Dragging on to x=0 pulls past the end and opens the more screen with module_type 0.
        assertEquals(0, shadowOf(host).nextStartedActivity.getIntExtra("module_type", -1))
    }
}
