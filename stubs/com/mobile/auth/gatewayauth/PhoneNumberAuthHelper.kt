// Stand-in for the carrier one-key sign-in SDK (com.mobile.auth.gatewayauth), which is not rebuilt: one-key
// sign-in is unavailable here, so every token request fails and the app's own SMS/password login runs.
package com.mobile.auth.gatewayauth

import android.content.Context
import android.view.View
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

interface TokenResultListener {
    fun onTokenSuccess(s: String)

    fun onTokenFailed(s: String)
}

interface CustomInterface {
    fun onClick(context: Context?)
}

class AuthUIConfig private constructor() {
    class Builder {
        fun create() = AuthUIConfig()
    }
}

/** Settings of the auth page, which is never shown here. */
class AuthRegisterXmlConfig private constructor() {
    class Builder {
        fun setLayout(layoutId: Int, delegate: AbstractPnsViewDelegate) = this

        fun build() = AuthRegisterXmlConfig()
    }
}

class AuthRegisterViewConfig private constructor() {
    class Builder {
        fun setView(view: View) = this

        fun setRootViewId(rootViewId: Int) = this

        fun setCustomInterface(customInterface: CustomInterface) = this

        fun build() = AuthRegisterViewConfig()
    }
}

/** No auth page is ever shown and no token is given, since no carrier can be reached. */
class PhoneNumberAuthHelper private constructor(private var listener: TokenResultListener?) {
    fun setAuthListener(listener: TokenResultListener?) {
        this.listener = listener
    }

    fun setAuthSDKInfo(info: String) {}

    fun checkEnvAvailable(): Boolean = false

    /** Answers at once with a failure: this device has no carrier gateway to ask. */
    fun getLoginToken(context: Context, timeout: Int) {
        listener?.onTokenFailed("""{"code":"$CODE_UNAVAILABLE","msg":"本机号码一键登录不可用"}""")
    }

    fun quitLoginPage() {}

    fun hideLoginLoading() {}

    fun userControlAuthPageCancel() {}

    fun keepAuthPageLandscapeFullSreen(keep: Boolean) {}

    fun keepAllPageHideNavigationBar() {}

    fun expandAuthPageCheckedScope(expand: Boolean) {}

    fun setAuthUIConfig(config: AuthUIConfig) {}

    fun addAuthRegisterXmlConfig(config: AuthRegisterXmlConfig) {}

    fun removeAuthRegisterXmlConfig() {}

    fun addAuthRegistViewConfig(name: String, config: AuthRegisterViewConfig) {}

    fun removeAuthRegisterViewConfig() {}

    companion object {
        private const val CODE_UNAVAILABLE = "600024"
        private var instance: PhoneNumberAuthHelper? = null

        @JvmStatic
        fun getInstance(context: Context, listener: TokenResultListener?): PhoneNumberAuthHelper =
            instance?.apply { listener?.let { setAuthListener(it) } } ?: PhoneNumberAuthHelper(listener).also { instance = it }
    }
}
