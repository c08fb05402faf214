package com.tellerel.core.manager

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.enums.LoginMode
import auth.AuthResult
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class SmsResultListener(
    private val continuation: CancellableContinuation<AuthResult>,
    private val callback: () -> Unit,
    private val mode: LoginMode
) : FragmentResultListener {

    /**
     * Any result on the registered key closes the login of [mode]. The bundle is never read, and the
     * callback is handed on unchanged.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        continuation.resume(AuthResult.LoginOnlyResult(mode, callback))
    }
}
