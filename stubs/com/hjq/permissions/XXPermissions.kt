// Stand-in for XXPermissions (com.hjq.permissions): asks for runtime permissions through Android's own
// request (PermissionFragment); the interceptor sees each step and hands the result on to the callback.
package com.hjq.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat

class XXPermissions private constructor(private val activity: Activity) {
    private val permissions = ArrayList<String>()
    /**
     * No interceptor is set by default in this stub, so calling request() without interceptor()
     * throws UninitializedPropertyAccessException. XXPermissions instead falls back to its own
     * default interceptor.
     */
    private lateinit var interceptor: IPermissionInterceptor

    fun permission(permissions: List<String>) = apply { this.permissions.addAll(permissions) }

    fun interceptor(interceptor: IPermissionInterceptor) = apply { this.interceptor = interceptor }

    fun request(callback: OnPermissionCallback?) {
        if (getDenied(activity, permissions).isNotEmpty()) {
            interceptor.launchPermissionRequest(activity, permissions, callback)
            return
        }
        interceptor.grantedPermissionRequest(activity, permissions, permissions, true, callback)
        interceptor.finishPermissionRequest(activity, permissions, true, callback)
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = XXPermissions(activity)

        /** Granted on a settings page rather than by the runtime request. */
        @JvmStatic
        fun isSpecial(permission: String) = permission == Manifest.permission.SYSTEM_ALERT_WINDOW

        @JvmStatic
        fun isGranted(context: Context, permission: String): Boolean = when (permission) {
            Manifest.permission.SYSTEM_ALERT_WINDOW ->
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
            else -> ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        @JvmStatic
        fun getDenied(context: Context, permissions: List<String>) = permissions.filterNot { isGranted(context, it) }
    }
}
