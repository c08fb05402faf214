/*
 * Robolectric tests for launching a mini game through MiniProgramManager from a running
 * MainActivity, with BackendServer started before each test. A logged-out user is sent to
 * QuickLoginActivity. A logged-in user without the messenger app gets the install toast, and no
 * SDK request is made. When a package is installed with the signature the open SDK reads from its
 * own class, and MessengerProvider is registered under the SDK's authority, the launch request
 * reaches the provider and the game moves to the head of MiniGameManager's list. The
 * history-change event and the backend launch record only show up after the main looper advances.
 * The companion's requests list is shared by the provider and the tests and is cleared in
 * startApp.
 */
package com.tellerel.core.manager

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import com.tellerel.backend.BackendServer
import com.tellerel.core.R
import com.tellerel.core.activities.MainActivity
import com.tellerel.core.activities.QuickLoginActivity
import com.tellerel.core.beans.MiniGameVo
import com.tellerel.core.beans.UserInfoVo
import com.tellerel.core.eventbus.manager.BusProxyFactory
import com.tellerel.core.utils.LoginUtils
import app.event.EventObservables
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MiniProgramManagerTest {
    /** The messenger app's SDK provider: keeps the requests the open SDK sends it. */
    class MessengerProvider : ContentProvider() {
        /**
         * Returning true lets Robolectric treat the provider as created, so queries routed to its
         * authority reach query().
         */
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor? {
            // Each query is logged as the last path segment, then the selection arguments, all
            // joined by spaces, so test 95 can search for the method name and the game's user name
            // and path as substrings.
            requests += uri.lastPathSegment + " " + args.orEmpty().joinToString(" ")
            return null
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    companion object {
        /**
         * Kept in the companion because Robolectric builds the provider instance itself; the
         * provider and the test can only share the log through static state.
         */
        val requests = mutableListOf<String>()
    }

    private lateinit var main: MainActivity
    /**
     * The user name and path here are the values test 95 expects to find in the logged SDK
     * request; the appid is what the recent list and the backend record are checked against.
     */
    private val game = MiniGameVo(appid = "wx001", user_name = "gh_001", path = "pages/index")

    @Before
    fun startApp() {
        BackendServer.start()
        // The companion list outlives each test instance, so requests left from an earlier test
        // would otherwise count here.
        requests.clear()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun loggedOutStartsTheLogin() {
        MiniProgramManager.instance.launchMiniGame(game)
        // The login screen is only recorded as started once the main looper runs what the launch
        // posted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(QuickLoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun withoutTheMessengerAppItToasts() {
        // Saving a login makes the launch pass the login check, so the result depends only on
        // whether the messenger app is present.
        LoginUtils.saveLogin("tok-10001", UserInfoVo(uid = "10001"))
        MiniProgramManager.instance.launchMiniGame(game)
        assertEquals(main.getString(R.string.string_please_install_wx), ShadowToast.getTextOfLatestToast())
        // An empty log shows the launch stopped before any query reached MessengerProvider.
        assertTrue(requests.isEmpty())
    }

    @Test
    fun withTheMessengerAppTheGameLaunchesAndHeadsTheRecentList() {
        LoginUtils.saveLogin("tok-10001", UserInfoVo(uid = "10001"))
        // The messenger app, signed as the open SDK expects.
        val signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE")
            .apply { isAccessible = true }.get(null) as String
        // The package must carry the signature read from the SDK class above; otherwise the SDK
        // would not accept it as the messenger app.
        shadowOf(main.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(signature))
        })
        // Registers MessengerProvider under the authority the SDK queries, so the launch call is
        // captured in requests.
        Robolectric.setupContentProvider(MessengerProvider::class.java, "com.tencent.mm.sdk.comm.provider")
        var historyChanged: Boolean? = null
        // Records the value of each history-change event, so the test can tell whether one arrived
        // and what it carried.
        BusProxyFactory.getInstance().create(EventObservables::class.java).historyMiniGameChange().observeForever { historyChanged = it }
        // Seeds the recent list with wx000, so the launched game can be seen moving ahead of an
        // existing entry.
        MiniGameManager.instance.addMiniGame(MiniGameVo(appid = "wx000"))
        // Three seconds of main-looper time let any deferred event from the seeding fire before
        // historyChanged is reset to null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        historyChanged = null

        MiniProgramManager.instance.launchMiniGame(game)
        assertTrue(requests.toString(), requests.any { it.startsWith("launchWXMiniprogram") && "gh_001" in it && "pages/index" in it })
        // The launched game comes first and the earlier one second, so launching puts the game at
        // the head rather than the end.
        assertEquals(listOf("wx001", "wx000"), MiniGameManager.instance.getMiniGameList().map { it.appid })
        // Still null right after the launch: the history event is not sent synchronously with the
        // list change.
        assertNull(historyChanged)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // After three more seconds of looper time the event has fired with true.
        assertEquals(true, historyChanged)
        // awaitMain keeps polling the backend under its lock until a launch is recorded; the last
        // record's appid must be the launched game's.
        assertEquals("wx001", awaitMain { backend { list("mini_game_launches").lastOrNull() } }.asJsonObject["appid"].asString)
    }
}
