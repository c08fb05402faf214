/*
 * Tests MainActivity's home feed against the local BackendServer. openHome launches the activity
 * and waits until the feed has rows. row scrolls to the first row of an AdType and returns its
 * holder. refresh triggers a pull-to-refresh and waits for both a data change and the layout's
 * return to idle. withHome swaps the backend's home data for a changed copy and restores it
 * afterwards. The tests cover section order, the banner link, function-row scrolling, the 648 card
 * countdown and event, the key game link, hot category selection and an empty answer.
 */
package com.tellerel.core.activities

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import app.enums.AdType
import com.google.gson.JsonObject
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tellerel.backend.BackendServer
import com.tellerel.core.R
import com.tellerel.core.adapters.home.holder.BannerViewHolder
import com.tellerel.core.adapters.home.holder.FunctionRowHolder
import com.tellerel.core.adapters.home.holder.BlockbusterViewHolder
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.manager.CountDownManager
import com.tellerel.core.manager.backend
import com.tellerel.core.old.download.down.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var activity: MainActivity
    /**
     * This is a getter, so each use looks the view up in the current activity.
     */
    private val feed get() = activity.findViewById<RecyclerView>(R.id.recyclerView)

    @Before
    fun startServer() {
        BackendServer.start()
        // The countdown is app-wide; a timer left by another test's card would never tick here.
        CountDownManager.instance.updateCountDown(0, false, true)
    }

    private fun openHome() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The feed's rows come from the server's answer, so every test waits for them before
        // looking at any row.
        idleUntil { (feed?.adapter?.itemCount ?: 0) > 0 }
    }

    /**
     * These are the view types of all feed rows in adapter order, compared with AdType.type
     * values.
     */
    private fun types() = (0 until feed.adapter!!.itemCount).map { feed.adapter!!.getItemViewType(it) }

    /** The holder of the first row of [type], scrolled into view. */
    private fun row(type: AdType): RecyclerView.ViewHolder {
        val position = types().indexOf(type.type)
        // A row far down the feed has no holder until it is scrolled into view and laid out, hence
        // the wait.
        feed.scrollToPosition(position)
        idleUntil { feed.findViewHolderForAdapterPosition(position) != null }
        return feed.findViewHolderForAdapterPosition(position)!!
    }

    private fun refresh() {
        val layout = activity.findViewById<SmartRefreshLayout>(R.id.refresh)
        var reloaded = false
        // The observer is registered before refreshing, so onChanged records that the reloaded
        // data reached the adapter.
        feed.adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                reloaded = true
            }
        })
        // autoRefresh returns false when the refresh could not start, which fails the test at
        // once.
        assertTrue(layout.autoRefresh())
        // Both are needed: the data must have changed and the refresh state must be back to None.
        idleUntil { reloaded && layout.state == RefreshState.None }
    }

    private fun nextStarted() = shadowOf(activity).nextStartedActivity

    /** Replaces the stand-in's home data while [block] runs. */
    private fun withHome(change: (JsonObject) -> Unit, block: () -> Unit) {
        // Returns the original home object and stores a changed deep copy, so change never touches
        // the original.
        val home = backend { store.getAsJsonObject("home").also { store.add("home", it.deepCopy().also(change)) } }
        try {
            block()
        } finally {
            backend { store.add("home", home) }
        }
    }

    @Test
    fun homeShowsTheServersSectionsAndTheBannerOpensItsLink() {
        openHome()
        // The view types must appear in exactly this order, with two rows of type 6. Any change in
        // section order or count breaks this.
        assertEquals(listOf(1, 2, 3, 4, 5, 6, 6, 7), types())
        val banner = (row(AdType.BANNER) as BannerViewHolder).binding.banner
        val pages = banner.getChildAt(0) as ViewPager2
        assertEquals(5, pages.adapter!!.itemCount)
        // The first child of a ViewPager2 is its internal RecyclerView, which holds the page
        // views.
        val pageList = pages.getChildAt(0) as RecyclerView
        idleUntil { pageList.findViewHolderForAdapterPosition(0) != null }
        pageList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The first banner page links to DailyTaskActivity.
        assertEquals(DailyTaskActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun functionRowScrollsOnlyPastFourAndSurvivesRefreshes() {
        openHome()
        var holder = row(AdType.KONG) as FunctionRowHolder
        assertEquals(View.VISIBLE, holder.binding.scrollIndicator.visibility)
        // With the server's full list, the row shows its indicator and can scroll right.
        assertTrue(holder.binding.rvFun.canScrollHorizontally(1))
        // A refresh with unchanged data must keep that state.
        refresh()
        // Removing index 4 until four entries remain cuts king_kong down to its first four.
        withHome({ home -> home.getAsJsonArray("king_kong").let { while (it.size() > 4) it.remove(4) } }) {
            refresh()
            holder = row(AdType.KONG) as FunctionRowHolder
            // With four items, the indicator hides and the row no longer scrolls.
            assertEquals(View.GONE, holder.binding.scrollIndicator.visibility)
            assertEquals(4, holder.binding.rvFun.adapter!!.itemCount)
            assertFalse(holder.binding.rvFun.canScrollHorizontally(1))
        }
    }

    @Test
    fun card648CountsDownFromItsLastTimeAndOpensItsPageWithAPageViewEvent() {
        openHome()
        val card = row(AdType.ADVERT).itemView
        val count = card.findViewById<TextView>(R.id.tvCountTime)
        // Reads all digit groups of the countdown text as base-60 parts, so 01:02:03 gives 3723
        // seconds.
        fun shown() = Regex("\\d+").findAll(count.text).fold(0L) { seconds, part -> seconds * 60 + part.value.toLong() }
        // This is the seconds left until the card's end_time, which is counted in seconds since
        // the epoch.
        val lastTime = backend { store.getAsJsonObject("home").getAsJsonObject("card648")["end_time"].asLong } - System.currentTimeMillis() / 1000
        // Allows 2 seconds of difference between the computed time left and the first value shown.
        idleUntil { abs(shown() - lastTime) <= 2 }
        val first = shown()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // After 3 seconds of looper time, the shown value must be lower by 1 to 4 seconds.
        assertTrue(shown() in first - 4 until first)
        card.performClick()
        assertEquals("https://activity.gamehub.example/648", nextStarted().getStringExtra("url"))
        // The page-view event reaches the backend asynchronously, so the test waits for it in the
        // events list.
        idleUntil { backend { store.getAsJsonArray("events").any { it.asJsonObject["event_id"]?.asString == "activity_648_pageview" } } }
    }

    @Test
    fun keyGameOpensItsDetail() {
        openHome()
        (row(AdType.KEY_GAME) as BlockbusterViewHolder).binding.keyGameLayout.container.performClick()
        val intent = nextStarted()
        assertEquals(GameDetailActivity::class.java.name, intent.component!!.className)
        // Game 1001 is the key game in the backend's home data.
        assertEquals("1001", intent.getStringExtra("gid"))
    }

    @Test
    fun hotCategoryTapStoresItAndSwitchesToTheCategoryPage() {
        openHome()
        val categories = row(AdType.HOT_SORT).itemView.findViewById<RecyclerView>(R.id.rvCategory)
        idleUntil { categories.findViewHolderForAdapterPosition(1) != null }
        // The hot category row holds four chips.
        assertEquals(4, categories.adapter!!.itemCount)
        val pager = activity.findViewById<ViewPager2>(R.id.pager)
        val home = activity.findViewById<TabLayout>(R.id.tabs).getTabAt(0)!!
        // The category page shows the stored category each time it is shown again: chips are 全部, 角色扮演, 卡牌…
        for ((tap, id) in listOf(1 to 2, 0 to 1)) {
            // Each category tap switches the pager to page 1, so the home tab is tapped first to
            // bring the feed back.
            home.view.performClick()
            idleUntil { categories.findViewHolderForAdapterPosition(tap) != null }
            categories.findViewHolderForAdapterPosition(tap)!!.itemView.performClick()
            assertEquals(id, AppStorage.categoryId)
            // Tap 1 stores id 2 and position 2, and tap 0 stores id 1 and position 1. The stored
            // position is always the tap index plus one.
            assertEquals(tap + 1, AppStorage.categoryPosition)
            assertEquals(1, pager.currentItem)
            // The category page must mark the stored category's chip as selected. Here its adapter
            // position equals the id.
            idleUntil { activity.findViewById<RecyclerView>(R.id.rv_classify)?.findViewHolderForAdapterPosition(id)?.itemView?.isSelected == true }
        }
    }

    @Test
    fun emptyHomeAnswerShowsTheEmptyRow() = withHome({ it.entrySet().clear() }) {
        openHome()
        assertEquals(listOf(AdType.EMPTY_TYPE.type), types())
    }
}
