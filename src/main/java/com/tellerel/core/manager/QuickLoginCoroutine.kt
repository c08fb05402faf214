/*
 * Shows the login dialog once the activity is resumed, then waits for whichever of three fragment
 * results the dialog sends first: dismiss, a Boolean result, or a jump carrying a LoginMode. Each
 * answer becomes an AuthResult tagged PSW that carries a dismiss action, so closing the dialog is
 * left to the caller. The three waits run as async children of the caller's scope and are joined
 * by a select. The losers are cancelled, and their handlers clear their listeners.
 */
package com.tellerel.core.manager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.whenResumed
import app.enums.LoginMode
import auth.AuthResult
import com.tellerel.core.dialog.LoginDialogs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal object QuickLoginCoroutine {

    suspend fun CoroutineScope.run(
        loginOnly: Boolean,
        activity: FragmentActivity
    ): AuthResult {

        // All three results share this one action, so any of them can close this dialog instance.
        val dialog = LoginDialogs.createDialog(loginOnly)
        val dismissAction = DismissQuickLoginDialog(dialog)

        // whenResumed suspends until the activity is resumed and the block has run, so the
        // listeners below are registered only after show.
        activity.whenResumed { ShowQuickLoginDialog.show(dialog, activity) }

        val dismissResult =
            async {
                // Any result on the dismiss key resumes with a LoginOnlyResult; cancelling clears
                // this key's listener.
                suspendCancellableCoroutine<AuthResult> { continuation ->
                    continuation.invokeOnCancellation(QuickLoginDismissCancelHandler(activity, "PswLoginDialog.request_key_dismiss"))
                    activity.supportFragmentManager.setFragmentResultListener(
                        "PswLoginDialog.request_key_dismiss",
                        dialog,
                        SmsResultListener(continuation, dismissAction, LoginMode.PSW)
                    )
                }
            }
        val successResult = async {
            suspendCancellableCoroutine<AuthResult> { continuation ->
                continuation.invokeOnCancellation {
                    activity.supportFragmentManager.clearFragmentResultListener("PswLoginDialog.request_key_result")
                }
                activity.supportFragmentManager.setFragmentResultListener(
                    "PswLoginDialog.request_key_result",
                    dialog
                ) { _, result ->
                    (result.get("PswLoginDialog.bundle_key_result") as? Boolean)
                        ?.let {
                            // Only a Boolean under the result key resumes; any other value leaves
                            // this wait pending.
                            continuation.resume(
                                AuthResult.BooleanResult(
                                    it,
                                    LoginMode.PSW,
                                    dismissAction
                                )
                            )
                        }
                }
            }
        }
        val jumpResult = async {
            suspendCancellableCoroutine<AuthResult> { continuation ->
                continuation.invokeOnCancellation {
                    activity.supportFragmentManager.clearFragmentResultListener("PswLoginDialog.request_key_jump")
                }
                activity.supportFragmentManager.setFragmentResultListener(
                    "PswLoginDialog.request_key_jump",
                    dialog
                ) { _, result ->
                    (result.get("PswLoginDialog.bundle_key_jump") as? LoginMode)?.let {
                        // As above, a value that is not a LoginMode is ignored and the wait
                        // continues.
                        continuation.resume(
                            AuthResult.ModuleResult(
                                it,
                                LoginMode.PSW,
                                dismissAction
                            )
                        )
                    }
                }
            }
        }

        // Returns the first deferred to complete; for example, a jump arriving before any dismiss
        // yields the ModuleResult.
        val result = select<AuthResult> {
            dismissResult.onAwait {
                it
            }
            successResult.onAwait {
                it
            }
            jumpResult.onAwait {
                it
            }
        }
        // Cancelling the two unfinished waits runs their handlers, which remove their listeners;
        // the finished one is unaffected.
        dismissResult.cancel()
        successResult.cancel()
        jumpResult.cancel()
        logD { "quickLogin: result->$result" }
        return result
    }

}
