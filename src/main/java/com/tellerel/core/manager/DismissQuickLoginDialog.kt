/*
 * Wraps a dialog as a no-argument callback that dismisses it, allowing state loss.
 */
package com.tellerel.core.manager

import androidx.fragment.app.DialogFragment

/**
 * 用来关闭登录对话框
 */
internal class DismissQuickLoginDialog(
    private val dialog: DialogFragment
) : () -> Unit {
    fun dismiss() {
        dialog.dismissAllowingStateLoss()
    }

    override fun invoke() {
        dismiss()
    }
}
