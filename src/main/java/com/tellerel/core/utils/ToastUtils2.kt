/*
 * Shows a short toast from any thread; all three entry points end in showToast.
 */
package com.tellerel.core.utils

import android.app.Activity
import android.content.Context
import android.widget.Toast

object ToastUtils2 {
    @JvmStatic
    fun showToast(context: Context, msg: CharSequence?) {
        // The application context keeps the toast from holding an activity that may finish before
        // it shows.
        val appContext = context.applicationContext ?: context
        ThreadUtils.runOnMain { Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun show(context: Context, msg: CharSequence?) = showToast(context, msg)

    fun showMessage(activity: Activity, msg: CharSequence?) = showToast(activity, msg)
}
