/*
 * Reads each device id lazily on its first access through the application context and then keeps
 * it for the process. xlDeviceId is derived from androidId. oaid is the only value that can be
 * changed. DeviceIdProvider bundles oaid and androidId for callers.
 */
package com.tellerel.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import app.permission.PermissionUtils
import com.tellerel.core.MyApplication
import com.wh.channel_tools.manager.ChannelManager
import com.wh.channel_tools.read.ChannelReader

/** Device identifiers, read once. */
class DeviceInfoHolder private constructor() {
    private val context: Context get() = MyApplication.appContext

    /**
     * A null from Settings becomes an empty string.
     */
    val androidId: String by lazy {
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
    }

    /** No OAID SDK is linked, so it stays empty unless set. */
    var oaid: String = ""

    /**
     * An empty androidId gives an empty result instead of a hash.
     */
    val xlDeviceId: String by lazy { if (androidId.isEmpty()) "" else HashUtils.encrypt(androidId) }

    @get:SuppressLint("MissingPermission", "HardwareIds")
    @Suppress("DEPRECATION")
    val imei: String by lazy {
        // The result is empty from Android 10 (Q) on, or without the phone-state permission.
        // Because the value is cached, a permission granted later is not seen by this instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !PermissionUtils.hasPhoneStatePermission()) return@lazy ""
        // A SecurityException from the telephony call also gives an empty string.
        try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId.orEmpty()
        } catch (e: SecurityException) {
            ""
        }
    }

    /** The channel written into the APK signing block. */
    val xlChannelId: String by lazy {
        ChannelManager.instance.getChannelValueFromContext(context, ChannelReader.DEFAULT_KEY)
    }

    companion object {
        val instance by lazy { DeviceInfoHolder() }
    }
}

/** The two ids the guest id is made from. */
object DeviceIdProvider {
    class DeviceIds(val oaid: String, val androidId: String)

    /**
     * oaid is read at call time, so a value set later is picked up. androidId is the cached value.
     */
    @JvmStatic
    fun getDeviceIds(): DeviceIds = DeviceInfoHolder.instance.let { DeviceIds(it.oaid, it.androidId) }
}
