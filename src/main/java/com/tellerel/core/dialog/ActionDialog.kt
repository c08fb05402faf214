/*
 * The dialog keeps the token in its arguments and the listener in a plain field. After recreation
 * the token is still there, but the listener stays null until it is set again. Cancel dismisses
 * the dialog before calling onClose; switch fetches the user for the token and acts only once the
 * reply comes.
 */
package com.tellerel.core.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.download.ActionButtonListener
import app.download.UpdateListener
import com.tellerel.core.R
import com.tellerel.core.manager.UserManager
import com.tellerel.core.utils.LoginUtils
import com.tellerel.core.utils.ToastUtils2

/**
 * Asks a user whose login differs from the game's account (the SDK's token) to switch to it: switching logs in
 * with the token and reloads the page (an UpdateListener); declining closes it (onClose).
 */
class ActionDialog : DialogFragment() {
    private var listener: ActionButtonListener? = null

    fun setActionButtonListener(listener: ActionButtonListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_action, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing token becomes an empty string, not null.
        val token = requireArguments().getString(KEY_TOKEN).orEmpty()
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            listener?.onClose()
        }
        view.findViewById<View>(R.id.tv_switch).setOnClickListener {
            UserManager.fetchUserInfo(token) { user, message ->
                if (user == null) {
                    // A null user means failure: the message is shown and the dialog stays open.
                    ToastUtils2.showToast(view.context, message)
                } else {
                    LoginUtils.saveLogin(token, user)
                    (listener as? UpdateListener)?.onUpdate()
                    // Does not throw if the host's state is already saved when the reply comes.
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    companion object {
        private const val KEY_TOKEN = "token"

        fun create(token: String) = ActionDialog().apply { arguments = bundleOf(KEY_TOKEN to token) }
    }
}
