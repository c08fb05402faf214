/*
 * Drives the password-change screen and the phone-code password-change screen against the local
 * BackendServer. Each screen's private binding field is read by reflection to fill the inputs and
 * click confirm. Success is judged by the password the backend stores for the user and by the
 * screen starting MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishing. Each test sets an
 * AppStorage token before opening a screen, and the user checked afterwards matches that token.
 */
package com.tellerel.core.activities

import android.app.Activity
import android.content.Intent
import com.tellerel.backend.BackendServer
import com.tellerel.core.R
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.databinding.ActBindPhoneChangeBinding
import com.tellerel.core.databinding.ActBindPwdChangeBinding
import com.tellerel.core.manager.awaitMain
import com.tellerel.core.manager.backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BindChangeActivitiesTest {
    @Before
    fun startServer() {
        BackendServer.start()
    }

    /**
     * Looks the user up by uid in the backend's users list. first throws if no such user exists.
     */
    private fun password(uid: String) =
        backend { list("users").map { it.asJsonObject }.first { it["uid"].asString == uid }["password"].asString }

    /**
     * Reads the activity's private field named binding. The cast to T is unchecked, so a wrong
     * type fails only where the result is used.
     */
    private fun <T> binding(activity: Activity): T {
        @Suppress("UNCHECKED_CAST")
        return activity.javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(activity) as T
    }

    private fun assertBackOnMain(activity: Activity) {
        // The next activity is awaited because the screen starts it only after the request is
        // answered.
        val next = awaitMain { shadowOf(activity).peekNextStartedActivity() }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The flag is tested bitwise, so other flags on the intent do not matter.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertTrue(activity.isFinishing)
    }

    private fun pwdScreen(): Pair<BindPwdChangeActivity, ActBindPwdChangeBinding> {
        AppStorage.setToken("tok-10002")
        val activity = Robolectric.buildActivity(BindPwdChangeActivity::class.java).setup().get()
        return activity to binding(activity)
    }

    @Test
    fun passwordChecksEachHaveTheirMessage() {
        val (activity, b) = pwdScreen()
        // The password is read before the bad submits so the end can show that none of them
        // changed it on the server.
        val stored = password("10002")
        fun submitShows(old: String, new: String, repeat: String, message: Int) {
            b.etOldPwd.setText(old)
            b.etNewPwd.setText(new)
            b.etConfirmPwd.setText(repeat)
            b.tvConfirm.performClick()
            assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast())
        }
        // Each case breaks one rule: an empty old password, a five-character new one, and a repeat
        // that differs. Each must show its own toast.
        submitShows("", "abc123", "abc123", R.string.string_input_old_pwd_tips)
        submitShows("pass6789", "abcde", "abcde", R.string.string_input_pwd_error_tips)
        submitShows("pass6789", "abc123", "abc124", R.string.string_check_password_equals_tips)
        assertEquals(stored, password("10002"))
    }

    @Test
    fun passwordChangeReachesServerAndReturnsToMain() {
        val (activity, b) = pwdScreen()
        b.etOldPwd.setText("pass6789")
        b.etNewPwd.setText("abc123")
        b.etConfirmPwd.setText("abc123")
        // The change succeeds with old password pass6789, so afterwards the backend must store
        // abc123.
        b.tvConfirm.performClick()

        assertBackOnMain(activity)
        assertEquals("abc123", password("10002"))
    }

    @Test
    fun codeChangesPasswordAfterCountdownStarts() {
        AppStorage.setToken("tok-10001")
        // The phone number arrives through the key_phone_number extra and must be shown exactly as
        // given.
        val intent = Intent().putExtra("key_phone_number", "13800000001")
        val activity = Robolectric.buildActivity(BindPhoneChangeActivity::class.java, intent).setup().get()
        val b = binding<ActBindPhoneChangeBinding>(activity)
        assertEquals("13800000001", b.tvPhone.text.toString())

        b.tvSendCode.performClick()
        // Waits for the 60-second resend label that appears once the countdown starts. The button
        // must stay disabled while it runs.
        awaitMain { b.tvSendCode.text.toString().takeIf { it == "重新发送(60秒)" } }
        assertFalse(b.tvSendCode.isEnabled)

        // The newest code the backend recorded for this number is the one just sent.
        val code = backend { list("codes").last { it.asJsonObject["mobile"].asString == "13800000001" } }
        b.etCode.setText(code.asJsonObject["code"].asString)
        b.etPassword.setText("newpass1")
        b.tvConfirm.performClick()

        assertBackOnMain(activity)
        assertEquals("newpass1", password("10001"))
    }
}
