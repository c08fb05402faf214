// Part of the XXPermissions stand-in: a fragment without a view that asks for the permissions not yet
// granted in one runtime request, then reports the result to the interceptor and removes itself.
package com.hjq.permissions

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class PermissionFragment : Fragment() {
    private var permissions: List<String> = emptyList()
    private var interceptor: IPermissionInterceptor? = null
    private var callback: OnPermissionCallback? = null
    private val runtimeRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { activity?.let(::finish) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system restores after a restart has no request to run.
        if (interceptor == null) return
        runtimeRequest.launch(XXPermissions.getDenied(requireContext(), permissions).toTypedArray())
    }

    private fun finish(activity: Activity) {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        val interceptor = interceptor ?: return
        val denied = XXPermissions.getDenied(activity, permissions)
        if (denied.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, permissions, permissions, true, callback)
        } else {
            // Denied for good: the system will not ask again, so only the app's settings page can grant it.
            val doNotAskAgain = denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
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
