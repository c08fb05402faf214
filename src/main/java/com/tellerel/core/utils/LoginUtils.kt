package com.tellerel.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.tellerel.core.MyApplication
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.beans.UserInfoVo
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.dao.CacheStore
import com.tellerel.core.manager.OneKeyLoginManager
import kotlinx.coroutines.launch

object LoginUtils {
    /** Seconds since the epoch: the one time source of requests and signs. */
    fun timestamp(): Long = System.currentTimeMillis() / 1000

    fun getTime(): String = timestamp().toString()

    fun getCurrentTime(): Long = timestamp()

    fun sign(uid: String): String = HashUtils.encrypt(uid + timestamp())

    fun getCacheStore(): CacheStore = CacheStore

    /** Logged in while a token is stored; the login flows store it (saveLogin). */
    fun isLoggedIn(): Boolean = !AppStorage.getToken().isNullOrEmpty()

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

    /** The login state; when logged out the login flow starts. */
    fun checkLogin(context: Context): Boolean {
        if (isLoggedIn(context)) return true
        showToast("请先登录")
        (context as? FragmentActivity)?.let { it.lifecycleScope.launch { OneKeyLoginManager.login(it) } }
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

    fun openGameDetail(context: Context, gameId: String) = GameDetailActivity.start(context, gameId)
}
