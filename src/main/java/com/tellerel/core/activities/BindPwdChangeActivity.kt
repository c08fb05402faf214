/*
 * Lets the user change their password by entering the old password and the new one twice. The only
 * path is the confirm click: the companion's onSubmitClicked validates the three fields, then
 * calls UserAccountViewModel.changePassword with a callback. That callback toasts any returned
 * message on the UI thread and, on success, returns to MainActivity.
 */
package com.tellerel.core.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.databinding.ActBindPwdChangeBinding
import com.tellerel.core.utils.StringUtils
import com.tellerel.core.utils.ToastUtils2
import com.tellerel.core.viewmodel.UserAccountViewModel
import org.jetbrains.anko.intentFor

class BindPwdChangeActivity : BaseActivity() {

    companion object {
        /**
         * Takes no extras; everything the screen needs comes from user input.
         */
        fun start(activity: Activity) {
            val intent = Intent().apply {
                setClass(activity, BindPwdChangeActivity::class.java)
            }
            activity.startActivity(intent)
        }

        private fun onBackClicked(activity: BindPwdChangeActivity, view: View) {
            activity.finish()
        }

        /**
         * Validation order is old password present, new password valid, repeat valid, then
         * equality; the first failing check toasts and returns without calling the view model.
         */
        private fun onSubmitClicked(activity: BindPwdChangeActivity, view: View) {
            val oldPwd = activity.binding?.etOldPwd?.text?.toString().orEmpty()
            val newPwd = activity.binding?.etNewPwd?.text?.toString().orEmpty()
            val repeatPwd = activity.binding?.etConfirmPwd?.text?.toString().orEmpty()
            if (StringUtils.isEmpty(oldPwd)) {
                ToastUtils2.showToast(activity, activity.getString(R.string.string_input_old_pwd_tips))
                return
            }
            // Empty input and pattern failure share one message; for example, "abcdefg" has no
            // digit and is rejected here.
            if (StringUtils.isEmpty(newPwd) || !Regex(activity.passwordPattern).matches(newPwd)) {
                ToastUtils2.showToast(activity, activity.getString(R.string.string_input_pwd_error_tips))
                return
            }
            if (StringUtils.isEmpty(repeatPwd) || !Regex(activity.passwordPattern).matches(repeatPwd)) {
                ToastUtils2.showToast(activity, activity.getString(R.string.string_input_pwd_error_tips))
                return
            }
            // Reached only when both passwords match the pattern, so a mismatch such as "abc123"
            // against "abc124" gets its own message.
            if (!TextUtils.equals(newPwd, repeatPwd)) {
                ToastUtils2.showToast(activity, activity.getString(R.string.string_check_password_equals_tips))
                return
            }
            activity.viewModel.changePassword(oldPwd, newPwd, repeatPwd, PwdChangeResultCallback(activity))
        }
    }

    private var binding: ActBindPwdChangeBinding? = null
    private val viewModel: UserAccountViewModel by lazy { UserAccountViewModel() }
    /**
     * Requires at least one letter and one digit, 6 to 16 characters long, with letters and digits
     * only.
     */
    private val passwordPattern: String = "^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z\\d]{6,16}$"

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DataBindingUtil.setContentView<ActBindPwdChangeBinding>(this, R.layout.act_bind_pwd_chanage)
        bindListeners()
    }

    private fun bindListeners() {
        binding?.ivBack?.setOnClickListener { onBackClicked(this, it) }
        binding?.tvConfirm?.setOnClickListener { onSubmitClicked(this, it) }
    }

    private class PwdChangeResultCallback(private val activity: BindPwdChangeActivity) : (Boolean, String) -> Unit {
        override fun invoke(success: Boolean, message: String) {
            // Posts the result handling to the UI thread so the toast and navigation run there,
            // whatever thread invoke is called on.
            activity.runOnUiThread { handleResult(message, success, activity) }
        }

        private fun handleResult(message: String, success: Boolean, activity: BindPwdChangeActivity) {
            if (StringUtils.isNotEmpty(message)) {
                ToastUtils2.showToast(MyApplication.getContext(), message)
            }
            if (success) {
                // Clears activities above MainActivity in the task before finishing this screen.
                activity.startActivity(activity.intentFor<MainActivity>().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                activity.finish()
            }
        }
    }
}
