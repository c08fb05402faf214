package com.tellerel.core.utils

import android.content.Context
import com.tellerel.core.MyApplication
import com.tellerel.core.beans.UserInfoVo
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.dao.CacheStore

object LoginUtils {
    /** Seconds since the epoch: the one time source of requests and signs. */
    fun timestamp(): Long = System.currentTimeMillis() / 1000

    fun getTime(): String = timestamp().toString()

    fun getCurrentTime(): Long = timestamp()

    fun sign(uid: String): String = HashUtils.encrypt(uid + timestamp())

    fun getCacheStore(): CacheStore = CacheStore

    /** Logged in while a token is stored; the login flows store it (saveLogin). */
    fun isLoggedIn(): Boolean = AppStorage.getToken() != null

    fun isLoggedIn(context: Context): Boolean = isLoggedIn()

    fun isLogin(): Boolean = isLoggedIn()

    fun isLoggedInNow(): Boolean = isLoggedIn()

    /** Keeps the signed-in user: token, uid and nickname, and tells loginState. */
    fun saveLogin(token: String, user: UserInfoVo) {
        AppStorage.setToken(token)
        AppStorage.spUserId = user.uid
        AppStorage.spUserNick = user.userName
        MyApplication.instance.loginState.postValue(true)
    }
}
