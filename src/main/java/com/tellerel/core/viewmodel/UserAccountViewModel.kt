/*
 * Each request runs in viewModelScope and goes through accountRequest with the stored token as
 * uid; a reply code of 1 counts as success. sendCode drives two LiveData: whether sending is
 * enabled, and the seconds left, which are null when no countdown runs. countingDown follows the
 * countdown and can also be set from outside. The work is cancelled when the ViewModel is cleared,
 * so a running countdown stops with it.
 */
package com.tellerel.core.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tellerel.core.MyApplication
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.manager.accountRequest
import com.tellerel.core.utils.ToastUtils2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The account screens' requests: a code to the account's phone, with a countdown before the next,
 * and the password changes. Callbacks get (success, the server's message).
 */
class UserAccountViewModel : ViewModel() {
    /**
     * Seconds left, from 60 down to 1, then null; it is also unset before the first countdown.
     */
    private val countdown = MutableLiveData<Int?>()
    private val sendEnabled = MutableLiveData(true)
    private var countingDown = false

    fun getCountdown(): LiveData<Int?> = countdown

    fun getSendEnabled(): LiveData<Boolean> = sendEnabled

    fun isCountingDown() = countingDown

    fun setCountingDown(countingDown: Boolean) {
        this.countingDown = countingDown
    }

    /** Sends a code to the account's phone; sending stays off until the 60 s countdown ends. */
    fun sendCode() {
        // Turned off before the request goes out, so further taps cannot send again while it is in
        // flight.
        sendEnabled.value = false
        viewModelScope.launch {
            val reply = accountRequest("login", "send_code", "uid" to AppStorage.getToken())
            // On success the loop posts 60, 59, … 1 a second apart, so sending returns about 60 s
            // after the reply; on failure the server's message is toasted and sending returns at
            // once.
            if (reply.code == 1) {
                countingDown = true
                for (seconds in COUNTDOWN_SECONDS downTo 1) {
                    countdown.value = seconds
                    delay(1000)
                }
                countdown.value = null
                countingDown = false
            } else {
                ToastUtils2.showToast(MyApplication.getContext(), reply.message)
            }
            sendEnabled.value = true
        }
    }

    fun changePasswordByCode(code: String, password: String, confirm: String, callback: (Boolean, String) -> Unit) =
        request("change_pwd_by_code", callback, "code" to code, "password" to password, "repassword" to confirm)

    fun changePassword(oldPassword: String, password: String, confirm: String, callback: (Boolean, String) -> Unit) =
        request("change_pwd", callback, "old_password" to oldPassword, "password" to password, "repassword" to confirm)

    /**
     * ac names the server action in the user group, and the caller's pairs follow uid. The
     * callback runs on the main thread, and not at all if the ViewModel is cleared first.
     */
    private fun request(ac: String, callback: (Boolean, String) -> Unit, vararg params: Pair<String, String>) {
        viewModelScope.launch {
            val reply = accountRequest("user", ac, "uid" to AppStorage.getToken(), *params)
            callback(reply.code == 1, reply.message)
        }
    }

    private companion object {
        const val COUNTDOWN_SECONDS = 60
    }
}
