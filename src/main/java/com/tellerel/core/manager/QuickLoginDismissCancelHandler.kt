package com.tellerel.core.manager

import androidx.fragment.app.FragmentActivity

internal class QuickLoginDismissCancelHandler(private val activity: FragmentActivity) :
    (Throwable?) -> Unit {
    /**
     * The cause is ignored. Only the QuickLoginDialog dismiss key is cleared.
     */
    override fun invoke(cause: Throwable?) {
        activity.supportFragmentManager.clearFragmentResultListener(
            "QuickLoginDialog.request_key_dismiss"
        )
    }
}
