/*
 * Builds a new plain Dialog from dialog_reply_input on each call, stretched to full width at the
 * bottom, and hands the trimmed text to the caller's lambda.
 */
package com.tellerel.core.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.tellerel.core.R
import com.tellerel.core.utils.ToastUtils2

object ReplyInputDialog {
    /** A bottom input with a send button; empty text is refused with a tip, else [onSend] gets it. */
    fun showSendMessageDialog(activity: Activity, hint: String, onSend: String.() -> Unit) {
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.dialog_reply_input)
        // Full width so the input spans the screen; without it the dialog keeps its default
        // narrower width.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.BOTTOM)
        val input = dialog.findViewById<EditText>(R.id.reply_input)
        input.hint = hint
        dialog.findViewById<View>(R.id.reply_send).setOnClickListener {
            // Trimmed first, so text of only spaces counts as empty, and "  hi " is sent as "hi".
            val text = input.text.toString().trim()
            if (text.isEmpty()) {
                ToastUtils2.showToast(activity, activity.getString(R.string.string_input_reply_content_tips))
                return@setOnClickListener
            }
            dialog.dismiss()
            text.onSend()
        }
        dialog.show()
    }
}
