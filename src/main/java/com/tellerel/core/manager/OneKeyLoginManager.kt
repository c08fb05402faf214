/*
 * Runs the app's sign-in flow through a carrier one-click authentication SDK, falling back to
 * account, password, SMS and registration dialogs. `login` drives a loop: `startLogin` races the
 * SDK's auth page, close button, switch-to-SMS button and token check, and each `ModuleResult`
 * names the next mode, whose dialog is then awaited. Every dialog is awaited the same way: one
 * fragment-result listener per request key, each wrapped in a cancellable continuation, raced with
 * `select`, with the losers cancelled so their listeners are cleared. The SDK helper is one lazily
 * created instance shared by all methods, and its single token listener is swapped in and cleared
 * around each token request. `oneClickTimes` records per-screen attempt times so `showOneKeyLogin`
 * can choose between the account dialog and a new one-click attempt.
 */
package com.tellerel.core.manager

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import auth.AuthResult
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.activities.QuickLoginActivity
import com.tellerel.core.dialog.AccountLoginDialog
import com.tellerel.core.dialog.AccountRegisterDialog
import com.tellerel.core.dialog.LoginDialogHelper
import com.tellerel.core.dialog.PswLoginDialog
import com.tellerel.core.utils.DensityUtils
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.CustomInterface
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import app.enums.LoginMode
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.simple.eventbus.EventBus
import java.util.WeakHashMap
import kotlin.coroutines.resume

/**
 * 快速登录管理类
 */
@Suppress("ObjectLiteralToLambda")
object OneKeyLoginManager {
    /**
     * Passed to `quitAuthListener` only from the one-click timeout path; with this code the method
     * quits the page and fetches a token but returns before any login.
     */
    private const val SDK_NOT_SHOW_LOGIN_MANUALLY = "sdk_not_show_login_manually"

    /** How long the carrier SDK may take to hand out a token, in ms. */
    private const val ONE_KEY_LOGIN_TIMEOUT = 5000

    /**
     * Created on first access through `PhoneNumberAuthHelperProvider` and then reused, so every
     * method here configures and listens on the same helper.
     */
    private val authHelper: PhoneNumberAuthHelper by lazy(PhoneNumberAuthHelperProvider)

    /** When one-click login was last tried on each screen. */
    private val oneClickTimes = WeakHashMap<FragmentActivity, Long>()

    /**
     * Signs in from [activity]: one-key sign-in first, then each login mode that a flow switches
     * to, all in the QuickLoginActivity host. Posts login_success or login_cancel on the event bus
     * and returns true once logged in.
     */
    suspend fun login(activity: FragmentActivity): Boolean {
        // The returned host screen owns every dialog below and is finished once the loop ends,
        // whatever the result.
        val host = QuickLoginActivity.awaitLogin(activity)
        // Each `ModuleResult` is a request to switch mode. Its `result` field is the target mode,
        // and `closeModule` is called on it before the next mode starts.
        var result = startLogin(host, QuitLoginPageAction)
        while (result is AuthResult.ModuleResult) {
            result.closeModule()
            // PSW and every other mode besides SMS and REGISTER go to
            // `QuickLoginCoroutine.run(false, ...)`. This includes the `ModuleResult(PSW, ...)`
            // that `startLogin` builds when the token check fails.
            result = when (result.result) {
                LoginMode.SMS -> quickLoginCoroutine(true, host)
                LoginMode.REGISTER -> registerLogin(true, host)
                else -> coroutineScope { with(QuickLoginCoroutine) { run(false, host) } }
            }
        }
        result.closeModule()
        host.finish()
        // Only a `BooleanResult` holding true counts as signed in. A `LoginOnlyResult`, such as
        // the one from the close button or the password dialog, ends as `login_cancel`.
        val success = result is AuthResult.BooleanResult && result.result
        val tag = if (success) "login_success" else "login_cancel"
        // The tag is used both as the event object and as its tag, so subscribers can match on
        // either string.
        EventBus.getDefault().post(tag, tag)
        return success
    }

    suspend fun showOneKeyLogin(activity: FragmentActivity): AuthResult {
        "showOneKeyLogin".log()
        // The local read forces the lazy helper to be created before `checkEnvAvailable` is
        // called.
        val authHelper = authHelper
        // The first condition is true when one-click was tried here under 20 s ago. Otherwise, if
        // the environment is available, the method waits 1.5 s (`delay` always returns `Unit`, so
        // the comparison holds) and then checks for an attempt within 15 s. Example: an attempt 10
        // s ago goes straight to the account dialog. With no attempt recorded and the environment
        // available, the method waits, finds nothing within 15 s, and also shows the account
        // dialog. One-click runs only when the environment check fails, or when an attempt is
        // recorded during the wait.
        if (during(20, activity)
            || (authHelper.checkEnvAvailable() && delay(1500) == Unit && !during(15, activity))
        ) {
            EventTracker.trackLoginRequest("account")
            return showAccountLogin(activity)
        }
        return oneClickLogin(activity)
    }

    /**
     * Resolves only when the dialog posts a jump result carrying a `LoginMode`. Closing the dialog
     * without one leaves the call suspended until it is cancelled.
     */
    private suspend fun showAccountLogin(activity: FragmentActivity): AuthResult {
        val dialog = AccountLoginDialog.newInstance()
        return suspendCancellableCoroutine {
            // Cancelling the wait unregisters the listener, so a later jump result cannot resume a
            // finished continuation.
            it.invokeOnCancellation { activity.supportFragmentManager.clearFragmentResultListener(Constants.AccountLoginDialog.REQUEST_KEY_JUMP) }
            // The activity is the lifecycle owner, so the listener is delivered only while the
            // activity is at least STARTED and is removed when it is destroyed.
            activity.supportFragmentManager.setFragmentResultListener(Constants.AccountLoginDialog.REQUEST_KEY_JUMP,
                activity) { _, result ->
                if (result.containsKey(Constants.AccountLoginDialog.BUNDLE_KEY_JUMP)) {
                    (result.get(Constants.AccountLoginDialog.BUNDLE_KEY_JUMP) as? LoginMode?)?.let { loginMode ->
                        it.resume(AuthResult.ModuleResult(loginMode, LoginMode.PSW, DismissQuickLoginDialog(dialog)))
                    }
                }
            }
            // The dialog is tagged with the same string used as its request key.
            dialog.show(activity.supportFragmentManager,
                Constants.AccountLoginDialog.REQUEST_KEY_JUMP)
        }
    }

    /**
     * Shows the registration dialog and returns the first of three outcomes. Dismissal gives
     * `BooleanResult(false)`, a Boolean result gives `BooleanResult` with that value, and a jump
     * gives `ModuleResult` to the chosen mode. All three carry a callback that dismisses the
     * dialog.
     */
    suspend fun registerLogin(cancelable: Boolean, activity: FragmentActivity): AuthResult {
        return coroutineScope {
            val dialog = AccountRegisterDialog.newInstance(cancelable)
            val fromRegisterToOthers: () -> Unit = {
                dialog.dismiss()
            }
            // Suspends until the host is at least RESUMED and then shows the dialog, so the
            // listeners below are registered only after `show` has been called.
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
                        // The dialog is the lifecycle owner here, so results arrive only while the
                        // dialog is started.
                        activity.supportFragmentManager.setFragmentResultListener(
                            "AccountRegisterDialog.request_key_dismiss",
                            dialog) { _, result ->
                            "AccountRegisterDialog: dismiss".log()
                            it.resume(
                                AuthResult.BooleanResult(false, LoginMode.REGISTER, fromRegisterToOthers))
                        }
                    }
                },
                async {
                    suspendCancellableCoroutine<AuthResult> {
                        it.invokeOnCancellation {
                            activity.supportFragmentManager.clearFragmentResultListener(
                                "AccountRegisterDialog.request_key_result")
                        }
                        // A missing or non-Boolean value is ignored, and this branch keeps waiting
                        // while the other two can still win.
                        activity.supportFragmentManager.setFragmentResultListener(
                            "AccountRegisterDialog.request_key_result",
                            dialog) { _, result ->
                            result.get("AccountRegisterDialog.bundle_key_result")?.let { value ->
                                (value as? Boolean)?.let { success -> it.resume(AuthResult.BooleanResult(success, LoginMode.REGISTER, fromRegisterToOthers)) }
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
                        // Only a `LoginMode` value resumes this branch, and it becomes the target
                        // of the returned `ModuleResult`.
                        activity.supportFragmentManager.setFragmentResultListener(
                            "AccountRegisterDialog.request_key_jump",
                            dialog) { _, result ->
                            result.get("AccountRegisterDialog.bundle_key_jump")?.let { value ->
                                (value as? LoginMode)?.let { loginMode ->
                                    it.resume(
                                        AuthResult.ModuleResult(loginMode, LoginMode.REGISTER, fromRegisterToOthers))
                                }
                            }
                        }
                    }
                }
            )
            // The first dialog result wins; the remaining listeners are cancelled afterwards.
            val result = select<AuthResult> {
                // `onAwait` takes the value of whichever deferred finishes first.
                deferreds.forEach { deferred -> deferred.onAwait { it } }
            }
            // Cancelling the losers runs their cancellation handlers, which clear their
            // fragment-result listeners.
            deferreds.forEach { it.cancel() }
            "registerLogin: result->$result".log()
            result
        }
    }

    @Suppress("KotlinConstantConditions")
    private suspend fun oneClickLogin(activity: FragmentActivity): AuthResult {
        // Stored before the token request starts, so `during` already sees this attempt on any
        // later call.
        oneClickTimes[activity] = SystemClock.elapsedRealtime()
        return coroutineScope {
            // This 5000 ms is the same length as `ONE_KEY_LOGIN_TIMEOUT`, but the value is written
            // separately.
            withTimeout(5000L) {
                suspendCancellableCoroutine {
                    it.invokeOnCancellation {
                        // Launched on the activity's scope because the continuation is being
                        // cancelled and its own scope cannot run the suspending cleanup.
                        activity.lifecycleScope.launch {
                            quitAuthListener(SDK_NOT_SHOW_LOGIN_MANUALLY)
                        }
                    }
                    activity.supportFragmentManager.setFragmentResultListener(Constants.AccountLoginDialog.REQUEST_KEY_JUMP,
                        activity) { _, result ->
                        if (result.containsKey(Constants.AccountLoginDialog.BUNDLE_KEY_JUMP)) {
                            // A jump value that is not a `LoginMode` returns from the labelled
                            // lambda without resuming.
                            result.get(Constants.AccountLoginDialog.BUNDLE_KEY_JUMP).let m@{ loginMode ->
                                it.resume(AuthResult.ModuleResult(loginMode as? LoginMode ?: return@m, LoginMode.ONE_KEY, QuitLoginPageAction))
                            }
                        }
                    }
                    // This call only starts the request. Its token callbacks go to whatever
                    // listener is currently set on the shared helper.
                    authHelper.getLoginToken(activity, ONE_KEY_LOGIN_TIMEOUT)
                }
            }
        }
    }

    /**
     * Installs a one-shot token listener, quits the SDK page, and requests a token with
     * `QUIT_IN_MILLS`. If a token arrives and `code` is not the timeout marker, it logs in with
     * that token while showing a loading state.
     */
    private suspend fun quitAuthListener(code: String) {
        val token = suspendCancellableCoroutine<String?> {
            it.invokeOnCancellation {
                // Cancellation clears the shared listener so a late token callback cannot resume
                // this continuation.
                authHelper.setAuthListener(null)
            }
            authHelper.run {
                setAuthListener(object : TokenResultListener {
                    override fun onTokenFailed(s: String) {
                        "onTokenFailed: $s".log()
                        val ret = TokenRet.fromJson(s)
                        // Every failure except code "600009" shows the SDK's message as a toast.
                        // All failures resolve to a null token.
                        if (ret.code != "600009") {
                            ToastUtils.showShort(ret.msg)
                        }
                        it.resume(null)
                        authHelper.setAuthListener(null)
                    }

                    override fun onTokenSuccess(s: String) {
                        "onTokenSuccess: $s".log()
                        val ret = TokenRet.fromJson(s)
                        // Success callback codes are handled separately. "600001" records a page
                        // view, only "600000" delivers the token, and other codes leave the wait
                        // open.
                        if ("600001" == ret.code) {
                            EventTracker.trackOneClickLoginPageview()
                        }
                        if ("600000" == ret.code) {
                            // The listener is cleared before resuming, so no further callbacks
                            // reach this continuation.
                            authHelper.setAuthListener(null)
                            it.resume(ret.token)
                        }
                    }
                })
                // The page is closed before the new token request is made.
                quitLoginPage()
                getLoginToken(Utils.getApp(), Constants.OneKeyLogin.QUIT_IN_MILLS)
            }
        }
        // A null token or the timeout marker both end here, with no loading state shown.
        if (token == null || code == SDK_NOT_SHOW_LOGIN_MANUALLY) {
            return
        }
        // The loading state is set on the calling thread, while the success state is set on the
        // main thread in both branches below.
        State.Loading.withState()
        when (val preLoginResult = alilogin(token)) {
            is PreLoginResultResp.Error -> {
                onMainThread {
                    State.Success.withState()
                }
            }
            else -> {
                onMainThread {
                    State.Success.withState()
                }
                // `loginOrReg` runs only for results that are not an `Error`.
                preLoginResult.loginOrReg(fromMode = LoginMode.ONE_KEY, callback = null)
            }
        }
    }

    /**
     * One dialog instance, held for the object's lifetime, is reused by every `pswLogin` call.
     */
    private val pswLoginDialog = PswLoginDialog.getInstance()

    /**
     * A mode switch from the auth page is returned as is, without hiding the SDK loading view.
     * Every other result first hides that view on the main thread. A failed token check becomes a
     * switch to PSW that quits the auth page, and any result type not listed opens the password
     * dialog.
     */
    suspend fun startLogin(activity: FragmentActivity, quitCallback: () -> Unit): AuthResult {
        return when (val authResult = authSetup(activity)) {
            is AuthResult.ModuleResult -> {
                authResult
            }

            else -> {
                withContext(Dispatchers.Main) {
                    authHelper.hideLoginLoading()
                }
                when (authResult) {
                    is AuthResult.BooleanResult -> {
                        if (authResult.result) {
                            authResult
                        } else {
                            AuthResult.ModuleResult(LoginMode.PSW, LoginMode.ONE_KEY, quitCallback)
                        }
                    }

                    is AuthResult.LoginOnlyResult -> {
                        authResult
                    }

                    else -> {
                        pswLogin(activity, pswLoginDialog)
                    }
                }
            }

        }
    }

    /**
     * 密码登录：显示弹窗并等待其关闭结果
     */
    private suspend fun pswLogin(activity: FragmentActivity, dialog: DialogFragment): AuthResult {
        // The dialog is shown before the listener is registered, and both steps run on the main
        // thread.
        showDialog(dialog, activity)
        val quitCallback = { dismissDialog(dialog) }
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine<AuthResult> { cont ->
                cont.invokeOnCancellation {
                    clearPswDialogResult(activity)
                }
                // Any result under this key, whatever its contents, resolves to
                // `LoginOnlyResult(PSW)` through `PswLoginResultListener`.
                activity.supportFragmentManager.setFragmentResultListener(
                    "PswLoginDialog.request_key_dismiss",
                    activity,
                    PswLoginResultListener(cont, quitCallback)
                )
            }
        }
    }

    /**
     * 显示密码登录验证码弹窗
     */
    private suspend fun showDialog(dialog: DialogFragment, activity: FragmentActivity) =
        withContext(Dispatchers.Main) {
            dialog.show(activity.supportFragmentManager, null)
        }

    /**
     * 隐藏密码登录验证码弹窗
     */
    private fun dismissDialog(dialog: DialogFragment) {
        // Allowing state loss lets this callback run even after the host has saved its state.
        dialog.dismissAllowingStateLoss()
    }

    /**
     * 清除密码登录验证码弹窗结果
     */
    private fun clearPswDialogResult(activity: FragmentActivity) {
        // Clears any stored result for this key, so a result set earlier is not delivered to a
        // later listener.
        activity.supportFragmentManager.clearFragmentResult("PswLoginDialog.request_key_dismiss")
    }

    /**
     * 授权页面设置
     */
    private suspend fun authViewSetup(quitCallback: () -> Unit): AuthResult =
        suspendCancellableCoroutine {
            // Whichever way this wait ends early, both the custom view config and the XML config
            // are removed from the helper.
            it.invokeOnCancellation(RemoveRegisterConfigAction)
            // The delegate hooks the layout's close button to this continuation. Nothing else here
            // resumes it.
            val uiConfig =
                AuthRegisterXmlConfig.Builder()
                    .setLayout(R.layout.layout_custom_port_dialog_action_bar,
                        AuthCustomViewDelegate(it, quitCallback)
                    )
                    .build()
            authHelper.addAuthRegisterXmlConfig(uiConfig)
        }

    /**
     * 当前机号是否能一键登录
     */
    private suspend fun phoneCheck(context: Context, quitCallback: () -> Unit): AuthResult.BooleanResult {
        // An empty token is treated the same as a missing one and yields false without a login
        // attempt.
        val token = fetchLoginToken(context)
        val result =  if (token.isNullOrEmpty()) false else loginWithToken(token)
        return AuthResult.BooleanResult(result, LoginMode.ONE_KEY, quitCallback)
    }

    /**
     * 切换登录方式视图
     */
    private suspend fun switchMsgView(context: Context, quitCallback: () -> Unit): AuthResult =
        suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                authHelper.removeAuthRegisterViewConfig()
            }
            val btn = TextView(context)
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // Example: `getTopOffset()` returns 40, so the top margin is 252 − 40 = 212 dp,
            // converted to pixels for this context.
            layoutParams.setMargins(
                0, DensityUtils.dp2px(context, 252 - getTopOffset()), 0, 0
            )
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            btn.text = "切换到验证码登录"
            btn.setTextColor(Color.parseColor("#464646"))
            btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            btn.layoutParams = layoutParams
            val uiConfig= AuthRegisterViewConfig.Builder()
                .setView(btn)
                .setRootViewId(0)
                .setCustomInterface(SwitchToSmsCustomInterface(continuation, quitCallback)).build()
            // Registered under "switch_msg". A click resumes with `ModuleResult(SMS, ONE_KEY)`
            // through `SwitchToSmsCustomInterface`.
            authHelper.addAuthRegistViewConfig("switch_msg", uiConfig)
        }

    /**
     * 执行授权登录
     */
    private suspend fun authSetup(context: Context): AuthResult = coroutineScope {
        // Set before the calls below, which all act on the same shared helper.
        authHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO")
        authHelper.apply {
            checkEnvAvailable()
            userControlAuthPageCancel()
            keepAuthPageLandscapeFullSreen(true)
            keepAllPageHideNavigationBar()
            expandAuthPageCheckedScope(true)
            setAuthUIConfig(buildAuthUiConfig(context))
        }
        val quitCallback = QuitLoginPageAction
        // Three waits race: the close button on the auth page, the token check, and the
        // switch-to-SMS button.
        val deferreds = listOf(
            async { authViewSetup(quitCallback) },
            async { phoneCheck(context, quitCallback) },
            async { switchMsgView(context, quitCallback) }
        )
        // The first completed deferred is the result. `apply` then cancels all three, and the
        // finished one is unaffected.
        select<AuthResult> {
            deferreds.forEach {
                it.onAwait { it }
            }
        }.apply {
            deferreds.forEach {
                it.cancel()
            }
        }
    }

    /**
     * Used as the lazy initializer. The helper is built with the application instance rather than
     * any screen, so it does not hold an activity.
     */
    private object PhoneNumberAuthHelperProvider : () -> PhoneNumberAuthHelper {
        override fun invoke(): PhoneNumberAuthHelper {
            return PhoneNumberAuthHelper.getInstance(MyApplication.instance, null)
        }
    }

    /**
     * 用户点击关闭按钮
     */
    private class CloseButtonClickListener(
        private val cont: CancellableContinuation<AuthResult>,
        private val callback: () -> Unit
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Closing the auth page yields `LoginOnlyResult`, which `startLogin` returns directly
            // and `login` reports as a cancel.
            cont.resume(AuthResult.LoginOnlyResult(LoginMode.ONE_KEY, callback))
        }
    }

    /**
     * 退出登录页动作
     */
    private object QuitLoginPageAction : () -> Unit {
        override fun invoke() {
            // Used as the close callback on one-click results, so closing the module quits the SDK
            // auth page.
            quitLoginPage()
        }
    }

    /**
     * 移除Config
     */
    private object RemoveRegisterConfigAction : (Throwable?) -> Unit {
        /**
         * The cause is ignored, and both configs are removed on any cancellation.
         */
        override fun invoke(cause: Throwable?) {
            authHelper.apply {
                removeAuthRegisterViewConfig()
                removeAuthRegisterXmlConfig()
            }
        }
    }

    /**
     * 授权自定义视图代理
     */
    private class AuthCustomViewDelegate(
        private val cont: CancellableContinuation<AuthResult>,
        private val callback: () -> Unit
    ) : AbstractPnsViewDelegate() {
        override fun onViewCreated(view: View) {
            // The layout registered in `authViewSetup` must contain `btn_close`, which this lookup
            // assigns to a non-null `View`.
            val closeBtn: View = findViewById(R.id.btn_close)
            closeBtn.setOnClickListener(
                CloseButtonClickListener(cont, callback))
        }
    }

    /**
     * 切换到密码|验证码方式回调
     */
    private class SwitchToSmsCustomInterface(private val cont: CancellableContinuation<AuthResult>,
                                     private val callback: () -> Unit) :
        CustomInterface {
        override fun onClick(context: Context?) {
            // Each click calls `resume` on this continuation.
            cont.resume(AuthResult.ModuleResult(LoginMode.SMS, LoginMode.ONE_KEY, callback))
        }
    }

    /**
     * 密码登录结果监听
     */
    private class PswLoginResultListener(private val cont: CancellableContinuation<AuthResult>,
                                     private val callback: () -> Unit
    ): FragmentResultListener {
        override fun onFragmentResult(requestKey: String, result: Bundle) {
            // The result bundle is not read. Any result under the registered key counts as the
            // dialog closing.
            cont.resume(AuthResult.LoginOnlyResult(LoginMode.PSW, callback))
        }
    }


    /**
     * Works the same way as `registerLogin`, but for the dialog from `LoginDialogHelper`. Each
     * outcome carries `LoginMode.SMS` as its source, and the callback dismisses the dialog
     * allowing state loss.
     */
    private suspend fun quickLoginCoroutine(
        isSms: Boolean,
        activity: FragmentActivity
    ): AuthResult = coroutineScope {
        val quickLoginDialog = LoginDialogHelper.newDialog(isSms)
        val dismissCallback: () -> Unit = { quickLoginDialog.dismissAllowingStateLoss() }
        // Waits until the host is resumed before showing, and the three listeners are created only
        // after `show` has been called.
        activity.whenResumed { quickLoginDialog.show(activity.supportFragmentManager, null) }
        val allTask = listOf(
            async {
                // The dialog was closed without logging in
                suspendCancellableCoroutine<AuthResult> { continuation ->
                    continuation.invokeOnCancellation {
                        // On cancellation, only the stored result for this key is cleared. Unlike
                        // `registerLogin`, the listener itself stays registered.
                        activity.supportFragmentManager
                            .clearFragmentResult("QuickLoginDialog.request_key_dismiss")
                    }
                    activity.supportFragmentManager.setFragmentResultListener(
                        "QuickLoginDialog.request_key_dismiss", quickLoginDialog
                    ) { _, _ ->
                        continuation.resume(
                            AuthResult.BooleanResult(
                                false,
                                LoginMode.SMS,
                                dismissCallback
                            )
                        )
                    }
                }
            },
            async {
                suspendCancellableCoroutine<AuthResult> { continuation ->
                    continuation.invokeOnCancellation {
                        activity.supportFragmentManager
                            .clearFragmentResult("QuickLoginDialog.request_key_result")
                    }
                    activity.supportFragmentManager.setFragmentResultListener(
                        "QuickLoginDialog.request_key_result", quickLoginDialog
                    ) { _, bundle ->
                        val mayResult: Any? = bundle.get("QuickLoginDialog.bundle_key_result")
                        // Non-Boolean or missing values are ignored and leave this branch waiting.
                        if (mayResult is Boolean) {
                            continuation.resume(
                                AuthResult.BooleanResult(
                                    mayResult,
                                    LoginMode.SMS,
                                    dismissCallback
                                )
                            )
                        }
                    }
                }
            },
            async {
                // The user chose to switch to another login mode
                suspendCancellableCoroutine<AuthResult> { continuation ->
                    continuation.invokeOnCancellation {
                        activity.supportFragmentManager
                            .clearFragmentResult("QuickLoginDialog.request_key_jump")
                    }
                    activity.supportFragmentManager.setFragmentResultListener(
                        "QuickLoginDialog.request_key_jump", quickLoginDialog
                    ) { _, bundle ->
                        val mayResult: Any? = bundle.get("QuickLoginDialog.bundle_key_jump")
                        // Only a `LoginMode` resumes this branch. It becomes the target mode of
                        // the returned `ModuleResult`.
                        if (mayResult is LoginMode) {
                            continuation.resume(
                                AuthResult.ModuleResult(
                                    mayResult,
                                    LoginMode.SMS,
                                    dismissCallback
                                )
                            )
                        }
                    }
                }
            }
        )
        // The first of the three outcomes wins.
        val result = select<AuthResult> {
            allTask.forEach { deferred ->
                deferred.onAwait { it }
            }
        }
        //有结果后清除其它协程任务
        allTask.forEach { it.cancel() }
        logE { "quickLogin: result->$result" }
        result
    }

    /** Whether one-click login was tried on [activity] less than [seconds] ago. */
    private fun during(seconds: Int, activity: FragmentActivity): Boolean {
        // A screen with no recorded attempt never counts as recent. Entries disappear once the
        // activity is garbage collected.
        val triedAt = oneClickTimes[activity] ?: return false
        // Example: with an attempt at 100 000 ms and the clock now at 112 000 ms, the gap is 12
        // 000 ms, so this is true for both 15 and 20 s. At 118 000 ms it is false for 15 s and
        // still true for 20 s.
        return SystemClock.elapsedRealtime() - triedAt < seconds * 1000L
    }

    /**
     * Runs `block` on the main dispatcher and suspends until it finishes.
     */
    private suspend fun onMainThread(block: () -> Unit) = withContext(Dispatchers.Main) { block() }

    private fun quitLoginPage() = authHelper.quitLoginPage()

    /** Top offset of the auth page's content, in dp. */
    private fun getTopOffset(): Int = 40

    /**
     * Builds a UI config with no options set.
     */
    private fun buildAuthUiConfig(context: Context): AuthUIConfig = AuthUIConfig.Builder().create()

    /** The carrier token for this phone number, or null when the SDK cannot give one. */
    private suspend fun fetchLoginToken(context: Context): String? = suspendCancellableCoroutine {
        // The shared helper keeps one listener, so this replaces any listener set earlier.
        authHelper.setAuthListener(object : TokenResultListener {
            override fun onTokenSuccess(s: String) {
                val ret = TokenRet.fromJson(s)
                // Only code "600000" resolves the token. Other success codes leave the wait open
                // until a later callback.
                if ("600000" == ret.code) {
                    authHelper.setAuthListener(null)
                    it.resume(ret.token)
                }
            }

            override fun onTokenFailed(s: String) {
                // Any failure resolves to null after the listener is cleared.
                authHelper.setAuthListener(null)
                it.resume(null)
            }
        })
        // The SDK is given `ONE_KEY_LOGIN_TIMEOUT` (5000 ms) to answer.
        authHelper.getLoginToken(context, ONE_KEY_LOGIN_TIMEOUT)
    }

    private suspend fun loginWithToken(token: String): Boolean {
        val preLoginResult = alilogin(token)
        // `loginOrReg` is called whatever the pre-login response was. The result is true for any
        // response that is not `PreLoginResultResp.Error`.
        preLoginResult.loginOrReg(fromMode = LoginMode.ONE_KEY, callback = null)
        return preLoginResult !is PreLoginResultResp.Error
    }
}
