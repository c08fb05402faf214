/*
 * Reports whether a package is installed on the device. AppInstallUtils.instance returns this same
 * object.
 */
package com.tellerel.core.utils

import android.content.pm.PackageManager
import com.tellerel.core.MyApplication

object ApkInstallUtils {
    fun isInstalled(packageName: String?): Boolean {
        // A null or empty name counts as not installed, and the package manager is not asked.
        if (packageName.isNullOrEmpty()) return false
        return try {
            // The lookup's result is not used: success means installed, and NameNotFoundException
            // means not installed.
            MyApplication.appContext.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}

object AppInstallUtils {
    val instance: ApkInstallUtils get() = ApkInstallUtils
}
