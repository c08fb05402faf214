/*
 * Wraps each XXPermissions request with explanatory UI, using the denied permissions and the tips
 * PermissionTips gives for them. In portrait, with no ungranted special permission, the request
 * starts at once and a description popup is scheduled; otherwise a rationale dialog comes first,
 * and its choice either starts the request or reports a denial. Granted and denied results go
 * straight to the caller's callback, and a denial marked do-not-ask-again also offers a tips
 * dialog leading to app settings. finishPermissionRequest ends the cycle by clearing requesting
 * and closing the popup, which is built once and then reused.
 */
package com.tellerel.core.interceptor

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.PermissionFragment
import com.hjq.permissions.XXPermissions
import com.tellerel.core.R
import com.tellerel.core.adapters.PermissionTipsAdapter
import com.tellerel.core.beans.PermissionTipsVo
import com.tellerel.core.databinding.PermissionPopupBinding
import com.tellerel.core.dialog.PermissionTipsDialog
import com.tellerel.core.dialog.PermissionRationaleDialog
import com.tellerel.core.manager.PermissionTips

class PermissionInterceptor : IPermissionInterceptor {

    private var popupWindow: PopupWindow? = null
    /**
     * Set when a request starts and cleared in finishPermissionRequest. The delayed popup checks it, so a request that
     * ends within the 300 ms delay never shows the popup.
     */
    private var requesting = false
    /**
     * Main-looper handler, so the delayed popup runnable runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept so that a second launch can see whether a rationale dialog is already on screen.
     */
    private var rationaleDialog: PermissionRationaleDialog? = null

    override fun launchPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        callback: OnPermissionCallback?
    ) {
        requesting = true
        // Only permissions not yet granted feed the tips, so already granted ones get no
        // explanation.
        val notGrantList = XXPermissions.getDenied(activity, allPermissions)
        val mPermissionTips = PermissionTips.getLazyInstance().getPermissionTips(notGrantList)
        val decorView = activity.window.decorView as ViewGroup
        // Shown only while the request is still running and the activity is alive
        val showPopup = Runnable {
            if (!requesting) {
                return@Runnable
            }
            if (!activity.isFinishing && !activity.isDestroyed) {
                showPopupWindow(activity, decorView, mPermissionTips)
            }
        }
        // Starts true only in portrait, so landscape always takes the rationale dialog path. The
        // loop can then only turn it false, for example in portrait with an ungranted special
        // permission. MANAGE_EXTERNAL_STORAGE below API 30 is skipped by that check.
        var isSpecialRequest =
            activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        for (permission in allPermissions) {
            if (XXPermissions.isSpecial(permission) && !XXPermissions.isGranted(activity, permission)
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        || !TextUtils.equals("android.permission.MANAGE_EXTERNAL_STORAGE", permission))
            ) {
                //                    申请特殊权限
                isSpecialRequest = false
                break
            }
        }
        if (isSpecialRequest){
            PermissionFragment.launch(activity, allPermissions, this, callback)
            // The popup appears 300 ms after the request starts, and only if finishPermissionRequest has not cleared
            // requesting by then.
            handler.postDelayed(showPopup, 300)
        } else {
            // A repeated launch while the dialog is visible returns without starting a request.
            if (rationaleDialog != null && rationaleDialog!!.isShowing) {
                return
            }
            // A true choice launches the system request through PermissionFragment, which later
            // calls back into this interceptor. A false choice reports the ungranted list as
            // denied, with do-not-ask-again false.
            rationaleDialog = PermissionRationaleDialog(activity, mPermissionTips) { goSetting ->
                if (goSetting) {
                    rationaleDialog?.dismiss()
                    PermissionFragment.launch(activity, allPermissions, this, callback)
                } else {
                    rationaleDialog?.dismiss()
                    callback?.onDenied(notGrantList, false)
                }
            }
            rationaleDialog!!.show()
        }
    }

    override fun grantedPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        grantedPermissions: List<String>,
        isAllGranted: Boolean,
        callback: OnPermissionCallback?
    ) {
        callback?.onGranted(grantedPermissions, isAllGranted)
    }

    override fun deniedPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        deniedPermissions: List<String>,
        doNotAskAgain: Boolean,
        callback: OnPermissionCallback?
    ) {
        // The callback hears the denial before any settings prompt appears, so it cannot wait for
        // the user's choice in that dialog.
        callback?.onDenied(deniedPermissions, doNotAskAgain)
        if (doNotAskAgain) {
            showSettingsRationale(activity, allPermissions, deniedPermissions, callback)
        }
    }

    private fun showSettingsRationale(
        activity: Activity,
        allPermissions: List<String>,
        deniedPermissions: List<String>,
        callback: OnPermissionCallback?
    ) {
        // Showing a dialog on a finishing or destroyed activity is avoided here, because the
        // denial can arrive while the activity is going away.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        showTipsDialog(activity, deniedPermissions) { goSetting ->
            if (goSetting) {
                launchAppSettings(activity)
            }
        }
    }

    private fun launchAppSettings(activity: Activity) {
        // Opens this app's details page in system settings, which is identified by the package
        // URI.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val packageName = activity.packageName
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        activity.startActivityForResult(intent, 16)
    }

    private fun showTipsDialog(
        activity: Activity,
        permissionList: List<String>,
        onResult: (Boolean) -> Unit
    ) {
        val mPermissionTips = PermissionTips.getLazyInstance().getPermissionTips(permissionList)
        // Only the first tip is shown. When the list is empty, no dialog appears and onResult is
        // never called.
        if (mPermissionTips.size > 0) {
            val vo = mPermissionTips[0]
            PermissionTipsDialog(
                activity, vo.title, vo.contentTips,
                BooleanCallbackWrapper(onResult)
            ).show()
        }
    }

    override fun finishPermissionRequest(
        activity: Activity,
        allPermissions: List<String>,
        isAllGranted: Boolean,
        callback: OnPermissionCallback?
    ) {
        // Clearing the flag before the 300 ms delay has run stops showPopup from ever showing the
        // popup for this request.
        requesting = false
        dismissPopup()
    }

    private fun dismissPopup() {
        // Safe to call when no popup was ever built or it is already closed.
        if (popupWindow == null || !popupWindow!!.isShowing) {
            return
        }
        popupWindow!!.dismiss()
    }

    private fun showPopupWindow(activity: Activity, contentView: ViewGroup, tips: List<PermissionTipsVo>) {
        // The popup and its adapter are created only on first use, so later requests reuse the tip
        // list bound during that first call.
        if (popupWindow == null) {
            val popupView = LayoutInflater.from(activity)
                .inflate(R.layout.view_permission_description_popup, contentView, false)
            val binding = DataBindingUtil.bind(popupView) as PermissionPopupBinding?
            binding?.recyclerView?.adapter = PermissionTipsAdapter(tips)
            binding?.recyclerView?.layoutManager = LinearLayoutManager(activity)
            val itemDecorationCount: Int = binding?.recyclerView?.itemDecorationCount ?: 0
            for (i in 0 until itemDecorationCount) {
                binding?.recyclerView?.removeItemDecorationAt(i)
            }
            popupWindow = PopupWindow(activity)
            popupWindow!!.contentView = popupView
            popupWindow!!.width = ViewGroup.LayoutParams.MATCH_PARENT
            popupWindow!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow!!.animationStyle = android.R.style.Animation_Dialog
            popupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popupWindow!!.isTouchable = true
            popupWindow!!.isOutsideTouchable = true
        }
        // Anchored at the top of the decor view, across the full width, above the system
        // permission dialog.
        popupWindow!!.showAtLocation(contentView, Gravity.TOP, 0, 0)
    }

    /**
     * Adapts a nullable lambda to a non-null function type; when the lambda is null, invoking the
     * wrapper does nothing.
     */
    private class BooleanCallbackWrapper(private val callback: ((Boolean) -> Unit)?) : (Boolean) -> Unit {

        override fun invoke(result: Boolean) {
            callback?.invoke(result)
        }
    }
}
