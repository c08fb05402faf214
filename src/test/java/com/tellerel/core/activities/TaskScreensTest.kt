/*
 * Checks the daily-task, game-task, points-mall and point-detail screens against the backend.
 * Tests log in by storing a token and a user id, open screens with setup(), and wait with
 * idleUntil, which runs the main looper until its condition holds. dailyTasks returns the
 * daily-task screen only after its basic list has rows, so that later checks see loaded data. The
 * game-task test then reads the points it earned on the mall and point-detail screens.
 */
package com.tellerel.core.activities

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tellerel.backend.BackendServer
import com.tellerel.core.R
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.dao.DataStore
import com.tellerel.core.ext.createEmptyProxy
import com.tellerel.core.fragments.MallGoodsFragment
import com.tellerel.core.old.download.down.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TaskScreensTest {

    @Before
    fun startServer() {
        // Runs before each test, so every screen opened has a backend to load from.
        BackendServer.start()
    }

    private fun logIn(uid: String) {
        AppStorage.setToken("tok-$uid")
        AppStorage.spUserId = uid
    }

    private fun <T : Activity> open(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

    /**
     * The !! throws when the row is not bound yet, so callers wait until its view holder exists.
     */
    private fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun dailyTasks(): DailyTaskActivity =
        open(DailyTaskActivity::class.java).also { a -> idleUntil { (a.findViewById<RecyclerView>(R.id.rvJichu).adapter?.itemCount ?: 0) > 0 } }

    @Test
    fun dailyTasksShowProgressAndBothListsOfTheUser() {
        logIn("10001")
        var resumes = 0
        // createEmptyProxy supplies the other callbacks, and only resumes are counted. The
        // assertion below expects exactly one resume for the opened screen.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks by createEmptyProxy() {
            override fun onActivityResumed(activity: Activity) { resumes++ }
        })
        val activity = dailyTasks()
        assertEquals(1, resumes)
        // Progress reads 2 done out of a total of 10.
        assertEquals("2", activity.findViewById<TextView>(R.id.tvDone).text)
        assertEquals("/10 个", activity.findViewById<TextView>(R.id.tvTotal).text)
        val jichu = activity.findViewById<RecyclerView>(R.id.rvJichu)
        val renzheng = activity.findViewById<RecyclerView>(R.id.rvRenzheng)
        assertEquals(5, jichu.adapter!!.itemCount)
        assertEquals(5, renzheng.adapter!!.itemCount)
        assertEquals("签到", jichu.row(0).text(R.id.tvStatus))
        assertEquals("已完成", jichu.row(1).text(R.id.tvStatus))
        assertEquals("绑定手机", renzheng.row(2).text(R.id.title))
        assertEquals("已完成", renzheng.row(2).text(R.id.tvStatus))
    }

    @Test
    fun undoneSignInRowOpensSignInOnlyWhenLoggedIn() {
        val guest = dailyTasks()
        guest.findViewById<RecyclerView>(R.id.rvJichu).row(0).performClick()
        // As a guest, tapping the undone sign-in row starts nothing.
        assertNull(shadowOf(guest).nextStartedActivity)

        logIn("10001")
        val user = dailyTasks()
        user.findViewById<RecyclerView>(R.id.rvJichu).row(0).performClick()
        assertEquals(SignNewActivity::class.java.name, shadowOf(user).nextStartedActivity.component!!.className)
    }

    @Test
    fun rechargeRowOpensTheRechargePageWithTheUid() {
        logIn("10001")
        val activity = dailyTasks()
        activity.findViewById<RecyclerView>(R.id.rvJichu).row(2).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, intent.component!!.className)
        assertEquals("平台币充值", intent.getStringExtra(DataStore.TITLE))
        val url = intent.getStringExtra(DataStore.URL)!!
        // The logged-in uid 10001 sits in the url's query. The url is passed as the message, so a
        // failure shows it.
        assertTrue(url, url.startsWith("https://pay.example//?ct=h5apppay&uid=10001&dmp_info="))
    }

    @Test
    fun gameTasksArePagedSignUpRunsAndClaimPaysThePoints() {
        logIn("10002")
        val activity = open(GamePlayActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The first page holds at least 5 rows. Scrolling to the end loads the rest, for 7, and
        // scrolling back lets row 1 be bound for the taps below.
        idleUntil { list.adapter!!.itemCount >= 5 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idleUntil { list.adapter!!.itemCount == 7 }
        list.scrollToPosition(0)
        idleUntil { list.findViewHolderForAdapterPosition(1) != null }

        // Signing up on row 1 marks it as running, and claiming row 0 marks it as claimed.
        list.row(1).findViewById<View>(R.id.tvStatus).performClick()
        idleUntil { list.row(1).text(R.id.tvStatus) == "进行中" }
        list.row(0).findViewById<View>(R.id.tvStatus).performClick()
        idleUntil { list.row(0).text(R.id.tvStatus) == "已领取" }

        val mall = open(IntegralMallActivity::class.java)
        // The claim pays 50 points. These show in the mall's total and as the newest entry on the
        // point-detail screen.
        idleUntil { mall.findViewById<TextView>(R.id.tvPoint).text.toString() == "50.0" }
        val points = open(PointDetailActivity::class.java).findViewById<ViewPager>(R.id.viewPager).getChildAt(0)
            .findViewById<RecyclerView>(R.id.recyclerView)
        idleUntil { points.findViewHolderForAdapterPosition(0) != null }
        assertEquals("+50.00", points.row(0).text(R.id.jifen2))
        assertEquals("星河战记 · 角色升到10级", points.row(0).text(R.id.tv3))
    }

    @Test
    fun integralMallShowsItsTabsAndTheUsersPoints() {
        logIn("10001")
        val activity = open(IntegralMallActivity::class.java)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("实物商品", "虚拟商品"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // User 10001 holds 120 points.
        idleUntil { activity.findViewById<TextView>(R.id.tvPoint).text.toString() == "120.0" }

        // goods takes the one resumed goods fragment, so after a tab switch it follows the page
        // now shown.
        fun goods() = activity.supportFragmentManager.fragments.filterIsInstance<MallGoodsFragment>().single { it.isResumed }.requireView() as RecyclerView
        fun names() = (0 until goods().childCount).map { goods().getChildAt(it).text(R.id.name) }
        idleUntil { names() == listOf("游戏手柄", "机械键盘") }
        tabs.getTabAt(1)!!.view.performClick()
        idleUntil { names() == listOf("10元代金券", "月卡礼包") }
        assertEquals("100 积分", goods().getChildAt(0).text(R.id.points))
    }

    @Test
    fun ordersAskForLoginWhenLoggedOut() {
        val activity = open(IntegralMallActivity::class.java)
        // While logged out, tapping the orders view starts the login screen and shows the toast
        // asserted below.
        activity.findViewById<View>(R.id.order).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(QuickLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pointDetailPagesPointsAndIncomeAndStopsAtTheLastPage() {
        logIn("10001")
        val activity = open(PointDetailActivity::class.java)
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        fun page() = pager.getChildAt(0)
        fun rows() = page().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount
        idleUntil { rows() == 5 }
        val refresh = page().findViewById<SmartRefreshLayout>(R.id.root)
        // autoLoadMore returns true once a load starts. The first load takes 5 rows to 7, and
        // after the second call and a 2 s idle the count stays at 7.
        idleUntil { refresh.autoLoadMore() }
        idleUntil { rows() == 7 }
        idleUntil { refresh.autoLoadMore() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(7, rows())

        // Selecting the second kind tab loads the income list, whose first row is +12.50.
        activity.findViewById<TabLayout>(R.id.kindTabs).getTabAt(1)!!.select()
        idleUntil { page() != null && rows() == 3 }
        val first = page().findViewById<RecyclerView>(R.id.recyclerView).row(0)
        assertEquals("+12.50", first.text(R.id.jifen2))
        assertEquals("推广收益", first.text(R.id.tv3))
    }
}
