/*
 * Lets the user enter a verification code and a new password, then asks UserAccountViewModel to
 * change the password by that code. onCreate binds the layout and wires the click and text
 * listeners. It then observes the view model's countdown and send-enabled data, which drive the
 * send-code button. Typing in either field re-evaluates whether submit is enabled. Submit
 * re-validates the fields and only then calls the view model, whose callback moves to the UI
 * thread, toasts any message and, on success, returns to MainActivity.
 */
package com.tellerel.core.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.DataBindingUtil
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.databinding.ActBindPhoneChangeBinding
import com.tellerel.core.ext.getNoOpHandler
import com.tellerel.core.utils.StringUtils
import com.tellerel.core.utils.ToastUtils2
import com.tellerel.core.viewmodel.UserAccountViewModel
import org.jetbrains.anko.intentFor
import java.lang.reflect.Proxy

class BindPhoneChangeActivity : BaseActivity() {

    companion object {
        private const val PHONE_NUMBER_KEY = "key_phone_number"

        /**
         * The mobile number travels as a string extra and is only displayed by this screen; an
         * empty or missing value shows a bind-phone prompt instead.
         */
        fun start(activity: Activity, mobile: String) {
            val intent = Intent().apply {
                putExtra(PHONE_NUMBER_KEY, mobile)
                setClass(activity, BindPhoneChangeActivity::class.java)
            }
            activity.startActivity(intent)
        }

        private fun onBackClicked(activity: BindPhoneChangeActivity, view: View) {
            activity.finish()
        }

        private fun onSendCodeClicked(activity: BindPhoneChangeActivity, view: View) {
            activity.viewModel.sendCode()
        }

        private fun onSubmitClicked(activity: BindPhoneChangeActivity, view: View) {
            // Checks run in the order code, password presence, then password pattern; the first
            // failure toasts its message and stops, so the view model is called only for input
            // that passes all three.
            val code = activity.binding?.etCode?.text?.toString().orEmpty()
            val pwd = activity.binding?.etPassword?.text?.toString().orEmpty()

            if (StringUtils.isEmpty(code)) {
                ToastUtils2.showToast(activity, activity.getString(R.string.string_verify_code))
                return
            }
            if (StringUtils.isEmpty(pwd)) {
                ToastUtils2.showToast(activity, activity.getString(R.string.string_please_input_password_tips))
                return
            }
            if (!Regex(activity.passwordPattern).matches(pwd)) {
                ToastUtils2.showToast(activity, activity.getString(R.string.string_input_pwd_error_tips))
                return
            }
            // The same password is passed as both the new and the repeated value, since this
            // screen has a single password field.
            activity.viewModel.changePasswordByCode(code, pwd, pwd, PhoneBindResultCallback(activity))
        }
    }

    private var binding: ActBindPhoneChangeBinding? = null
    private val viewModel: UserAccountViewModel by lazy { UserAccountViewModel() }
    /**
     * Requires 6 to 16 ASCII letters or digits with at least one of each: "abc123" matches,
     * "abcdef" fails for lacking a digit, and "ab12" fails for length.
     */
    private val passwordPattern: String = "^(?=.*[a-zA-Z])(?=.*\\d)[a-zA-Z\\d]{6,16}$"

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DataBindingUtil.setContentView<ActBindPhoneChangeBinding>(this, R.layout.act_bind_phone_chanage)
        bindListeners()
        initObservers()
    }

    private fun bindListeners() {
        binding?.ivBack?.setOnClickListener { onBackClicked(this, it) }
        binding?.tvSendCode?.setOnClickListener { onSendCodeClicked(this, it) }
        binding?.tvConfirm?.setOnClickListener { onSubmitClicked(this, it) }
        binding?.etCode?.addTextChangedListener(CodeInputWatcher(this))
        binding?.etPassword?.addTextChangedListener(PasswordInputWatcher(this))
        // Called once here so the button starts disabled while both fields are empty.
        updateSubmitState()
    }

    private fun updateSubmitState() {
        val code = binding?.etCode?.text?.toString().orEmpty()
        val pwd = binding?.etPassword?.text?.toString().orEmpty()
        // This is a looser check than the submit pattern: code "1" with password "abcdef" enables
        // the button, and the regex then rejects it on click.
        binding?.tvConfirm?.isEnabled = StringUtils.isNotEmpty(code) && StringUtils.isNotEmpty(pwd) && pwd.length in 6..16
    }

    private fun initObservers() {
        // Clears the countdown flag before observing, so a null first value leaves the button's
        // label untouched.
        viewModel.setCountingDown(false)

        viewModel.getCountdown().observe(this) {
            // A number is appended in parentheses to the resend label, so 30 gives the label
            // followed by "(30秒)"; a null value while counting down shows the plain label.
            if (viewModel.isCountingDown() || it != null) {
                val seconds = if (it != null) "(${it}秒)" else ""
                val button = binding?.tvSendCode
                if (StringUtils.isEmpty(seconds)) {
                    button?.text = "重新发送"
                } else {
                    button?.text = "重新发送$seconds"
                }
            }
        }

        val extraPhone = intent?.getStringExtra(PHONE_NUMBER_KEY).orEmpty()
        val displayPhone = if (StringUtils.isEmpty(extraPhone)) {
            resources.getString(R.string.string_please_bind_phone)
        } else {
            extraPhone
        }
        binding?.tvPhone?.text = displayPhone

        viewModel.getSendEnabled().observe(this) {
            binding?.tvSendCode?.isEnabled = it
        }
    }

    private class PhoneBindResultCallback(private val activity: BindPhoneChangeActivity) : (Boolean, String) -> Unit {
        override fun invoke(success: Boolean, message: String) {
            // Posts the handling to the UI thread so the toast and navigation run there, whichever
            // thread invoke is called on.
            activity.runOnUiThread { handleResult(message, success, activity) }
        }

        private fun handleResult(message: String, success: Boolean, activity: BindPhoneChangeActivity) {
            if (StringUtils.isNotEmpty(message)) {
                ToastUtils2.showToast(MyApplication.getContext(), message)
            }
            if (success) {
                // CLEAR_TOP removes activities above an existing MainActivity in the task, and
                // then this screen finishes itself.
                activity.startActivity(activity.intentFor<MainActivity>().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
                activity.finish()
            }
        }
    }

    private class CodeInputWatcher(private val activity: BindPhoneChangeActivity) : TextWatcher {
        // No-op proxy for the callbacks this watcher ignores
        private val delegate = Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader,
            arrayOf(TextWatcher::class.java),
            getNoOpHandler()
        ) as TextWatcher

        override fun afterTextChanged(s: Editable?) = delegate.afterTextChanged(s)
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = delegate.beforeTextChanged(s, start, count, after)
        /**
         * Only onTextChanged does work: each keystroke in the code field recomputes the submit
         * button's enabled state.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = activity.updateSubmitState()
    }

    /**
     * Same as CodeInputWatcher, attached to the password field.
     */
    private class PasswordInputWatcher(private val activity: BindPhoneChangeActivity) : TextWatcher {
        // No-op proxy for the callbacks this watcher ignores
        private val delegate = Proxy.newProxyInstance(
            TextWatcher::class.java.classLoader,
            arrayOf(TextWatcher::class.java),
            getNoOpHandler()
        ) as TextWatcher

        override fun afterTextChanged(s: Editable?) = delegate.afterTextChanged(s)
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = delegate.beforeTextChanged(s, start, count, after)
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = activity.updateSubmitState()
    }
}
