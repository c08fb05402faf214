/*
 * Drives OneKeyLoginManager.login end to end. Before each test, the backend is started, the test
 * registers on the simple EventBus, login is launched in MainActivity's lifecycle scope, the
 * QuickLoginActivity it started is built from that intent, and the test waits until its
 * LoginDialog is resumed. The tests then work the dialog's views directly: switching panels,
 * typing a phone number, reading the SMS code the backend recorded, and typing it digit by digit.
 * They check the suspended login's result, the tagged events, the stored login state and the
 * toasts. result stays null while login is still suspended, so null means neither success nor
 * cancel has happened.
 */
package com.tellerel.core.manager

import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.tellerel.backend.BackendServer
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.activities.MainActivity
import com.tellerel.core.activities.QuickLoginActivity
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.dialog.LoginDialog
import com.tellerel.core.utils.LoginUtils
import kotlinx.coroutines.launch
import org.junit.After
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
import org.robolectric.shadows.ShadowToast
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

@RunWith(RobolectricTestRunner::class)
class OneKeyLoginManagerTest {
    /**
     * Tags from the two subscribers, in arrival order, so a test can assert exactly one outcome
     * was posted.
     */
    private val events = mutableListOf<String>()
    /**
     * Set only when login returns; null means the coroutine is still suspended.
     */
    private var result: Boolean? = null
    private lateinit var host: QuickLoginActivity

    /**
     * Only events posted with the login_success tag reach this method.
     */
    @Subscriber(tag = "login_success")
    fun onSuccess(tag: String) {
        events += tag
    }

    @Subscriber(tag = "login_cancel")
    fun onCancel(tag: String) {
        events += tag
    }

    /** Starts the login from the main screen as JumpManager does; one-key sign-in is unavailable, so the password dialog shows. */
    @Before
    fun startLogin() {
        BackendServer.start()
        EventBus.getDefault().register(this)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // login suspends until the dialog flow ends; launching in the activity's lifecycleScope
        // lets setup continue while it waits.
        main.lifecycleScope.launch { result = OneKeyLoginManager.login(main) }
        // Idling records the QuickLoginActivity start that login triggered, so nextStartedActivity
        // can return it.
        shadowOf(main.mainLooper).idle()
        // Building from the recorded intent gives the host the same extras login sent.
        host = Robolectric.buildActivity(QuickLoginActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // awaitMain returns once the block is non-null, that is, once the last fragment is a
        // resumed LoginDialog.
        awaitMain { dialog().takeIf { it.isResumed } }
    }

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    /**
     * The dialog is taken as the host's last fragment; the cast throws if some other fragment was
     * added after it.
     */
    private fun dialog() = host.supportFragmentManager.fragments.last() as LoginDialog

    /**
     * Throws if the current dialog view has no view with that id.
     */
    private fun view(id: Int): View = dialog().requireView().findViewById<View>(id)!!

    private fun switchTo(id: Int) {
        view(id).performClick()
        // Waits until the clicked switch link itself is GONE, which the tests treat as the new
        // panel having been shown.
        awaitMain { dialog().takeIf { it.isResumed && view(id).visibility == View.GONE } }
    }

    /** Switches to SMS login, sends a code to the phone and returns the code the server sent. */
    private fun sendSmsCode(mobile: String): String {
        switchTo(R.id.tv_to_sms)
        view(R.id.et_phone).let { (it as EditText).setText(mobile) }
        // The current count is taken first, so only a code sent after the click is accepted.
        val sent = backend { list("codes").size() }
        view(R.id.tv_send_code).performClick()
        // Polls until the backend's codes list grows past the earlier count, then reads the code
        // field of the newest entry.
        return awaitMain { backend { list("codes").takeIf { it.size() > sent }?.last() } }.asJsonObject["code"].asString
    }

    /**
     * Appends one character at a time, so anything watching the field sees each digit as it is
     * entered.
     */
    private fun typeCode(code: String) = code.forEach { (view(R.id.edit_text) as EditText).append(it.toString()) }

    @Test
    fun smsCodeLoginEndsLoggedIn() {
        typeCode(sendSmsCode("13800000001"))

        // awaitMain also returns on false, since only null keeps it waiting; assertTrue then fails
        // rather than timing out.
        assertTrue(awaitMain { result })
        assertEquals(listOf("login_success"), events)
        assertTrue(LoginUtils.isLoggedIn())
        assertEquals("10001", AppStorage.uid())
        assertEquals("tok-10001", AppStorage.getToken())
        assertEquals(true, MyApplication.instance.loginState.value)
        // The host activity finishing shows the login flow closed its screen after success.
        assertTrue(host.isFinishing)
    }

    @Test
    fun closingTheDialogCancelsTheLogin() {
        view(R.id.tv_close).performClick()

        // Closing makes login return false; the cancel tag alone is posted.
        assertFalse(awaitMain { result })
        assertEquals(listOf("login_cancel"), events)
        assertFalse(LoginUtils.isLoggedIn())
    }

    @Test
    fun wrongCodeIsRefusedWithTheServersMessage() {
        val code = sendSmsCode("13800000001")
        // Picks a code that always differs from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        typeCode(if (code == "000000") "111111" else "000000")

        // Waits for any toast, then checks it carries the server's message for a wrong code.
        awaitMain { ShadowToast.getTextOfLatestToast() }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        // A wrong code leaves login suspended, so the dialog stays open for another try.
        assertNull(result)
        assertFalse(LoginUtils.isLoggedIn())
    }

    @Test
    fun registerIsRefusedWithoutAgreement() {
        switchTo(R.id.tv_to_register)
        // The user count before submitting, so any account created by the refused request would
        // show up.
        val users = backend { list("users").size() }
        (view(R.id.et_phone) as EditText).setText("13800000009")
        (view(R.id.et_password) as EditText).setText("abc12345")
        // The agreement was never checked on the register panel, so submit must stop with the
        // agreement toast.
        view(R.id.tv_submit).performClick()

        assertEquals(host.getString(R.string.string_please_agree_pact), ShadowToast.getTextOfLatestToast())
        // An unchanged count shows no registration reached the backend.
        assertEquals(users, backend { list("users").size() })
        assertNull(result)
    }
}
