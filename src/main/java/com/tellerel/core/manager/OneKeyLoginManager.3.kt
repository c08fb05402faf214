package com.tellerel.core.manager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.whenResumed
import app.enums.LoginMode
import auth.AuthResult
import com.tellerel.core.dialog.LoginDialogHelper
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.selects.select
import kotlin.coroutines.resume

class OneKeyLoginManager {

    /**
     * Shows the quick-login dialog and suspends until it reports a login result, a close, or a
     * switch of login mode.
     */
    private suspend fun quickLoginCoroutine(
        isSms: Boolean,
        activity: FragmentActivity
    ): AuthResult = coroutineScope {
        val quickLoginDialog = LoginDialogHelper.newDialog(isSms)
        // The dialog is not closed here; every result carries this callback, leaving dismissal to
        // the caller.
        val dismissCallback: () -> Unit = { quickLoginDialog.dismissAllowingStateLoss() }
        // Suspends until the activity is resumed, so the dialog transaction is not committed after
        // its state is saved.
        activity.whenResumed { quickLoginDialog.show(activity.supportFragmentManager, null) }
        val allTask = listOf(
            async {
                // The dialog was closed without logging in
                suspendCancellableCoroutine<AuthResult> { continuation ->
                    continuation.invokeOnCancellation {
                        // Drops any result still stored under this key so it cannot reach a later
                        // listener.
                        activity.supportFragmentManager
                            .clearFragmentResult("QuickLoginDialog.request_key_dismiss")
                    }
                    // Closing the dialog yields false with SMS mode, the same shape as a failed
                    // login.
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
                        // A missing or non-Boolean value leaves this task waiting.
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
                        // A value that is not a LoginMode is ignored and this task keeps waiting.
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
        // The first task to finish wins; the other two stay suspended with live listeners until
        // cancelled below, which also clears their stored results.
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
}
