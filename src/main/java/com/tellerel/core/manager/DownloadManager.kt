/*
 * Looks up downloaded game APKs, stored as the download path plus gameName.apk, and the
 * DownTaskBean rows kept with LitePal, keyed by download url. savePackageName launches
 * installation of an existing APK and records that APK's package name on the matching row.
 * apkExists and getDownloadTask are read-only checks.
 */
package com.tellerel.core.manager

import android.content.pm.PackageManager
import com.tellerel.core.MyApplication
import com.tellerel.core.beans.DownTaskBean
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.utils.LoginUtils
import org.litepal.LitePal
import java.io.File

class DownloadManager private constructor() {

    /**
     * 保存包名
     *
     * @param gameName 游戏名称
     */
    fun savePackageName(url: String, gameName: String) {
        try {
            // The game name goes straight into the file name, so it must match the name used when
            // the file was saved.
            val file = File(AppStorage.getDownloadPath() + "/" + gameName + ".apk")
            if (file.exists()) {
                LoginUtils.installApk(MyApplication.getInstance(), file.absolutePath)
                // getPackageArchiveInfo parses the APK file itself, so the package name is known
                // without waiting for the install. It returns null for a file it cannot parse, and
                // then nothing is saved.
                val info = MyApplication.getInstance().packageManager
                    .getPackageArchiveInfo(file.absolutePath, PackageManager.GET_ACTIVITIES)
                if (null != info) {
                    // Only the first row with this url is updated. Any error on the way, including
                    // a row that is not found, is printed and ignored.
                    val downTaskBean =
                        LitePal.where("url = ?", url).findFirst(DownTaskBean::class.java)
                    downTaskBean.packageName = info.applicationInfo.packageName
                    downTaskBean.url = url
                    downTaskBean.save()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 判断文件是否存在
     */
    fun apkExists(gameName: String): Boolean {
        val file = File(AppStorage.getDownloadPath() + "/" + gameName + ".apk")
        return file.exists()
    }

    /**
     * 获取下载任务
     */
    fun getDownloadTask(gameUrl: String): DownTaskBean? {
        // Returns null both when no row matches and when the query throws.
        return try {
            LitePal.where("url = ?", gameUrl).findFirst(DownTaskBean::class.java)
        } catch (throwable: Throwable) {
            null
        }
    }

    companion object {

        private val lazyInstance = lazy {
            DownloadManager()
        }

        fun getInstance() = lazyInstance.value

        fun getLazyInstance() = lazyInstance.value
    }
}
