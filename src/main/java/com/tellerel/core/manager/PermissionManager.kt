/*
 * Maps a PermissionType to the Android permission strings it needs, requests them through
 * XXPermissions and reports back a single Boolean. The mapping depends on both the device's API
 * level and the app's targetSdkVersion. If either is at least 33, the granular media permissions
 * are used; otherwise the legacy storage pair is used. hasAllPermissions is a separate synchronous
 * check of permissions that are already granted, made against the application context.
 */
package com.tellerel.core.manager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.tellerel.core.MyApplication
import com.tellerel.core.interceptor.PermissionInterceptor
import com.tellerel.core.utils.LogUtils2
import app.enums.PermissionType

class PermissionManager private constructor(){
    companion object {
        @get:JvmName("instance")
        val instance: PermissionManager by lazy {
            PermissionManager()
        }

        fun getInstance() = instance
    }

    /**
     * Example: on an API 30 device with targetSdkVersion 34, image resolves to READ_MEDIA_IMAGES;
     * with targetSdkVersion 30 it resolves to the external storage read and write pair.
     * installedApps maps to the same permission on every branch.
     */
    private fun getPermissionsForModel(permissionModel: PermissionType): ArrayList<String> {
        // Android 13+ 平台适配
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getMediaPermissions(permissionModel)
        } else {
            if (getTargetSdkVersion() >= Build.VERSION_CODES.TIRAMISU) {
                // targetSdkVersion >= TIRAMISU 时使用新权限
                getMediaPermissions(permissionModel)
            } else {
                // 使用旧权限
                if (permissionModel.type == PermissionType.installedApps.type) {
                    arrayListOf("com.android.permission.GET_INSTALLED_APPS")
                } else {
                    arrayListOf(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                }
            }
        }
    }

    @SuppressLint("InlinedApi")
    private fun getMediaPermissions(permissionModel: PermissionType): ArrayList<String> {
        // Any type not matched below falls through to all three media permissions.
        return when (permissionModel.type) {
            PermissionType.image.type -> arrayListOf("android.permission.READ_MEDIA_IMAGES")
            PermissionType.video.type -> arrayListOf("android.permission.READ_MEDIA_VIDEO")
            PermissionType.audio.type -> arrayListOf("android.permission.READ_MEDIA_AUDIO")
            PermissionType.imageAndVideo.type -> arrayListOf(
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO"
            )
            PermissionType.installedApps.type -> arrayListOf("com.android.permission.GET_INSTALLED_APPS")
            else -> arrayListOf(
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_AUDIO"
            )
        }
    }

    /**
     * 获取应用的 targetSdkVersion
     */
    private fun getTargetSdkVersion(): Int {
        // Reads the target from the application's manifest info rather than from the device, so
        // the value is the same for the whole process.
        return MyApplication.instance.applicationInfo.targetSdkVersion
    }

    /**
     * 检查单个权限是否已授予
     */
    private fun isPermissionGranted(permission: String): Boolean {
        // Uses the application context, so the check needs no activity and can be called from
        // anywhere.
        return ContextCompat.checkSelfPermission(
            AppManager.getInstance().getApplication(),
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 检查 Android 版本是否为 33 或更高
     */
    private fun isAndroid13OrAbove(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    /**
     * 权限申请
     */
    fun requestPermissions(
        activity: Activity,
        permissionModel: PermissionType,
        callback: ((Boolean) -> Unit)? = null
    ) {
        // An exception thrown while building or sending the request is logged and reported as
        // false, so the caller still gets an answer on that path.
        try {
            XXPermissions.with(activity)
                .permission(getPermissionsForModel(permissionModel))
                .interceptor(PermissionInterceptor())
                .request(object : OnPermissionCallback {
                    // Any denial reports false, whichever permissions were refused.
                    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                        callback?.invoke(false)
                    }

                    // allGranted is passed through unchanged, so a partial grant reports false.
                    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                        callback?.invoke(allGranted)
                    }
                })
        } catch (e: java.lang.Exception) {
            LogUtils2.error("PermissionCheckManager", e.message)

            callback?.invoke(false)
        }
    }

    /**
     * 判断权限是否全部获取
     */
    fun hasAllPermissions(permissionArray: Array<String>?): Boolean {
        // 检查权限
        var isHas = false
        // A null or empty array leaves isHas false, so no permissions counts as not all granted.
        // Otherwise the loop stops at the first missing permission; for example [granted, denied,
        // granted] returns false after two checks.
        if (permissionArray != null) {
            for (mPermission in permissionArray) {
                isHas = isPermissionGranted(mPermission)
                if (!isHas) break
            }

        }
        return isHas
    }

}
