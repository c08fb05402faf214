// The backend stand-in's login and account handlers: SMS codes, the four logins and the password changes.
package com.tellerel.backend

import com.google.gson.JsonObject
import com.tellerel.backend.BackendServer.Fail
import com.tellerel.backend.BackendServer.list
import com.tellerel.backend.BackendServer.userByToken
import kotlin.random.Random

internal object LoginHandlers {
    val routes: Map<String, (Map<String, String>) -> Any?> = mapOf(
        "login/send_code" to ::sendCode,
        "login/sms" to ::smsLogin,
        "login/password" to ::passwordLogin,
        "login/register" to ::register,
        "login/token" to ::tokenLogin,
        "user/change_pwd_by_code" to ::changePasswordByCode,
        "user/change_pwd" to ::changePassword,
    )

    private fun users() = list("users").map { it.asJsonObject }

    /** A user as the app gets it after a login: with its token, without the password. */
    private fun loggedIn(user: JsonObject) = user.deepCopy().apply { remove("password") }

    /** "Sends" a code to the mobile given, or to the phone of the user of token uid: the code is kept in "codes" and printed. */
    private fun sendCode(p: Map<String, String>): Any? {
        val mobile = p["mobile"] ?: userByToken(p["uid"])["mobile"].asString
        if (!Regex("1\\d{10}").matches(mobile)) throw Fail("请输入正确的手机号")
        val code = Random.nextInt(1_000_000).toString().padStart(6, '0')
        list("codes").add(JsonObject().apply { addProperty("mobile", mobile); addProperty("code", code) })
        println("backend: SMS code $code to $mobile")
        return null
    }

    /** Takes the code last sent to [mobile] if it is [code]. */
    private fun useCode(mobile: String, code: String?) {
        val sent = list("codes").lastOrNull { it.asJsonObject["mobile"].asString == mobile }
        if (sent == null || sent.asJsonObject["code"].asString != code) throw Fail("验证码错误")
        list("codes").remove(sent)
    }

    private fun smsLogin(p: Map<String, String>): Any {
        val mobile = p["mobile"].orEmpty()
        useCode(mobile, p["code"])
        return loggedIn(users().firstOrNull { it["mobile"].asString == mobile } ?: throw Fail("该手机号未注册"))
    }

    private fun passwordLogin(p: Map<String, String>): Any {
        val account = p["account"].orEmpty()
        val user = users().firstOrNull { account.isNotEmpty() && (it["mobile"].asString == account || it["user_name"].asString == account) }
        if (user == null || user["password"].asString != p["password"]) throw Fail("账号或密码错误")
        return loggedIn(user)
    }

    private fun register(p: Map<String, String>): Any {
        val mobile = p["mobile"].orEmpty()
        val password = p["password"].orEmpty()
        if (users().any { it["mobile"].asString == mobile }) throw Fail("该手机号已注册")
        if (password.length !in 6..16) throw Fail("密码需为6-16位")
        useCode(mobile, p["code"])
        val uid = ((users().maxOfOrNull { it["uid"].asString.toInt() } ?: 10000) + 1).toString()
        val user = JsonObject().apply {
            addProperty("uid", uid)
            addProperty("token", "tok-$uid-${Random.nextInt(1_000_000)}")
            addProperty("password", password)
            addProperty("user_name", "wh$uid")
            addProperty("face", "")
            addProperty("pet_name", "玩家$uid")
            addProperty("points", "")
            addProperty("voucher", "")
            addProperty("mobile", mobile)
        }
        list("users").add(user)
        return loggedIn(user)
    }

    private fun tokenLogin(p: Map<String, String>): Any = loggedIn(userByToken(p["token"]))

    private fun setPassword(user: JsonObject, p: Map<String, String>): Any? {
        if (p["password"] != p["repassword"]) throw Fail("两次输入的新密码不一致")
        user.addProperty("password", p["password"])
        return null
    }

    private fun changePasswordByCode(p: Map<String, String>): Any? {
        val user = userByToken(p["uid"])
        useCode(user["mobile"].asString, p["code"])
        return setPassword(user, p)
    }

    private fun changePassword(p: Map<String, String>): Any? {
        val user = userByToken(p["uid"])
        if (user["password"].asString != p["old_password"]) throw Fail("原密码错误")
        return setPassword(user, p)
    }
}
