/*
 * Drives JumpManager from a main activity backed by the local server and reads which screen each
 * request started from Robolectric's record of started activities. handleJump takes a JSON object
 * keyed by jumpType. navigate takes a numeric code, a login flag and an optional URL, and some
 * codes act only once a login is saved. The sdkJump tests open the main activity on a deep link
 * carrying base64 JSON. They check which links are accepted and that an accepted link opens a web
 * page with the passed token and the calling game's icon in a float ball. They also check that a
 * token for a different account brings up a prompt to switch.
 */
package com.tellerel.core.manager

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ObservableField
import com.tellerel.backend.BackendServer
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.CommonWebActivity
import com.tellerel.core.activities.MainActivity
import com.tellerel.core.activities.QuickLoginActivity
import com.tellerel.core.adapters.viewHolder.LoginViewHolder
import com.tellerel.core.beans.UserInfoVo
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.dao.DataStore
import com.tellerel.core.databinding.LoginBinding
import com.tellerel.core.dialog.ActionDialog
import com.tellerel.core.utils.LoginUtils
import com.tellerel.core.views.DraggableLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class JumpManagerTest {
    /**
     * Set before each test; sdkJump replaces it with an activity launched from a link.
     */
    private lateinit var main: MainActivity

    @Before
    fun startApp() {
        BackendServer.start()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Drains the main looper so work posted by a jump runs before its result is read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Saves a login for uid 10001, which is what the login-only codes and the account-switch test
     * need.
     */
    private fun logIn() = LoginUtils.saveLogin("tok-10001", UserInfoVo(uid = "10001"))

    /**
     * Each jump drains the looper afterwards so the started activity is already recorded when
     * started() reads it.
     */
    private fun jump(json: String) = JumpManager.instance.handleJump(main, JSONObject(json)).also { idle() }

    private fun navigate(type: Int, url: String = "", isLogin: Boolean = false) =
        JumpManager.instance.navigate(main, isLogin, type, "", url).also { idle() }

    /** The screen started last, as "SimpleName key=value..." for the extras named. */
    private fun started(vararg keys: String): String? = shadowOf(main).nextStartedActivity?.let { intent ->
        (listOf(intent.component!!.className.substringAfterLast('.')) + keys.map { "$it=${intent.extras?.get(it)}" }).joinToString(" ")
    }

    @Test
    fun handleJumpReachesEachJumpTypesScreen() {
        val game = ComponentName("com.game.star", "com.game.star.Main")
        // Registers a launcher activity for the package so openGame can resolve and start it.
        shadowOf(main.packageManager).addActivityIfNotPresent(game)
        shadowOf(main.packageManager).addIntentFilterForActivity(game, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        jump("""{"jumpType":"openGame","packageName":"com.game.star"}""")
        assertEquals(game, shadowOf(main).nextStartedActivity.component)
        // A package with no registered activity leads to a toast and starts nothing.
        jump("""{"jumpType":"openGame","packageName":"com.game.absent"}""")
        assertEquals("请安装游戏或重新下载", ShadowToast.getTextOfLatestToast())
        assertNull(started())

        jump("""{"jumpType":"bindingPhone"}""")
        // The type extra is read under the key DataStore.typeKey returns.
        assertEquals("BindPhoneActivity type=binding", started(DataStore.typeKey()))
        jump("""{"jumpType":"gameDetail","gameId":"1001"}""")
        assertEquals("GameDetailActivity gid=1001", started("gid"))
        jump("""{"jumpType":"myCoupon"}""")
        assertEquals("MyCouponActivity", started())
        jump("""{"jumpType":"login"}""")
        assertEquals("QuickLoginActivity", started())
        jump("""{"jumpType":"wealJump","wealJumpType":2}""")
        assertEquals("CollectionActivity", started())
        // With netLogin set, the same weal jump starts nothing here, where this test saved no
        // login.
        jump("""{"jumpType":"wealJump","netLogin":1,"wealJumpType":2}""")
        assertNull(started())
    }

    @Test
    fun navigateOpensEachCodesScreenWithItsExtras() {
        // Codes that need a login; before logIn none of them starts a screen.
        val loginOnly = listOf(102, 329, 331, 332, 342, 355, 356)
        loginOnly.forEach { navigate(it) }
        assertNull(started())

        logIn()
        val type = DataStore.typeKey()
        // Maps each screen's simple name to every code expected to open it; for example, 310 and
        // 345 both open RankActivity.
        val screens = mapOf(
            "CollectionActivity" to listOf(2), "BillActivity" to listOf(3), "SmallAccountManagerActivity" to listOf(4),
            "SelectActivity" to listOf(5), "SafetyActivity" to listOf(6), "TiedMoneyActivity" to listOf(8),
            "TaskCenterActivity" to listOf(102), "RankActivity" to listOf(310, 345), "ServerActivity" to listOf(312, 344),
            "CouponActivity" to listOf(314, 338), "GamePlayActivity" to listOf(320, 336, 346, 347),
            "SignNewActivity" to listOf(321, 330, 351), "MyDiscussActivity" to listOf(322),
            "IntegralMallActivity" to listOf(323, 343), "DailyTaskActivity" to listOf(324), "PointsMallActivity" to listOf(329),
            "AnswerActivity" to listOf(331, 350), "PointDetailActivity" to listOf(340), "RecoverActivity" to listOf(355),
            "NoticeActivity" to listOf(359),
        )
        // The code is the assertion message, so a failure names it.
        screens.forEach { (screen, codes) -> codes.forEach { navigate(it); assertEquals("$it", screen, started()) } }
        // Codes that open BaseFragmentActivity, each paired with the type extra it must carry; for
        // example, 337 gives 17.
        mapOf(311 to 2, 339 to 2, 337 to 17, 352 to 13, 358 to 19, 360 to 18, 361 to 15, 362 to 16).forEach { (code, n) ->
            navigate(code)
            assertEquals("$code", "BaseFragmentActivity $type=$n", started(type))
        }
        // Codes that open AccountMallActivity with their type extra; 325 passes none, so the extra
        // reads null.
        mapOf(325 to null, 332 to 2, 342 to 2, 356 to 0).forEach { (code, n) ->
            navigate(code)
            assertEquals("$code", "AccountMallActivity $type=$n", started(type))
        }
        navigate(0)
        assertEquals("CommonWebActivity url=https://web-app-embed.portal.example/gift/myGift", started("url"))
        navigate(7)
        assertEquals("WebActivity url=https://gd.portal.example//?ct=app&ac=problem", started("url"))
        // These addresses end with a t parameter that differs between runs, so only the prefix,
        // including uid 10001, is compared.
        listOf(327, 341).forEach {
            navigate(it)
            assertTrue(started("url")!!.startsWith("WebActivity url=https://gd.portal.example//?ct=app&ac=shenqing&uid=10001&t="))
        }
        // An unmatched code with a URL opens that URL in WebActivity; without a URL it starts
        // nothing and shows a toast.
        navigate(999, "https://h5.example/new")
        assertEquals("WebActivity url=https://h5.example/new", started("url"))
        navigate(999)
        assertNull(started())
        assertEquals("功能升级中", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theLoginRowOpensTheLoginHost() {
        // The login row is built outside any list and bound with the main activity as its host.
        val row = LoginViewHolder(LoginBinding.inflate(main.layoutInflater, null, false))
        row.bind(ObservableField(false), main)
        row.binding.loginButton.performClick()
        // The start may be posted, so it is awaited rather than read at once.
        assertEquals(QuickLoginActivity::class.java.name, awaitMain { shadowOf(main).nextStartedActivity }.component!!.className)
    }

    /**
     * Base64 without line breaks, then URI-encoded so '+', '/' and '=' survive as a query value.
     */
    private fun base64(json: String) = Uri.encode(Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP))

    /** Opens the app on the game SDK's link and returns the screen the link started, if any. */
    private fun sdkJump(path: String, type: String, url: String?, token: String): Intent? {
        // The link carries the path and type, plus jumpData only when a url is given, and always a
        // tansBean with the token and the calling game's package.
        val link = "wehayoo://com.xl.wehayoo$path?type=$type" + (url?.let { "&jumpData=${base64("""{"url":"$it"}""")}" } ?: "") +
            "&tansBean=${base64("""{"appToken":"$token","gamePackageName":"com.game.star"}""")}"
        // Launching the main activity with this VIEW intent makes it handle the link during setup;
        // the new activity replaces main, so started() reads its starts.
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun sdkJumpOpensThePageWithTheTokenUnderTheGamesFloatBall() {
        val icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // Gives the calling game's package an icon so the float ball has one to show.
        shadowOf(main.packageManager).setApplicationIcon("com.game.star", BitmapDrawable(main.resources, icon))
        // A wrong path or an empty type starts nothing.
        assertNull(sdkJump("/other", "1", "https://gd.portal.example/gift", "tok-10002"))
        assertNull(sdkJump("/sdk_jump", "", "https://gd.portal.example/gift", "tok-10002"))

        // Only https addresses on the portal host are accepted; another host or plain http starts
        // nothing.
        assertNull(sdkJump("/sdk_jump", "1", "https://h5.example/gift", "tok-10002"))
        assertNull(sdkJump("/sdk_jump", "1", "http://gd.portal.example/gift", "tok-10002"))

        val intent = sdkJump("/sdk_jump", "1", "https://gd.portal.example/gift", "tok-10002")!!
        assertEquals(CommonWebActivity::class.java.name, intent.component?.className)
        assertEquals("https://gd.portal.example/gift", intent.getStringExtra("url"))
        assertEquals("tok-10002", intent.getStringExtra("token"))
        val web = Robolectric.buildActivity(CommonWebActivity::class.java, intent).setup().get()
        val ball = web.findViewById<ViewGroup>(android.R.id.content).let { content ->
            (0 until content.childCount).map { content.getChildAt(it) }.single { it is DraggableLayout } as ViewGroup
        }
        // The float ball's first child shows the calling game's icon, compared pixel for pixel.
        assertTrue(((ball.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap.sameAs(icon))
    }

    @Test
    fun sdkJumpForAnotherAccountAsksToSwitchToIt() {
        // Logged in as 10001 while the link carries the token of another account.
        logIn()
        val web = Robolectric.buildActivity(CommonWebActivity::class.java, sdkJump("/sdk_jump", "1", "https://gd.portal.example/gift", "tok-10002")).setup().get()
        idle()
        // The switch prompt is shown as an ActionDialog fragment.
        val dialog = web.supportFragmentManager.fragments.single { it is ActionDialog } as ActionDialog
        dialog.requireView().findViewById<TextView>(R.id.tv_switch).performClick()
        // The saved token changes only after the tap has been handled asynchronously, so it is
        // polled.
        awaitMain { AppStorage.getToken()?.takeIf { it == "tok-10002" } }
        assertEquals("10002", AppStorage.uid())
    }

    @Test
    fun sdkJumpToTheCallCenterWithoutJumpDataOpensItsPageUnderItsTitle() {
        // Type 3 with no jumpData still starts a screen, the browser.
        val intent = sdkJump("/sdk_jump", "3", null, "tok-10002")!!
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        assertEquals(main.getString(R.string.string_call_center), browser.findViewById<TextView>(R.id.title).text)
        // The page loaded is the fixed call-center address, since the link carried none.
        assertEquals("https://support.example//?ct=app&ac=problem", shadowOf(browser.findViewById<WebView>(R.id.web)).lastLoadedUrl)
    }
}
