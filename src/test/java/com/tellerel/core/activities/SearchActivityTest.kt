/*
 * Exercises the search screen: keyword search with its saved history, the default page's hot
 * module tabs and tags, the result page's type tabs, and OrderLayout's line limit. Before each
 * test the backend is started and the stored history is removed. open builds SearchActivity and
 * keeps it in activity, so the fragment and view helpers work on the latest screen. search types a
 * word, taps the search button and waits until the app-list results equal the expected names. It
 * then checks that the default fragment is hidden and the result fragment shown.
 */
package com.tellerel.core.activities

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.tellerel.backend.BackendServer
import com.tellerel.core.R
import com.tellerel.core.adapters.search.SearchGameAdapter
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.fragments.MiniGameListFragment
import com.tellerel.core.fragments.ModuleDefaultFragment
import com.tellerel.core.fragments.SearchAppListFragment
import com.tellerel.core.fragments.SearchDefaultFragment
import com.tellerel.core.fragments.SearchResultFragment
import com.tellerel.core.uicustom.OrderLayout
import com.tellerel.core.utils.SpUtils
import com.tellerel.core.manager.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private lateinit var activity: SearchActivity

    @Before
    fun start() {
        BackendServer.start()
        // Removing the history key keeps words from an earlier test out of the history layout.
        SpUtils.remove(AppStorage.searchHistory())
    }

    private fun open(intent: Intent? = null) = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get().also { activity = it }

    /**
     * Takes the first attached fragment of type F, and first() throws if there is none.
     */
    private inline fun <reified F : Fragment> fragment() = activity.supportFragmentManager.fragments.filterIsInstance<F>().first()

    private fun view(id: Int): View = activity.findViewById(id)

    private fun texts(group: ViewGroup, id: Int? = null) =
        group.children.map { (if (id == null) it else it.findViewById(id)) as TextView }.map { it.text.toString() }.toList()

    /**
     * Returns null until the result fragment has an app-list child with a view, so awaitMain keeps
     * waiting for it.
     */
    private fun results() = fragment<SearchResultFragment>().childFragmentManager.fragments.filterIsInstance<SearchAppListFragment>()
        .firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.let { list -> (list.adapter as SearchGameAdapter).data.map { it.name } }

    private fun search(word: String, found: List<String>) {
        activity.findViewById<EditText>(R.id.search_edit).setText(word)
        view(R.id.search_button).performClick()
        awaitMain { results()?.takeIf { it == found } }
        assertTrue(fragment<SearchDefaultFragment>().isHidden && !fragment<SearchResultFragment>().isHidden)
    }

    @Test
    fun searchKeepsHistoryAndAHistoryTapSearchesAgainUntilCleared() {
        open()
        val history = view(R.id.history_layout) as ViewGroup
        assertEquals(View.GONE, history.visibility)
        search("星", listOf("星海远征"))
        search("卡牌", listOf("山海奇谭"))
        view(R.id.search_back).performClick()
        assertTrue(fragment<SearchResultFragment>().isHidden)
        // History is listed newest first, so searching "星" and then "卡牌" shows "卡牌" before "星".
        assertEquals(listOf("卡牌", "星"), texts(history))
        // Tapping the second entry searches "星" again and puts it back in the search box. The
        // stored string becomes "星,卡牌", so the repeated word moves to the front without a second
        // copy.
        history.getChildAt(1).performClick()
        awaitMain { results()?.takeIf { it == listOf("星海远征") } }
        assertEquals("星", activity.findViewById<EditText>(R.id.search_edit).text.toString())
        assertEquals("星,卡牌", SpUtils.getString(AppStorage.searchHistory(), ""))
        view(R.id.search_back).performClick()
        view(R.id.clear_history).performClick()
        // Clearing hides both the history and its header and empties the stored string.
        assertEquals(listOf(View.GONE, View.GONE), listOf(history.visibility, view(R.id.history_header).visibility))
        assertEquals("", SpUtils.getString(AppStorage.searchHistory(), ""))
        // With the result page already hidden, back finishes the activity.
        view(R.id.search_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun hotModuleTabSwitchesThePageAndAHotTagLandsOnTheMainScreensCategoryPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen's search entry starts the search activity, and its intent is reused to
        // open it here.
        awaitMain { main.findViewById<View>(R.id.search_entry) }.performClick()
        open(shadowOf(main).nextStartedActivity)
        val modules = view(R.id.hot_module_list) as RecyclerView
        // page gives the names in the resumed module page, or null while that page is empty, so
        // that awaitMain waits for its content.
        fun page() = fragment<SearchDefaultFragment>().childFragmentManager.fragments.filterIsInstance<ModuleDefaultFragment>()
            .firstOrNull { it.isResumed }?.view?.let { texts(it as ViewGroup, R.id.name) }?.takeIf { it.isNotEmpty() }
        assertEquals(listOf("星海远征", "旧日回响"), awaitMain { page() }.take(2))
        assertEquals(listOf("热门游戏", "分类精选", "二游合集"), texts(modules, R.id.tv_module_name))
        // Tapping the second module tab loads its page and leaves only that tab selected.
        modules.getChildAt(1).performClick()
        assertEquals(listOf("萌宠农场", "山海奇谭"), awaitMain { page()?.takeIf { it[0] == "萌宠农场" } })
        assertEquals(listOf(false, true, false), modules.children.map { it.isSelected }.toList())
        val tags = view(R.id.tags_layout) as OrderLayout
        assertEquals(listOf("角色扮演", "卡牌", "休闲", "策略"), texts(tags))
        tags.getChildAt(1).performClick()
        // Tapping the second tag stores category id 2 and position 2 and finishes the search
        // screen. The main screen's pager then moves to page 1.
        assertEquals(listOf(2, 2), listOf(AppStorage.categoryId, AppStorage.categoryPosition))
        assertTrue(activity.isFinishing)
        awaitMain { main.findViewById<ViewPager2>(R.id.pager).currentItem.takeIf { it == 1 } }
    }

    @Test
    fun resultTabsShowMiniGamesOnlyWhenShownAndATapSwitchesThePage() {
        open()
        search("星", listOf("星海远征"))
        // Before the package below is installed, the type tabs stay hidden and the pager holds a
        // single page.
        assertEquals(View.GONE, view(R.id.rv_search_type).visibility)
        val result = fragment<SearchResultFragment>()
        // A recreated view builds the same tabs again.
        activity.supportFragmentManager.beginTransaction().detach(result).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(result).commitNow()
        assertEquals(1, result.requireView().findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount)
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        open()
        search("星", listOf("星海远征"))
        val tabs = view(R.id.rv_search_type) as RecyclerView
        val pager = fragment<SearchResultFragment>().requireView().findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(listOf("应用", "小游戏"), texts(tabs, R.id.tv_type_title))
        // This word finds no apps, and the second tab then lists one mini game.
        search("跳", emptyList())
        tabs.getChildAt(1).performClick()
        assertEquals(1, pager.currentItem)
        awaitMain { fragment<SearchResultFragment>().childFragmentManager.fragments.filterIsInstance<MiniGameListFragment>().firstOrNull()
            ?.view?.let { (it as RecyclerView).adapter?.itemCount }?.takeIf { it == 1 } }
        assertEquals(listOf(false, true), tabs.children.map { it.isSelected }.toList())
        // A new search returns the pager to page 0 with the first tab selected.
        search("卡牌", listOf("山海奇谭"))
        assertEquals(0, pager.currentItem)
        assertEquals(listOf(true, false), tabs.children.map { it.isSelected }.toList())
    }

    @Test
    fun orderLayoutKeepsAtMostItsMaxLines() {
        val layout = OrderLayout(RuntimeEnvironment.getApplication()).apply { setMaxLine(2) }
        repeat(10) { layout.addView(View(layout.context).apply { layoutParams = ViewGroup.LayoutParams(300, 50) }) }
        // Width is fixed at 1000 px, and height is unbounded so that only the line limit caps it.
        layout.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        layout.layout(0, 0, 1000, layout.measuredHeight)
        // Of the 10 children, 7 are kept: four on the first line at top 0 and three on the second
        // at top 62.
        assertEquals(7, layout.childCount)
        assertEquals(listOf(0, 0, 0, 0, 62, 62, 62), layout.children.map { it.top }.toList())
    }
}
