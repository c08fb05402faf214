package com.tellerel.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.tellerel.core.MyApplication
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.dao.CacheStore

object LoginUtils {
    /** Seconds since the epoch: the one time source of requests and signs. */
    fun timestamp(): Long = System.currentTimeMillis() / 1000

    fun getTime(): String = timestamp().toString()

    fun getCurrentTime(): Long = timestamp()

    fun sign(uid: String): String = HashUtils.encrypt(uid + timestamp())

    fun getCacheStore(): CacheStore = CacheStore

    /** Logged in while a session token is stored. */
    fun isLoggedIn(context: Context): Boolean = !AppStorage.getToken().isNullOrEmpty()

    /** The login state; when logged out the user is asked to log in. */
    fun checkLogin(context: Context): Boolean {
        if (isLoggedIn(context)) return true
        showToast("请先登录")
        return false
    }

    fun setViewVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Opens the platform game's detail screen (GameDetailActivity, "gid" extra). */
    fun jumpToPlatformGame(activity: Activity, gid: String) {
        activity.startActivity(Intent().setClassName(activity, "com.tellerel.core.activities.GameDetailActivity").putExtra("gid", gid))
    }

    fun showToast(msg: String) = ToastUtils2.showToast(MyApplication.appContext, msg)
}
