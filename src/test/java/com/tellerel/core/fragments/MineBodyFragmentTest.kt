/*
 * Walks the profile tab of the main screen. Logged out, its list holds one row with a visible
 * login button. After a token is stored and the activity is paused and resumed, the list shows
 * played games from the backend with a download button. A load-more then appends the next page
 * until none remain.
 */
package com.tellerel.core.fragments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tellerel.backend.BackendServer
import com.tellerel.core.R
import com.tellerel.core.activities.MainActivity
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.manager.awaitMain
import com.tellerel.core.old.download.down.idleUntil
import com.tellerel.core.uicustom.CustomTabView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineBodyFragmentTest {
    @Test
    fun showsTheLoginRowLoggedOutThenThePlayedGamesAPageAtATime() {
        BackendServer.start()
        val page = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The fourth tab is expected to be the profile tab, and its title is checked before it is
        // tapped.
        val mine = page.get().findViewById<TabLayout>(R.id.tabs).getTabAt(3)!!
        assertEquals("我的", (mine.customView as CustomTabView).findViewById<TextView>(R.id.tv_title).text)
        mine.view.performClick()
        // The fragment appears only after the tab switch is processed, so the lookup is retried
        // until exactly one instance exists.
        val fragment = awaitMain { page.get().supportFragmentManager.fragments.filterIsInstance<MineBodyFragment>().singleOrNull() }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val refresh = fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        idleUntil { list.childCount == 1 }
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.login_button).visibility)

        AppStorage.setToken("tok-10001")
        // The pause and resume cycle gives the fragment the chance to reload now that a token is
        // stored.
        page.pause().resume()
        val names = { (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.gameName).text.toString() } }
        idleUntil { list.childCount == 2 }
        assertEquals(listOf("星海远征", "山海奇谭"), names())
        assertEquals("下载", list.getChildAt(0).findViewById<TextView>(R.id.downloadStatus).text.toString())
        // The button background is checked by the drawable resource it was created from.
        assertEquals(R.drawable.download_btn_stroke_r20, shadowOf(list.getChildAt(0).findViewById<View>(R.id.downloadBg).background).createdFromResId)

        refresh.autoLoadMore()
        idleUntil { list.childCount == 3 }
        assertEquals(listOf("星海远征", "山海奇谭", "旧日回响"), names())
        // autoLoadMore returns false once the last page has been reached, so no further load
        // starts.
        assertFalse(refresh.autoLoadMore())
    }
}
