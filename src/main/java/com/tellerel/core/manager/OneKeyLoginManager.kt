package com.tellerel.core.manager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import auth.AuthResult
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.tellerel.core.dialog.AccountRegisterDialog
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import app.enums.LoginMode
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume

@Suppress("ObjectLiteralToLambda")
object OneKeyLoginManager {

    suspend fun showOneKeyLogin(activity: FragmentActivity): AuthResult {
        "showOneKeyLogin".log()
        val authHelper = authHelper
        // delay returns Unit, so this comparison is always true; it only inserts a 1.5 s pause,
        // and only when checkEnvAvailable() is true, before during(15, activity) is checked again.
        if (during(20, activity)
            || (authHelper.checkEnvAvailable() && delay(1500) == Unit && !during(15, activity))
        ) {
            eventTracker.trackLoginRequest("account")
            return showAccountLogin(activity)
        }
        return oneClickLogin(activity)
    }

    private suspend fun showAccountLogin(activity: FragmentActivity): AuthResult {
        return suspendCancellableCoroutine {
            // Clears the listener on cancellation so a later dialog with the same key does not
            // reach this continuation.
            it.invokeOnCancellation { activity.supportFragmentManager.clearFragmentResultListener(Constants.AccountLoginDialog.REQUEST_KEY_JUMP) }
            activity.supportFragmentManager.setFragmentResultListener(Constants.AccountLoginDialog.REQUEST_KEY_JUMP,
                activity) { _, result ->
                if (result.containsKey(Constants.AccountLoginDialog.BUNDLE_KEY_JUMP)) {
                    (result.get(Constants.AccountLoginDialog.BUNDLE_KEY_JUMP) as? LoginMode?)?.let { loginMode ->
                        it.resume(AuthResult.ModuleResult(loginMode = loginMode, fromMode = LoginMode.ACCOUNT))
                    }
                }
            }
            AccountLoginDialog.newInstance().show(activity.supportFragmentManager,
                Constants.AccountLoginDialog.REQUEST_KEY_JUMP)
        }
    }

    suspend fun registerLogin(cancelable: Boolean, activity: FragmentActivity): AuthResult {
        return coroutineScope {
            val dialog = AccountRegisterDialog.newInstance(cancelable)
            // Passed with every result so the caller can close the register dialog when moving to
            // another login mode.
            val fromRegisterToOthers: () -> Unit = {
                dialog.dismiss()
            }
            // Suspends until the activity is resumed, so the dialog is never shown while the
            // activity is paused or stopped.
            activity.whenResumed {
                dialog.show(activity.supportFragmentManager, AccountRegisterDialog.REQUEST_KEY_JUMP)
            }
            val deferreds = listOf(
                async {
                    suspendCancellableCoroutine<AuthResult> {
                        it.invokeOnCancellation {
                            activity.supportFragmentManager.clearFragmentResultListener(
                                "AccountRegisterDialog.request_key_dismiss")
                        }
                        activity.supportFragmentManager.setFragmentResultListener(
                            "AccountRegisterDialog.request_key_dismiss",
                            dialog) { _, result ->
                            "AccountRegisterDialog: dismiss".log()
                            // Closing the dialog counts as a failed registration rather than
                            // cancellation.
                            it.resume(
                                AuthResult.BooleanResult(result = false, fromMode = LoginMode.REGISTER, callback = fromRegisterToOthers))
                        }
                    }
                },
                async {
                    suspendCancellableCoroutine<AuthResult> {
                        it.invokeOnCancellation {
                            activity.supportFragmentManager.clearFragmentResultListener(
                                "AccountRegisterDialog.request_key_result")
                        }
                        activity.supportFragmentManager.setFragmentResultListener(
                            "AccountRegisterDialog.request_key_result",
                            dialog) { _, result ->
                            result.get("AccountRegisterDialog.bundle_key_result")?.let { value ->
                                val boolean = value as? Boolean
                                // Values that are not Boolean are ignored and the coroutine keeps
                                // waiting.
                                boolean?.let { or -> it.resume(AuthResult.BooleanResult(result = or, fromMode = LoginMode.REGISTER, callback = fromRegisterToOthers)) }
                            }
                        }
                    }
                },
                async {
                    suspendCancellableCoroutine<AuthResult> {
                        it.invokeOnCancellation {
                            activity.supportFragmentManager.clearFragmentResultListener(
                                "AccountRegisterDialog.request_key_jump")
                        }
                        activity.supportFragmentManager.setFragmentResultListener(
                            "AccountRegisterDialog.request_key_jump",
                            dialog) { _, result ->
                            result.get("AccountRegisterDialog.bundle_key_jump")?.let { value ->
                                (value as? LoginMode)?.let { loginMode ->
                                    it.resume(
                                        AuthResult.ModuleResult(loginMode = loginMode, fromMode = LoginMode.REGISTER, callback = fromRegisterToOthers))
                                }
                            }
                        }
                    }
                }
            )
            // The first dialog result wins; the remaining listeners are cancelled afterwards.
            val result = select<AuthResult> {
                deferreds.forEach { deferred -> deferred.onAwait { it } }
            }
            // coroutineScope waits for all children, so the two listeners that did not win must be
            // cancelled or this call never returns; cancelling also clears their fragment result
            // listeners.
            deferreds.forEach { it.cancel() }
            "registerLogin: result->$result".log()
            result
        }
    }

    @Suppress("KotlinConstantConditions")
    private suspend fun oneClickLogin(activity: FragmentActivity): AuthResult {
        return coroutineScope {
            // If no login mode arrives within 5000 ms, TimeoutCancellationException propagates out
            // of showOneKeyLogin and the cancellation handler closes the login page.
            withTimeout(5000L) {
                suspendCancellableCoroutine {
                    it.invokeOnCancellation {
                        // The continuation is already cancelled here and cannot suspend, so
                        // quitAuthListener is launched in the activity's lifecycleScope instead.
                        activity.lifecycleScope.launch {
                            quitAuthListener(SDK_NOT_SHOW_LOGIN_MANUALLY)
                        }
                    }
                    activity.supportFragmentManager.setFragmentResultListener(Constants.AccountLoginDialog.REQUEST_KEY_JUMP,
                        activity) { _, result ->
                        if (result.containsKey(Constants.AccountLoginDialog.BUNDLE_KEY_JUMP)) {
                            result.get(Constants.AccountLoginDialog.BUNDLE_KEY_JUMP).let m@{ loginMode ->
                                it.resume(AuthResult.ModuleResult(loginMode = loginMode as? LoginMode ?: return@m, fromMode = LoginMode.ONE_CLICK))
                            }
                        }
                    }
                    authHelper.getLoginToken(activity, getOneKeyLoginTimeout)
                }
            }
        }
    }

    /**
     * Replaces the current token listener, closes the login page and requests one more token; with
     * SDK_NOT_SHOW_LOGIN_MANUALLY any token is dropped and no login follows.
     */
    private suspend fun quitAuthListener(code: String) {
        val token = suspendCancellableCoroutine<String?> {
            it.invokeOnCancellation {
                authHelper.authListener = null
            }
            authHelper.run {
                authListener = object : TokenResultListener {
                    override fun onTokenFailed(s: String) {
                        "onTokenFailed: $s".log()
                        val ret = TokenRet.fromJson(s)
                        // Every failure resumes with null, but code 600009 is not shown as a
                        // toast.
                        if (ret.code != "600009") {
                            ToastUtils.W(ret.msg)
                        }
                        it.resume(null)
                        authHelper.authListener = null
                    }

                    override fun onTokenSuccess(s: String) {
                        "onTokenSuccess: $s".log()
                        val ret = TokenRet.fromJson(s)
                        if ("600001" == ret.code) {
                            eventTracker.trackOneClickLoginPageview()
                        }
                        // Only this code resumes with a token and detaches the listener; other
                        // success codes leave the coroutine suspended.
                        if ("600000" == ret.code) {
                            authHelper.authListener = null
                            it.resume(ret.token)
                        }
                    }
                }
                quitLoginPage()
                getLoginToken(Utils.getApp(), Constants.OneKeyLogin.QUIT_IN_MILLS)
            }
        }
        // A null token or the manual-quit code ends here without a server login.
        if (token == null || code == SDK_NOT_SHOW_LOGIN_MANUALLY) {
            return
        }
        State.Loading.withState()
        // The Loading state set above is switched back to Success on both branches; only a
        // non-error result goes on to loginOrReg.
        when (val preLoginResult = alilogin(token)) {
            is PreLoginResultResp.Error -> {
                canceldelay {
                    State.Success.withState()
                }
            }
            else -> {
                canceldelay {
                    State.Success.withState()
                }
                preLoginResult.loginOrReg(fromMode = LoginMode.ONE_CLICK, callback = null)
            }
        }
    }
}
