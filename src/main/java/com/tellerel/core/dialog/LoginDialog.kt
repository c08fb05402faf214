/*
 * One dialog fragment serves every login mode: newInstance puts the prefix, mode and flags into
 * the arguments, and the small objects below only pick a prefix and mode. onViewCreated shows the
 * fields the mode needs and wires the buttons. sendCode and submit make their server calls in the
 * fragment's lifecycle scope. Outcomes leave only as fragment results on the parent fragment
 * manager, so the caller must listen there under the same prefix.
 */
package com.tellerel.core.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.enums.LoginMode
import com.tellerel.core.R
import com.tellerel.core.manager.PreLoginResultResp
import com.tellerel.core.manager.accountRequest
import com.tellerel.core.manager.loginRequest
import com.tellerel.core.uis.AgreementView
import com.tellerel.core.uis.PhoneCodeView
import com.tellerel.core.utils.ToastUtils2
import inputfilter.PasswordInputFilter
import kotlinx.coroutines.launch

/**
 * A login dialog of one mode (SMS code, password, register; none: the choice between them) against
 * the server. It posts its outcome for OneKeyLoginManager under "<prefix>.request_key_result",
 * "…_dismiss" and "…_jump" (the mode to switch to), with the values under "<prefix>.bundle_key_…".
 */
class LoginDialog : AppCompatDialogFragment() {
    /**
     * Read from the arguments on each access, so both survive recreation without any saved state.
     */
    private val prefix get() = requireArguments().getString(KEY_PREFIX)
    /**
     * A null mode is the chooser: it has no fields and no submit, only the links to the modes.
     */
    private val mode get() = requireArguments().getSerializable(KEY_MODE) as LoginMode?
    private lateinit var root: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_login, container, false).also { root = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mode = mode
        val loginOnly = requireArguments().getBoolean(KEY_LOGIN_ONLY)
        isCancelable = requireArguments().getBoolean(KEY_CANCELABLE, true)
        find<TextView>(R.id.tv_title).text = TITLES[mode]
        show(R.id.et_phone, mode != null)
        // SMS needs only the code, password login only the password, and register needs both plus
        // the agreement.
        show(R.id.code_row, mode == LoginMode.SMS || mode == LoginMode.REGISTER)
        show(R.id.et_password, mode == LoginMode.PSW || mode == LoginMode.REGISTER)
        show(R.id.agreement, mode == LoginMode.REGISTER)
        show(R.id.tv_submit, mode != null)
        // A link is hidden when loginOnly is set or when it leads to the current mode. A tap posts
        // the target as a jump and leaves closing the dialog to the listener.
        mapOf(R.id.tv_to_sms to LoginMode.SMS, R.id.tv_to_psw to LoginMode.PSW, R.id.tv_to_register to LoginMode.REGISTER)
            .forEach { (id, target) ->
                show(id, !loginOnly && target != mode)
                find<View>(id).setOnClickListener { post("jump", target) }
            }
        find<EditText>(R.id.et_password).filters = arrayOf(PasswordInputFilter())
        // Calls cancel rather than dismiss, so onCancel runs and the listener hears a dismiss.
        find<View>(R.id.tv_close).setOnClickListener { requireDialog().cancel() }
        find<View>(R.id.tv_send_code).setOnClickListener { sendCode() }
        find<View>(R.id.tv_submit).setOnClickListener { submit() }
        codeView().setOnInputListener(object : PhoneCodeView.OnInputListener {
            override fun onIncomplete() {}

            override fun onCompleted(phoneCode: String) {
                // In SMS mode a complete code submits at once; register still waits for the submit
                // tap.
                if (mode == LoginMode.SMS) submit()
            }
        })
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Every cancel posts dismiss with a null value; a plain dismiss from code posts nothing.
        post("dismiss", null)
    }

    private fun <T : View> find(id: Int): T = ViewCompat.requireViewById(root, id)

    private fun show(id: Int, shown: Boolean) {
        find<View>(id).visibility = if (shown) View.VISIBLE else View.GONE
    }

    private fun text(id: Int) = find<EditText>(id).text.toString()

    private fun codeView() = find<PhoneCodeView>(R.id.phone_code)

    /**
     * Example: prefix QuickLoginDialog and kind result give request key
     * QuickLoginDialog.request_key_result and bundle key QuickLoginDialog.bundle_key_result.
     */
    private fun post(kind: String, value: Any?) =
        parentFragmentManager.setFragmentResult("$prefix.request_key_$kind", bundleOf("$prefix.bundle_key_$kind" to value))

    private fun toast(message: String) = ToastUtils2.showToast(requireContext(), message)

    /**
     * Cancelled with the fragment's lifecycle. Reply code 1 opens the code keyboard; any other
     * code toasts the server message.
     */
    private fun sendCode() = lifecycleScope.launch {
        val reply = accountRequest("login", "send_code", "mobile" to text(R.id.et_phone))
        if (reply.code == 1) codeView().showKeyboard() else toast(reply.message)
    }

    private fun submit() {
        val mode = mode ?: return
        if (mode == LoginMode.REGISTER && !find<AgreementView>(R.id.agreement).isAgreed()) {
            toast(getString(R.string.string_please_agree_pact))
            return
        }
        // Read before the coroutine starts, so edits made while waiting do not change what is
        // sent.
        val phone = text(R.id.et_phone)
        val password = text(R.id.et_password)
        val code = codeView().phoneCode
        lifecycleScope.launch {
            // PSW falls to else and sends the phone field as the account; only SMS and register
            // send the code.
            val resp = when (mode) {
                LoginMode.SMS -> loginRequest("sms", "mobile" to phone, "code" to code)
                LoginMode.REGISTER -> loginRequest("register", "mobile" to phone, "code" to code, "password" to password)
                else -> loginRequest("password", "account" to phone, "password" to password)
            }
            // On failure the code cells are cleared for a new code, no result is posted and the
            // dialog stays open.
            if (resp is PreLoginResultResp.Error) {
                toast(resp.message)
                codeView().clear()
                return@launch
            }
            // loginOrReg runs with the mode before result true is posted; the dialog does not
            // close itself here.
            resp.loginOrReg(mode, null)
            post("result", true)
        }
    }

    companion object {
        private const val KEY_PREFIX = "prefix"
        private const val KEY_MODE = "mode"
        private const val KEY_LOGIN_ONLY = "login_only"
        private const val KEY_CANCELABLE = "cancelable"
        private val TITLES = mapOf(null to "登录", LoginMode.SMS to "验证码登录", LoginMode.PSW to "密码登录", LoginMode.REGISTER to "注册账号")

        fun newInstance(prefix: String, mode: LoginMode?, loginOnly: Boolean = false, cancelable: Boolean = true) =
            LoginDialog().apply {
                arguments = bundleOf(KEY_PREFIX to prefix, KEY_MODE to mode, KEY_LOGIN_ONLY to loginOnly, KEY_CANCELABLE to cancelable)
            }
    }
}

/** The choice between the login modes; posts the chosen one under Constants.AccountLoginDialog. */
object AccountLoginDialog {
    fun newInstance(): DialogFragment = LoginDialog.newInstance("AccountLoginDialog", null)
}

object AccountRegisterDialog {
    /**
     * The same string that post builds for kind jump under this prefix, so a listener can register
     * with it.
     */
    const val REQUEST_KEY_JUMP = "AccountRegisterDialog.request_key_jump"

    /**
     * Not cancelable blocks back and outside taps, but the close button still cancels because it
     * calls cancel directly.
     */
    fun newInstance(cancelable: Boolean): DialogFragment =
        LoginDialog.newInstance("AccountRegisterDialog", LoginMode.REGISTER, cancelable = cancelable)
}

object LoginDialogs {
    /** The password login; with [loginOnly] it offers no switch to another mode. */
    fun createDialog(loginOnly: Boolean): DialogFragment = LoginDialog.newInstance("PswLoginDialog", LoginMode.PSW, loginOnly)
}

object PswLoginDialog {
    fun getInstance(): DialogFragment = LoginDialogs.createDialog(false)
}

object LoginDialogHelper {
    /** The quick login: SMS code, or the password when not [isSms]. */
    fun newDialog(isSms: Boolean): DialogFragment =
        LoginDialog.newInstance("QuickLoginDialog", if (isSms) LoginMode.SMS else LoginMode.PSW)
}
