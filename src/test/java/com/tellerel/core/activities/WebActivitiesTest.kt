/*
 * Tests the two web screens, CommonWebActivity and WebActivity, and the dialogs they open. Each
 * screen is started from a main screen built before every test, and the page's bridge is then
 * driven directly. pageCalls stands in for the page's script: it calls a bridge method through the
 * DWebView with the arguments under a data key, reads the data field of the JSON answer, and idles
 * the main looper. Calls back into the page are checked through the shadow's last evaluated
 * script, which must name the page method. Screen events arrive by tag through the simple
 * EventBus, and file picks through the picture selector's shared config.
 */
package com.tellerel.core.activities

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.tellerel.core.utils.DensityUtils
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.widget.TextView
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.tellerel.backend.BackendServer
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.beans.UserInfoVo
import com.tellerel.core.beans.WebRightButtonEvent
import com.tellerel.core.dialog.PayDialog
import com.tellerel.core.dialog.WebDialog
import com.tellerel.core.manager.awaitMain
import com.tellerel.core.manager.backend
import com.tellerel.core.utils.LoginUtils
import com.tellerel.core.utils.WindowUtils
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber
import wendu.dsbridge.DWebView
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WebActivitiesTest {
    private lateinit var main: MainActivity

    @Before
    fun startApp() {
        BackendServer.start()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Starts the activity that [start] starts from the main screen. */
    private fun <T : Activity> launch(type: Class<T>, start: () -> Unit): T {
        start()
        // The main screen records the intent it started. The class check fails early when start
        // opened some other screen.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun commonWeb(url: String) = launch(CommonWebActivity::class.java) { CommonWebActivity.start(main, url) }

    private fun web(url: String) = launch(WebActivity::class.java) { WebActivity.startWeb(main, url) }

    /**
     * Every helper reaches the page through this web view found by id.
     */
    private val Activity.page get() = findViewById<DWebView>(R.id.web_view)

    /** A call of the page's script to a bridge method, answered as the bridge answers it. */
    private fun Activity.pageCalls(method: String, data: String = "null"): Any? =
        JSONObject(page.call(method, """{"data":$data}""")).opt("data").also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * orEmpty turns a missing script into "", so a contains check fails instead of throwing.
     */
    private fun Activity.lastScript() = shadowOf(page).lastEvaluatedJavascript.orEmpty()

    /** The button shows [text], and a tap runs the page's function [method]. */
    private fun Activity.tapCallsPage(button: TextView, text: String, method: String) {
        assertEquals(View.VISIBLE, button.visibility)
        assertEquals(text, button.text)
        button.performClick()
        idle()
        // The script is passed as the message, so a failure shows what was sent.
        assertTrue(lastScript(), lastScript().contains("\"method\":\"$method\""))
    }

    @Test
    fun commonWebShowsTheTitleBarUnlessShowTitleOrTheCallerSaysOtherwise() {
        val shown = commonWeb("https://h5.example/gift")
        assertEquals("https://h5.example/gift", shadowOf(shown.page).lastLoadedUrl)
        // cl_root is the title bar, which shows by default.
        assertEquals(View.VISIBLE, shown.findViewById<View>(R.id.cl_root).visibility)

        val hidden = commonWeb("https://h5.example/gift?show_title=0")
        assertEquals("https://h5.example/gift?show_title=0", shadowOf(hidden.page).lastLoadedUrl)
        // show_title=0 in the url hides the title bar.
        assertEquals(View.GONE, hidden.findViewById<View>(R.id.cl_root).visibility)

        val kept = launch(CommonWebActivity::class.java) { CommonWebActivity.startWithDisplay(main, "https://h5.example/gift", false) }
        shadowOf(kept.page).webChromeClient.onReceivedTitle(kept.page, "礼包中心")
        // Passing false to startWithDisplay hides the bar, and a later title from the page does
        // not bring it back.
        assertEquals(View.GONE, kept.findViewById<View>(R.id.cl_root).visibility)
    }

    @Test
    fun pageSetsTitleAndActionButtonGoesBackAndCloses() {
        val web = commonWeb("https://h5.example/gift")
        // The same title and action-button calls work under both the wehayoo and CommonWebJsApi
        // names.
        web.pageCalls("wehayoo.setTitle", """{"title":"礼包中心"}""")
        web.pageCalls("wehayoo.setActionButton", """{"text":"规则","textSize":14,"textColor":"#FF7D1F","callback":"onRule"}""")
        assertEquals("礼包中心", web.findViewById<TextView>(R.id.tv_title).text)
        web.tapCallsPage(web.findViewById(R.id.tv_action_button), "规则", "onRule")

        // While the page can go back, each back call steps back in its history instead of closing,
        // so two calls give two goBack invocations.
        shadowOf(web.page).setCanGoBack(true)
        web.pageCalls("wehayoo.back")
        web.pageCalls("CommonWebJsApi.back")
        assertEquals(2, shadowOf(web.page).goBackInvocations)
        assertFalse(web.isFinishing)
        // Only closeWebView finishes the screen.
        web.pageCalls("wehayoo.closeWebView", "{}")
        assertTrue(web.isFinishing)
    }

    @Test
    fun commonWebJsApiCallsChangeTheScreen() {
        val web = commonWeb("https://h5.example/gift")
        web.pageCalls("CommonWebJsApi.setTitle", """{"title":"礼包中心"}""")
        assertEquals("礼包中心", web.findViewById<TextView>(R.id.tv_title).text)
        web.pageCalls("CommonWebJsApi.setActionButton", """{"text":"规则","textSize":14,"textColor":"#FF7D1F","callback":"onRule"}""")
        web.tapCallsPage(web.findViewById(R.id.tv_action_button), "规则", "onRule")
        web.pageCalls("CommonWebJsApi.setTitleBackground", """{"color":"#FF123456"}""")
        // The colour string is parsed as ARGB and set on the title bar's background.
        assertEquals(0xFF123456.toInt(), (web.findViewById<View>(R.id.cl_root).background as ColorDrawable).color)
        web.pageCalls("CommonWebJsApi.openWebView", """{"url":"https://h5.example/rules"}""")
        // openWebView starts a new screen that carries the url under "url".
        assertEquals("https://h5.example/rules", shadowOf(web).nextStartedActivity.getStringExtra("url"))
        web.pageCalls("CommonWebJsApi.closeWebView")
        assertTrue(web.isFinishing)
    }

    @Test
    fun startWebWhileOfflineToastsAndDoesNotOpen() {
        val connectivity = main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, startWeb shows a toast and starts nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        WebActivity.startWeb(main, "https://h5.example/help")
        assertEquals("请检查网络状态", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun rightButtonEventShowsTheButtonAndATapCallsThePage() {
        val web = web("https://h5.example/help")
        // An event posted with the web_right_button tag shows a text button. Tapping it calls the
        // page method named in the event.
        EventBus.getDefault().post(WebRightButtonEvent(name = "分享", type = 0, iconType = 0, calll = "onShare"), "web_right_button")
        web.tapCallsPage(web.findViewById(R.id.right_text), "分享", "onShare")

        // The 12-character title is cut to its first 10 characters plus "...".
        shadowOf(web.page).webChromeClient.onReceivedTitle(web.page, "周末狂欢限时福利活动开启")
        val title = web.findViewById<TextView>(R.id.title_text)
        assertEquals("周末狂欢限时福利活动...", title.text)
        // A colour string posted under web_dark_style turns the title text white.
        EventBus.getDefault().post("#FF222222", "web_dark_style")
        assertEquals(Color.WHITE, title.currentTextColor)
    }

    @Test
    fun fileChooserOpensThePickerPerTypeAndAnswersThePickedPaths() {
        // With both media permissions granted, the chooser can open the picker without a prompt.
        shadowOf(MyApplication.instance).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val web = web("https://h5.example/upload")
        // The asserted pick limit of 6 below equals 9 minus 3 from these two values.
        web.pageCalls("wehayoo.setMaxUpImageSize", """{"maxLoadImageSize":9,"upLoadSize":3}""")
        val chrome = shadowOf(web.page).webChromeClient
        val answers = mutableListOf<Array<Uri>?>()
        // Each accept type must set its own picker mode: image, video, or all.
        for ((accept, mode) in listOf("image/*" to SelectMimeType.ofImage(), "video/*" to SelectMimeType.ofVideo(), "*/*" to SelectMimeType.ofAll())) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            chrome.onShowFileChooser(web.page, ValueCallback { answers += it }, object : WebChromeClient.FileChooserParams() {
                override fun getAcceptTypes() = arrayOf(accept)
                override fun getMode() = MODE_OPEN_MULTIPLE
                override fun isCaptureEnabled() = false
                override fun getTitle() = null
                override fun getFilenameHint() = null
                override fun createIntent() = Intent()
            })
            val picker = SelectorProviders.getInstance().selectorConfig
            assertEquals(mode, picker.chooseMode)
            assertEquals(6, picker.maxSelectNum)
            // A finished pick answers the picked file's Uri, and a cancelled one answers null.
            if (mode == SelectMimeType.ofAll()) picker.onResultCallListener.onCancel()
            else picker.onResultCallListener.onResult(arrayListOf(LocalMedia.generateLocalMedia("/sdcard/DCIM/a$mode", "image/jpeg")))
        }
        // There is one answer per chooser, so there are three in all.
        assertEquals(3, answers.size)
        assertArrayEquals(arrayOf(Uri.fromFile(File("/sdcard/DCIM/a${SelectMimeType.ofImage()}"))), answers[0])
        assertArrayEquals(arrayOf(Uri.fromFile(File("/sdcard/DCIM/a${SelectMimeType.ofVideo()}"))), answers[1])
        assertNull(answers[2])
    }

    @Test
    fun bridgesAnswerDeviceUserStatusBarAndInstalledApps() {
        // Saving a login lets the user bridge answer uid 10001.
        LoginUtils.saveLogin("tok-10001", UserInfoVo(uid = "10001", userName = "wh10001"))
        val web = web("https://h5.example/pay")
        assertTrue((web.pageCalls("wehayoo.getDevice") as JSONObject).length() > 0)
        assertEquals("10001", (web.pageCalls("PayJsApi.getUser") as JSONObject).getString("id"))
        // The status-bar height comes back as a JSON string, so it is parsed a second time.
        val height = JSONObject(web.pageCalls("wehayoo.getStatusBarHeight") as String).getInt("height")
        assertTrue(height >= 0)
        // isAppInstalled answers the strings "false" and "true", while the later install check
        // answers a boolean.
        assertEquals("false", web.pageCalls("wehayoo.isAppInstalled", """{"packageName":"com.tencent.mm"}"""))
        shadowOf(main.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        assertEquals("true", web.pageCalls("wehayoo.isAppInstalled", """{"packageName":"com.tencent.mm"}"""))
        assertEquals(true, web.pageCalls("PayJsApi.isWeChatInstalled"))

        web.pageCalls("wehayoo.Toast", """{"text":"已复制"}""")
        assertEquals("已复制", ShadowToast.getTextOfLatestToast())
        web.pageCalls("wehayoo.reportEvent", """{"event_id":"h5_share","ext":{"game_id":"101"}}""")
        // The event reaches the backend asynchronously, so the wait polls its events list until
        // one with this id appears.
        awaitMain { backend { list("events").lastOrNull { it.asJsonObject["event_id"].asString == "h5_share" } } }
        // logicJump with myCoupon starts MyCouponActivity and keeps onLogin, which the page
        // receives after login_success is posted.
        web.pageCalls("wehayoo.logicJump", """{"jumpType":"myCoupon","callback":"onLogin"}""")
        assertEquals(MyCouponActivity::class.java.name, shadowOf(web).nextStartedActivity.component?.className)
        EventBus.getDefault().post("", "login_success")
        idle()
        assertTrue(web.lastScript().contains("\"method\":\"onLogin\""))

        val refreshes = mutableListOf<String>()
        // Subscribes in place of a web fragment to the refresh_web_fragment tag and is registered
        // only around the call, so the assertion counts exactly one post.
        val webFragment = object {
            @Subscriber(tag = "refresh_web_fragment")
            fun onRefresh(event: String) { refreshes += event }
        }
        EventBus.getDefault().register(webFragment)
        web.pageCalls("wehayoo.refreshWebFragment")
        EventBus.getDefault().unregister(webFragment)
        assertEquals(1, refreshes.size)
    }

    @Test
    fun webDialogAndPayDialogOpenAndThePayCheckRunsOnceAfterResume() {
        val controller = Robolectric.buildActivity(CommonWebActivity::class.java,
            Intent(main, CommonWebActivity::class.java).putExtra("url", "https://h5.example/shop")).setup()
        val web = controller.get()
        // openWebDialog shows a WebDialog that loads the given url.
        web.pageCalls("wehayoo.openWebDialog", """{"url":"https://h5.example/notice","tans":true}""")
        val dialog = ShadowDialog.getLatestDialog() as WebDialog
        assertEquals("https://h5.example/notice", shadowOf(dialog.findViewById<DWebView>(R.id.web_view)).lastLoadedUrl)
        // setFullHeight sets the dialog window's height to MATCH_PARENT.
        val tall = WebDialog(web, "https://h5.example/notice", false).apply { setFullHeight() }
        tall.show()
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, tall.window!!.attributes.height)

        // showPayLoadDialog opens a PayDialog that loads payUrl and keeps the check callback. The
        // next resume calls that callback within the 1 s idle.
        web.pageCalls("wehayoo.showPayLoadDialog", """{"payUrl":"https://pay.example/order/1","checkPayCallBack":"onPayChecked"}""")
        val pay = ShadowDialog.getLatestDialog() as PayDialog
        assertEquals("https://pay.example/order/1", shadowOf(pay.findViewById<DWebView>(R.id.web_view)).lastLoadedUrl)
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(web.lastScript().contains("\"method\":\"onPayChecked\""))
        // This makes marker the newest script. A second pay check on the next resume would leave
        // onPayChecked as the last script, so the assertion shows that the check ran only once.
        web.page.callHandler("marker", arrayOf())
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(web.lastScript().contains("\"method\":\"marker\""))
        // webResumeCallBack registers onShown, which the next resume calls in the page.
        web.pageCalls("wehayoo.webResumeCallBack", """{"callback":["onShown"]}""")
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(web.lastScript().contains("\"method\":\"onShown\""))

        // openWebActivity also starts a new screen carrying the url under "url".
        web.pageCalls("wehayoo.openWebActivity", """{"url":"https://h5.example/rules"}""")
        assertEquals("https://h5.example/rules", shadowOf(web).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun fullScreenStyleFourFadesItsBarUnderTheStatusBarAndTakesThePagesColour() {
        // screenFullStyle=4 in the url hides the normal title layout and shows the top bar layout.
        // That layout's spacer takes the status bar's height.
        val web = web("https://h5.example/event?screenFullStyle=4")
        assertEquals(View.GONE, web.findViewById<View>(R.id.title_layout).visibility)
        assertEquals(View.VISIBLE, web.findViewById<View>(R.id.top_bar_layout).visibility)
        assertEquals(WindowUtils.getStatusBarHeight(web), web.findViewById<View>(R.id.status_bar_space).layoutParams.height)
        web.pageCalls("wehayoo.setFullScreenStyle", """{"bgColor":"#FF123456","icon":""}""")
        // A scroll of 150 leaves the bar at alpha 0.5, coloured with the background colour set
        // just before.
        web.pageCalls("wehayoo.scrollWeb", """{"scrollY":150}""")
        val bar = web.findViewById<View>(R.id.top_bar)
        assertEquals(0xFF123456.toInt(), (bar.background as ColorDrawable).color)
        assertEquals(0.5f, bar.alpha)
        val barLayout = web.findViewById<View>(R.id.top_bar_layout)
        // The bar layout is as tall as the status bar plus 48 dp.
        assertEquals(WindowUtils.getStatusBarHeight(web) + DensityUtils.dp2px(web, 48), barLayout.height)
    }

    @Test
    fun phoneLinksGoToAnotherApp() {
        val web = web("https://h5.example/help")
        // The client returns true for a tel: link, so the web view does not load it, and an
        // ACTION_VIEW intent with the same data is started instead.
        assertTrue(shadowOf(web.page).webViewClient.shouldOverrideUrlLoading(web.page, "tel:10086"))
        val call = shadowOf(web).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, call.action)
        assertEquals("tel:10086", call.dataString)
    }
}
