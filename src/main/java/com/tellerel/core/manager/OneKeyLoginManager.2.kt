package com.tellerel.core.manager

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import app.enums.LoginMode
import auth.AuthResult
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.utils.DensityUtils
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.CustomInterface
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * 快速登录管理类
 */
object OneKeyLoginManager {
    /**
     * One dialog instance is reused by every password login.
     */
    private val pswLoginDialog = PswLoginDialog.getInstance()

    suspend fun startLogin(activity: FragmentActivity, quitCallback: () -> Unit): AuthResult {
        // A module result is returned as is. Every other result first hides the helper's login
        // loading on the main thread.
        return when (val authResult = authSetup(activity)) {
            is AuthResult.ModuleResult -> {
                authResult
            }

            else -> {
                withContext(Dispatchers.Main) {
                    getAuthHelper().hideLoginLoading()
                }
                when (authResult) {
                    is AuthResult.BooleanResult -> {
                        if (authResult.success) {
                            authResult
                        } else {
                            // A failed number check becomes a switch to password login, with
                            // one-key login recorded as the source mode.
                            AuthResult.ModuleResult(LoginMode.PSW, LoginMode.ONE_KEY, quitCallback)
                        }
                    }

                    is AuthResult.LoginOnlyResult -> {
                        authResult
                    }

                    else -> {
                        // Any other result type falls through to the password dialog.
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
        showDialog(dialog, activity)
        // The result handed back from password login closes the dialog rather than the login page.
        val quitCallback = { dismissDialog(dialog) }
        return withContext(Dispatchers.Main) {
            // This suspends until the dialog posts a result under this key. The listener is bound
            // to the activity's lifecycle, so it only fires while the activity is started and is
            // dropped when it is destroyed.
            suspendCancellableCoroutine<AuthResult> { cont ->
                cont.invokeOnCancellation {
                    // Cancellation clears the dialog result key so the next login does not reuse
                    // it.
                    clearPswDialogResult(activity)
                }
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
        // Unlike dismiss(), this does not throw when called after the activity's state has been
        // saved.
        dialog.dismissAllowingStateLoss()
    }

    /**
     * 清除密码登录验证码弹窗结果
     */
    private fun clearPswDialogResult(activity: FragmentActivity) {
        activity.supportFragmentManager.c("PswLoginDialog.request_key_dismiss")
    }

    /**
     * 授权页面设置
     */
    private suspend fun authViewSetup(quitCallback: () -> Unit): AuthResult =
        suspendCancellableCoroutine {
            // Cancellation removes both the view config and the XML config, which also covers the
            // view added by the switch branch.
            it.invokeOnCancellation(RemoveRegisterConfigAction)
            val uiConfig =
                AuthRegisterXmlConfig.Builder()
                    .setLayout(R.layout.layout_custom_port_dialog_action_bar,
                        AuthCustomViewDelegate(it, quitCallback)
                    )
                    .build()
            getAuthHelper().addAuthRegisterXmlConfig(uiConfig)
        }

    /**
     * 当前机号是否能一键登录
     */
    private suspend fun phoneCheck(context: Context, quitCallback: () -> Unit): AuthResult.BooleanResult {
        val token = fetchLoginToken(context)
        // A null or empty token counts as not eligible and skips the token login.
        val result =  if (token.isNullOrEmpty()) false else loginWithToken(token)
        return AuthResult.BooleanResult(result, LoginMode.ONE_KEY, quitCallback)
    }

    /**
     * 切换登录方式视图
     */
    private suspend fun switchMsgView(context: Context, quitCallback: () -> Unit): AuthResult =
        suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                getAuthHelper().removeAuthRegisterViewConfig()
            }
            val btn = TextView(context)
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // The top margin is 252dp less the top offset; an offset of 40 places the button 212dp
            // from the top.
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
            getAuthHelper().addAuthRegistViewConfig("switch_msg", uiConfig)
        }

    /**
     * 执行授权登录
     */
    private suspend fun authSetup(context: Context): AuthResult = coroutineScope {
        getAuthHelper().setAuthSDKInfo("YOUR_AUTH_SDK_INFO")
        getAuthHelper().apply {
            checkEnvAvailable()
            userControlAuthPageCancel()
            keepAuthPageLandscapeFullSreen(true)
            keepAllPageHideNavigationBar()
            expandAuthPageCheckedScope(true)
            setAuthUIConfig(buildAuthUiConfig(context))
        }
        // All three branches share one quit action, so any winning result closes the login page
        // the same way.
        val quitCallback = QuitLoginPageAction
        val dlts = listOf(
            async { authViewSetup(quitCallback) },
            async { phoneCheck(context, quitCallback) },
            async { switchMsgView(context, quitCallback) }
        )
        // The first of the three branches to finish decides the result. Cancelling all of them
        // afterwards runs the losers' cancellation handlers, which remove their registered views;
        // cancelling the winner has no effect.
        select<AuthResult> {
            dlts.forEach {
                it.onAwait { it }
            }
        }.apply {
            dlts.forEach {
                it.cancel()
            }
        }
    }

    private object PhoneNumberAuthHelperProvider : () -> PhoneNumberAuthHelper {
        override fun invoke(): PhoneNumberAuthHelper {
            // Built from the application instance, so the helper holds no reference to any
            // activity.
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
            // The close button resolves the login as a one-key result that only needs the page
            // closed.
            cont.resume(AuthResult.LoginOnlyResult(LoginMode.ONE_KEY, callback))
        }
    }

    /**
     * 退出登录页动作
     */
    private object QuitLoginPageAction : () -> Unit {
        override fun invoke() {
            quitLoginPage()
        }
    }

    /**
     * 移除Config
     */
    private object RemoveRegisterConfigAction : (Throwable?) -> Unit {
        override fun invoke(p1: Throwable?) {
            getAuthHelper().apply {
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
            // Tapping the switch text hands control to SMS login, with one-key login as the source
            // mode.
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
            cont.resume(AuthResult.LoginOnlyResult(LoginMode.PSW, callback))
        }
    }
}
