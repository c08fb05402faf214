package com.tellerel.core.utils

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.liulishuo.okdownload.DownloadTask
import com.tellerel.core.MyApplication
import com.tellerel.core.dao.CacheStore
import com.tellerel.core.old.download.down.DownActivity
import java.io.File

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
}
