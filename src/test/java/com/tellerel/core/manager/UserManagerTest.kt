package com.tellerel.core.manager

import android.os.Looper
import com.tellerel.backend.BackendServer
import com.tellerel.core.beans.UserInfoVo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Lets the main looper's clock follow real time until [get] gives a value (the app's requests answer on
 * the main thread; downloads run on their own threads).
 */
fun <T> awaitMain(seconds: Int = 10, get: () -> T?): T {
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        get()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/** Reads or changes the backend stand-in's state under the lock its handlers take. */
fun <T> backend(use: BackendServer.() -> T): T = synchronized(BackendServer) { BackendServer.use() }

@RunWith(RobolectricTestRunner::class)
class UserManagerTest {
    @Before
    fun startServer() {
        BackendServer.start()
    }

    private fun fetch(token: String): Pair<UserInfoVo?, String?> {
        var result: Pair<UserInfoVo?, String?>? = null
        UserManager.fetchUserInfo(token) { info, message -> result = info to message }
        return awaitMain { result }
    }

    @Test
    fun storedTokenGivesThatUsersInfo() {
        val info = fetch("tok-10001").first!!
        assertEquals("10001", info.uid)
        assertEquals("wh10001", info.userNameId)
        assertEquals("小游", info.userName)
        assertEquals("120.0", info.getPointString())
    }

    @Test
    fun unknownTokenGivesNullAndTheServersMessage() {
        val (info, message) = fetch("no-such-token")
        assertNull(info)
        assertEquals("登录已失效，请重新登录", message)
    }
}
