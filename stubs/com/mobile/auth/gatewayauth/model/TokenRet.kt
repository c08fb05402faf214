// Stand-in for the carrier one-key sign-in SDK's token answer (see PhoneNumberAuthHelper.kt).
package com.mobile.auth.gatewayauth.model

import com.google.gson.Gson

class TokenRet(val code: String = "", val msg: String = "", val token: String = "") {
    companion object {
        @JvmStatic
        fun fromJson(json: String): TokenRet = Gson().fromJson(json, TokenRet::class.java)
    }
}
