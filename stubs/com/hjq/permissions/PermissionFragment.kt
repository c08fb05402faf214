// Part of the XXPermissions stand-in: a fragment without a view that asks for the permissions not yet
// granted (special ones one by one on their settings page, the others in one runtime request), then
// reports the result to the interceptor and removes itself.
package com.hjq.permissions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class PermissionFragment : Fragment() {
    private var permissions: List<String> = emptyList()
    private var interceptor: IPermissionInterceptor? = null
    private var callback: OnPermissionCallback? = null
    private val pending = ArrayList<String>()
    private val runtimeRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { requestNext() }
    private val settingsRequest =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { requestNext() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system restores after a restart has no request to run.
        if (interceptor == null) return
        pending.addAll(XXPermissions.getDenied(requireContext(), permissions))
        requestNext()
    }

    private fun requestNext() {
        val activity = activity ?: return
        val special = pending.firstOrNull { XXPermissions.isSpecial(it) }
        when {
            special != null -> {
                pending.remove(special)
                settingsRequest.launch(settingsIntent(activity, special))
            }
            pending.isNotEmpty() -> {
                runtimeRequest.launch(pending.toTypedArray())
                pending.clear()
            }
            else -> finish(activity)
        }
    }

    private fun settingsIntent(activity: Activity, permission: String): Intent {
        val packageUri = Uri.fromParts("package", activity.packageName, null)
        return when {
            permission != XXPermissions.NOTIFICATION_SERVICE ->
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ->
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            else -> Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri)
        }
    }

    private fun finish(activity: Activity) {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        val interceptor = interceptor ?: return
        val denied = XXPermissions.getDenied(activity, permissions)
        if (denied.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, permissions, permissions, true, callback)
        } else {
            // Denied for good: the system will not ask again, so only the app's settings page can grant it.
            val doNotAskAgain = denied.any {
                !XXPermissions.isSpecial(it) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
            }
            interceptor.deniedPermissionRequest(activity, permissions, denied, doNotAskAgain, callback)
        }
        interceptor.finishPermissionRequest(activity, permissions, false, callback)
    }

    companion object {
        @JvmStatic
        fun launch(
            activity: Activity, permissions: List<String>, interceptor: IPermissionInterceptor,
            callback: OnPermissionCallback?
        ) {
            val fragment = PermissionFragment()
            fragment.permissions = ArrayList(permissions)
            fragment.interceptor = interceptor
            fragment.callback = callback
            (activity as FragmentActivity).supportFragmentManager.beginTransaction()
                .add(fragment, null).commitAllowingStateLoss()
        }
    }
}
