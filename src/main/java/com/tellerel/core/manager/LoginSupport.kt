package com.tellerel.core.manager

import androidx.lifecycle.MutableLiveData
import app.enums.LoginMode
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.tellerel.core.beans.Code
import com.tellerel.core.beans.UserInfoVo
import com.tellerel.core.impls.GameApi
import com.tellerel.core.utils.LogUtils2
import com.tellerel.core.utils.LoginUtils
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.parse.SimpleParser
import java.io.IOException

/** Keys and times of the login flows. */
object Constants {
    object AccountLoginDialog {
        const val REQUEST_KEY_JUMP = "AccountLoginDialog.request_key_jump"
        const val BUNDLE_KEY_JUMP = "AccountLoginDialog.bundle_key_jump"
    }

    object OneKeyLogin {
        /** How long the SDK may take for a token after its page is closed, in ms. */
        const val QUIT_IN_MILLS = 3000
    }
}

/** Whether a server login is running. */
enum class State {
    Loading, Success;

    fun withState() = current.postValue(this)

    companion object {
        val current = MutableLiveData<State>()
    }
}

/** The server's answer to a login: the signed-in user, or the refusal with the server's message. */
sealed class PreLoginResultResp {
    class Error(val message: String) : PreLoginResultResp()

    class Success(val token: String, val user: UserInfoVo) : PreLoginResultResp()

    /** Keeps a signed-in user as the login state, then runs [callback]. */
    fun loginOrReg(fromMode: LoginMode, callback: (() -> Unit)?) {
        if (this is Success) {
            "loginOrReg: $fromMode ${user.uid}".log()
            LoginUtils.saveLogin(token, user)
        }
        callback?.invoke()
    }
}

/** Exchanges the one-key SDK's token for a login. */
suspend fun alilogin(token: String): PreLoginResultResp = loginRequest("token", "token" to token)

/** A login request (ct=login&ac=[ac]); the server answers the user with its token. */
suspend fun loginRequest(ac: String, vararg params: Pair<String, Any?>): PreLoginResultResp {
    val reply = accountRequest("login", ac, *params)
    val data = reply.data
    return if (reply.code == 1 && data != null && data.isJsonObject) {
        PreLoginResultResp.Success(data.asJsonObject["token"].asString, Gson().fromJson(data, UserInfoVo::class.java))
    } else {
        PreLoginResultResp.Error(reply.message)
    }
}

/** A login or account request with the common params, in the style of UserManager. */
suspend fun accountRequest(ct: String, ac: String, vararg params: Pair<String, Any?>): Code<JsonElement> = try {
    RxHttp.postForm("https://api.example/api/app/v4/?ct=$ct&ac=$ac")
        .addAll(GameApi.getCommonParams())
        .addAll(mapOf(*params))
        .add("t", LoginUtils.getTime())
        .toParser(AccountParser())
        .await()
} catch (e: IOException) {
    Code(0, "网络异常，请稍后重试", 0, null)
}

private class AccountParser : SimpleParser<Code<JsonElement>>()

private const val TAG = "OneKeyLogin"

internal fun String.log() = LogUtils2.d(TAG, this)

internal fun logE(message: () -> String) = LogUtils2.e(TAG, message())

internal fun logD(message: () -> String) = LogUtils2.d(TAG, message())
