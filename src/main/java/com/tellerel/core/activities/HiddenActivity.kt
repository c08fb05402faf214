/*
 * A screen with three buttons: one opens a DebugDialog, one asks for a URL in an alert that cannot
 * be cancelled and passes the typed text to CommonWebActivity, and one closes the activity.
 * onCreate binds the layout through DataBindingUtil before initListeners wires the buttons. The
 * binding is nullable, so each listener hookup uses a safe call.
 */
package com.tellerel.core.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.tellerel.core.R
import com.tellerel.core.databinding.ActHiddenBinding
import com.tellerel.core.dialog.DebugDialog

class HiddenActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent().apply {
                setClass(activity, HiddenActivity::class.java)
            })
        }
    }

    private var binding: ActHiddenBinding? = null
    /**
     * Kept so that onSettingsClick can tell whether a dialog is already on screen.
     */
    private var dialog: DebugDialog? = null

    private fun initListeners() {
        binding?.settingsView?.setOnClickListener {
            onSettingsClick(it)
        }
        binding?.urlView?.setOnClickListener {
            onUrlClick(it)
        }
        binding?.closeView?.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onSettingsClick(view: View) {
        // A second tap while the dialog is showing does nothing, so dialogs never stack. Once it
        // is dismissed, the next tap builds a fresh instance.
        if (dialog?.isShowing == true) return
        dialog = DebugDialog(this)
        dialog?.show()
    }

    private fun onUrlClick(view: View) {
        // The input field is created in code and given full width inside the alert.
        val editText = EditText(this)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        editText.layoutParams = params

        editText.hint = "请输入需要跳转的URL"
        // Because of setCancelable(false), back presses and outside taps do not close the alert;
        // only OK or Cancel dismiss it.
        AlertDialog.Builder(this)
            .setTitle("Debug Mode")
            .setView(editText)
            .setCancelable(false)
            .setPositiveButton("OK") { dialogInterface, which ->
                onUrlConfirm(editText, dialogInterface, which)
            }.setNegativeButton("Cancel") { dialogInterface, which ->
                onUrlCancel(dialogInterface, which)
            }.show()
    }

    private fun onUrlConfirm(editText: EditText, dialogInterface: DialogInterface, which: Int) {
        // The text is sent exactly as typed, with no trimming or checking, so an empty field still
        // starts CommonWebActivity.
        CommonWebActivity.start(this,editText.text.toString())
        dialogInterface.dismiss()
    }

    private fun onUrlCancel(dialogInterface: DialogInterface, which: Int) {
        dialogInterface.dismiss()
    }

    private fun onCloseClick(view: View) {
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.act_hidden)
        initListeners()
    }
}
