package com.tellerel.core.fragments

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tellerel.backend.BackendServer
import com.tellerel.core.R
import com.tellerel.core.activities.MoreMiniGameActivity
import com.tellerel.core.activities.QuickLoginActivity
import com.tellerel.core.beans.MiniGameVo
import com.tellerel.core.beans.UserInfoVo
import com.tellerel.core.manager.MiniGameManager
import com.tellerel.core.manager.awaitMain
import com.tellerel.core.utils.DensityUtils
import com.tellerel.core.utils.LoginUtils
import com.tellerel.core.views.RightEndScrollableView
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class MiniGameFragmentTest {
    private lateinit var host: AppCompatActivity
    private lateinit var page: RecyclerView

    @Before
    fun openPage() {
        BackendServer.start()
    }

    private fun open() {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MiniGameFragment()).commitNow()
        page = host.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as RecyclerView }
        awaitMain { page.adapter!!.itemCount.takeIf { it > 0 } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun thePageShowsTheRankTabsTheRowsAndOpensMore() {
        open()
        val tabs = page.getChildAt(0)
        assertEquals(listOf("热玩榜", "新游榜"), texts(tabs.findViewById(R.id.tab_recycler)))
        println(texts(page))
        val card = page.getChildAt(1).findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0)
        card.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(QuickLoginActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
        page.getChildAt(2).findViewById<View>(R.id.view_all).performClick()
        val more = Robolectric.buildActivity(MoreMiniGameActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val refresh = more.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        val list = refresh.findViewById<RecyclerView>(R.id.recycler_view)
        awaitMain { list.adapter!!.itemCount.takeIf { it == 10 } }
        refresh.autoLoadMore()
        awaitMain { list.adapter!!.itemCount.takeIf { it == 13 } }
        refresh.autoRefresh()
        awaitMain { list.adapter!!.itemCount.takeIf { it == 10 } }
        refresh.autoLoadMore()
        awaitMain { list.adapter!!.itemCount.takeIf { it == 13 } }
        println((0 until 13).map { list.adapter!!.getItemViewType(it) })
    }
}
