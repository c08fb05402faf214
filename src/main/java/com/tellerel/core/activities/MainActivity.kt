/*
 * Hosts the four main pages in a ViewPager2 driven only by the tabs, since swiping is turned off.
 * Pages and tab titles both come from the pages list, in the same order. The launching intent's
 * data string goes to SchemeJumpManager, and an EventBus event tagged "jump_classify_game",
 * received because BaseActivity registers the activity, switches to the category page.
 */
package com.tellerel.core.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.R
import com.tellerel.core.fragments.CategoryFragment
import com.tellerel.core.fragments.HomeFragment
import com.tellerel.core.fragments.MineBodyFragment
import com.tellerel.core.fragments.MiniGameFragment
import com.tellerel.core.manager.SchemeJumpManager
import com.tellerel.core.views.setupTabs
import org.simple.eventbus.Subscriber
import org.simple.eventbus.ThreadMode

class MainActivity : BaseActivity() {

    /** The pages in tab order with their tab titles. */
    private val pages: List<Pair<Int, () -> Fragment>> = listOf(
        R.string.main_tab_home to ::HomeFragment,
        R.string.main_tab_category to ::CategoryFragment,
        R.string.main_tab_mini_game to ::MiniGameFragment,
        R.string.main_tab_mine to ::MineBodyFragment,
    )
    private lateinit var pager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // dataString is null when the activity was not opened from a link.
        SchemeJumpManager.instance.handleSchemeJump(this, intent.dataString)
        pager = findViewById(R.id.pager)
        pager.isUserInputEnabled = false
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = pages.size

            // Calls the constructor reference anew, so every request gets a fresh fragment;
            // FragmentStateAdapter restores a saved page's state.
            override fun createFragment(position: Int) = pages[position].second()
        }
        // Titles are resolved in the order of pages, so tab i selects page i.
        findViewById<TabLayout>(R.id.tabs).setupTabs(pages.map { getString(it.first) }, pager)
    }

    /**
     * false jumps without the smooth-scroll animation.
     */
    fun switchToCategory() = pager.setCurrentItem(CATEGORY_PAGE, false)

    /** A hot tag of the search page stored its category: show it. */
    @Subscriber(tag = "jump_classify_game", mode = ThreadMode.MAIN)
    fun onJumpClassifyGame(any: Any) = switchToCategory()

    private companion object {
        // Must match the index of the category entry in pages.
        const val CATEGORY_PAGE = 1
    }
}
