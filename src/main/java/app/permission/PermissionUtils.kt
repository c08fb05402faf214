/*
 * Answers whether the app holds runtime permissions and the draw-over-other-apps grant, and opens
 * the system dialog or settings screen that asks for them. Several checks go through
 * hasPermission, which reads grants against MyApplication.instance, while the camera and
 * read-write checks take a Context instead. The overlay check takes one of three paths by SDK
 * level. Requests report back to the Activity with request codes 10086 and 10087.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Process
import android.provider.Settings

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.tellerel.core.MyApplication

import java.lang.reflect.Method

object PermissionUtils {
    @JvmStatic
    fun isOverlayPermitted(context: Context): Boolean {
        // Before M, the app-ops API is reached by reflection, and any failure on the way, such as
        // a missing field or method, ends in false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                val contextClass = Class.forName("android.content.Context")
                val serviceNameField = contextClass.getDeclaredField("APP_OPS_SERVICE")
                //允许反射类的私有字段
                serviceNameField.isAccessible = true
                val serviceName = serviceNameField[contextClass] as? String ?: return false
                val appOps: Any = contextClass.getMethod("getSystemService", String::class.java)
                    .invoke(context, serviceName)
                val appOpsClass: Class<*> = Class.forName("android.app.AppOpsManager")
                val modeAllowedField = appOpsClass.getDeclaredField("MODE_ALLOWED")
                modeAllowedField.isAccessible = true
                val checkOpMethod: Method = appOpsClass.getMethod(
                    "checkOp",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java
                )
                // checkOp runs for the calling UID, and its boxed Int is compared with
                // MODE_ALLOWED, which is read by the same reflection.
                val mode: Int = (checkOpMethod.invoke(
                    appOps,
                    24, // OP_SYSTEM_ALERT_WINDOW
                    Binder.getCallingUid(),
                    context.packageName
                ) as Int)
                return if (mode == modeAllowedField.getInt(appOpsClass)) {
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                return false
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // From M through N_MR1, the Settings API answers directly.
            return Settings.canDrawOverlays(context)
        } else {
            val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val mode =
                appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), context.packageName)
            // From O on, MODE_IGNORED also counts as permitted, so only other modes, such as
            // errored or default, give false.
            return mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED
        }
    }

    @JvmStatic
    fun hasPhoneStatePermission(): Boolean {
        return hasPermission(Manifest.permission.READ_PHONE_STATE)
    }

    @JvmStatic
    fun hasStoragePermission(): Boolean {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @JvmStatic
    fun requestOverlayPermission(activity: Activity) {
        // From O on, the intent carries no package URI, while on M through N_MR1 the package: URI
        // names this app. Below M, nothing is started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startActivityForResult(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION),
                10086
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
            intent.data = Uri.parse("package:" + activity.packageName)
            activity.startActivityForResult(intent, 10086)
        }
    }

    fun hasPermission(permission: String): Boolean {
        // Uses MyApplication.instance as the context, so that instance must exist before any check
        // built on this one runs.
        return ContextCompat.checkSelfPermission(
            MyApplication.instance,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Whether the pictures and videos can be read; when [request] is set and they cannot, asks for
     * them.
     */
    @JvmStatic
    fun hasMediaPermission(activity: Activity, request: Boolean): Boolean {
        // From Tiramisu on, images and video are asked for separately. Older levels use the single
        // external-storage read permission.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        val missing = permissions.filter { !hasPermission(it) }
        // Only the missing ones are requested. For example, on Tiramisu with images granted and
        // video denied, only READ_MEDIA_VIDEO is asked for.
        if (missing.isNotEmpty() && request) {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), 10087)
        }
        // Still false right after a request is launched, because the grant arrives later through
        // the Activity's permission-result callback.
        return missing.isEmpty()
    }

    // 是否获取了相机权限
    fun hasCameraPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    // 是否获取了读写权限
    fun hasReadWriteStoragePermission(context: Context): Boolean {
        // True only when both write and read storage are granted.
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }
}
