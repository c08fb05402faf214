// Part of the XXPermissions stand-in: the steps of a request, each handed to the app's interceptor.
package com.hjq.permissions

import android.app.Activity

interface IPermissionInterceptor {
    fun launchPermissionRequest(activity: Activity, allPermissions: List<String>, callback: OnPermissionCallback?)

    fun grantedPermissionRequest(
        activity: Activity, allPermissions: List<String>, grantedPermissions: List<String>,
        allGranted: Boolean, callback: OnPermissionCallback?
    )

    fun deniedPermissionRequest(
        activity: Activity, allPermissions: List<String>, deniedPermissions: List<String>,
        doNotAskAgain: Boolean, callback: OnPermissionCallback?
    )

    /** Ends every request; skipRequest is true when all was granted before anything was asked. */
    fun finishPermissionRequest(
        activity: Activity, allPermissions: List<String>, skipRequest: Boolean, callback: OnPermissionCallback?
    )
}

interface OnPermissionCallback {
    fun onGranted(permissions: List<String>, allGranted: Boolean)

    fun onDenied(permissions: List<String>, doNotAskAgain: Boolean)
}
