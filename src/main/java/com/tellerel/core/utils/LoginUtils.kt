package com.tellerel.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.liulishuo.okdownload.DownloadTask
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.tellerel.core.MyApplication
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.beans.UserInfoVo
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.dao.CacheStore
import com.tellerel.core.manager.OneKeyLoginManager
import com.tellerel.core.old.download.down.DownActivity
import com.tellerel.core.utils.image.GlideImageLoader
import java.io.File
import kotlinx.coroutines.launch

object LoginUtils {
    /** Hands the APK at [path] to the system installer. */
    fun installApk(context: Context, path: String) {
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(path))
        context.startActivity(
            Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }

    fun installGame(context: Context, task: DownloadTask) {
        task.file?.let { installApk(context, it.absolutePath) }
    }

    /** Launches the installed app [packageName]; nothing when it has no launcher activity. */
    fun openApp(packageName: String) {
        val context = MyApplication.appContext
        context.packageManager.getLaunchIntentForPackage(packageName)
            ?.let { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }

    fun startPage(page: Class<*>) {
        MyApplication.appContext.startActivity(Intent(MyApplication.appContext, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    fun startDownloadPage() = startPage(DownActivity::class.java)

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

    /** Opens the platform game's detail screen. */
    fun jumpToPlatformGame(activity: Activity, gid: String) = GameDetailActivity.start(activity, gid)

    fun showToast(msg: String) = ToastUtils2.showToast(MyApplication.appContext, msg)

    fun openGameDetail(ctx: Context, id: String) = GameDetailActivity.start(ctx, id)

    fun openGame(activity: Activity, id: String) = openGameDetail(activity, id)

    /** The image preview: [images] (URLs) from [index] on. */
    fun previewImages(activity: Activity, images: ArrayList<String>, index: Int) {
        PictureSelector.create(activity).openPreview().setImageEngine(GlideImageLoader.getInstance())
            .startActivityPreview(index, false, ArrayList(images.map { LocalMedia.generateHttpAsLocalMedia(it) }))
    }

    fun showImages(fragment: Fragment, images: ArrayList<String>, index: Int) =
        previewImages(fragment.requireActivity(), images, index)

    fun openImagePreview(fragment: Fragment, images: ArrayList<String>, index: Int) =
        previewImages(fragment.requireActivity(), images, index)

    /** A short vibration of [ms] milliseconds (the over-pull past its trigger). */
    @Suppress("DEPRECATION")
    fun vibrate(context: Context, ms: Int) =
        (context.getSystemService(Context.VIBRATOR_SERVICE) as? android.os.Vibrator)?.vibrate(ms.toLong())
}
