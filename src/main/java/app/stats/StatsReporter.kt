/*
 * Assembles reporting payloads from stored preferences, device holders and build constants.
 * buildDeviceInfo produces the device JSON. buildDmpInfo reuses that JSON, may tag it as a payment
 * event, flattens it into key=value pairs and Base64-encodes the result into a dmp_info parameter.
 * buildUserInfo builds a separate user JSON only when a user id is stored. Exceptions inside each
 * builder's try block are caught, and whatever was filled before the failure is returned.
 */
package app.stats

import android.os.Build
import android.text.TextUtils
import android.util.Base64
import com.blankj.utilcode.util.EncodeUtils
import com.tellerel.core.MyApplication
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.manager.UuidManager
import com.tellerel.core.utils.DeviceInfoHolder
import com.tellerel.core.utils.ExpandHolder
import com.tellerel.core.utils.NetworkHolder
import com.tellerel.core.utils.SpUtils
import com.tellerel.core.utils.UserAgentHolder
import com.xl.wehayoo.BuildConfig
import org.json.JSONObject

/**
 * Builds the device and user payloads used for reporting.
 */
object StatsReporter {
    /**
     * 设备信息
     */
    @JvmStatic
    fun buildDeviceInfo(): JSONObject {
        val deviceInfo = JSONObject()
        try {
            // Nothing is filled in before the first-open flag has been stored
            val firstOpen = SpUtils.getInt("first_open_app_key", -1)
            // The -1 default of getInt marks the key as absent; any stored value, including 0,
            // lets the payload be filled.
            if (firstOpen == -1) {
                return deviceInfo
            }
            deviceInfo.put("os", 1)
            deviceInfo.put("clientType", 1)
            deviceInfo.put("android_id", DeviceInfoHolder.instance.androidId)
            deviceInfo.put("versionName", BuildConfig.VERSION_NAME)
            deviceInfo.put("app_version", BuildConfig.VERSION_CODE)
            deviceInfo.put("versionCode", BuildConfig.VERSION_CODE)
            deviceInfo.put("mac", "")
            deviceInfo.put("manufacturer", Build.MANUFACTURER)
            deviceInfo.put("ua", UserAgentHolder.instance.ua)
            deviceInfo.put("model", Build.MODEL)
            deviceInfo.put("os_version", Build.VERSION.RELEASE)
            deviceInfo.put("app_name", MyApplication.instance.packageName)
            deviceInfo.put("networkType", NetworkHolder.instance.networkType(MyApplication.instance))
            deviceInfo.put("expandJson", ExpandHolder.instance.expandJson)
            deviceInfo.put("oaid", DeviceInfoHolder.instance.oaid)
            deviceInfo.put("guestId", UuidManager.instance.guestId)
            deviceInfo.put("xl_device_id", DeviceInfoHolder.instance.xlDeviceId)
            deviceInfo.put("device_model", UserAgentHolder.instance.deviceModel)
            deviceInfo.put("device_brand", UserAgentHolder.instance.deviceBrand)
            deviceInfo.put("pcguestid", ExpandHolder.instance.pcGuestId)
            deviceInfo.put("imei", DeviceInfoHolder.instance.imei)
            deviceInfo.put("xl_channel_id", DeviceInfoHolder.instance.xlChannelId)
            deviceInfo.put("ext[ua]", UserAgentHolder.instance.ua)
            // account_id is added only for a non-empty stored user id, so the key can be missing
            // from the payload.
            if (!TextUtils.isEmpty(AppStorage.spUserId)) {
                deviceInfo.put("account_id", AppStorage.spUserId)
            }
            deviceInfo.put("isEmulator", if (NetworkHolder.instance.isEmulator(MyApplication.instance)) 1 else 0)
            // Serialised at this point, so the encoded copy holds every field above but not
            // itself. Keys added later, such as buildDmpInfo's event fields, are not in it.
            val raw = deviceInfo.toString().toByteArray(Charsets.UTF_8)
            // NO_WRAP keeps the Base64 text on one line with no newline characters.
            deviceInfo.put("xl_device_info", Base64.encodeToString(raw, Base64.NO_WRAP))
        } catch (e: Exception) {
            // A failure keeps the fields put so far, and that partial object is returned.
            e.printStackTrace()
        }
        return deviceInfo

    }

    fun buildDmpInfo(isPayed: Boolean = true): String {
        var param = ""
        try {
            val deviceInfo = buildDeviceInfo()
            // The default true tags the payload as a payment event; these keys land after
            // xl_device_info was encoded, so only the plain pairs carry them.
            if (isPayed) {
                deviceInfo.put("event_id", "pay_success")
                deviceInfo.put("event_type", "app pay")
            }
            val sb = StringBuilder()
            val entries = deviceInfo.keys()
            while (entries.hasNext()) {
                val key = entries.next()
                // getString turns numbers into text, so versionCode appears as digits. Keys follow
                // the JSONObject's iteration order and values are not URL-escaped.
                sb.append(key).append("=").append(deviceInfo.getString(key)).append("&")
            }
            // Drops the trailing &, e.g. "os=1&clientType=1&" becomes "os=1&clientType=1". With
            // isPayed false and an empty device object the builder is empty, substring(0, -1)
            // throws, and the catch leaves param empty, giving "dmp_info=".
            val infoString = sb.substring(0, sb.length - 1)
            // Kotlin's toByteArray without an argument encodes as UTF-8.
            param = EncodeUtils.base64Encode2String(infoString.toByteArray())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "dmp_info=$param"
    }

    /**
     * 用户信息
     */
    @JvmStatic
    fun buildUserInfo(): JSONObject {

        // Without a stored user id an empty object is returned before any other field is read.
        if (TextUtils.isEmpty(AppStorage.spUserId)) return JSONObject("{}")
        val userInfo = JSONObject()
        try {
            val guestId = UuidManager.instance.guestId
            userInfo.put("nickname", AppStorage.spUserNick)
            userInfo.put("id", AppStorage.spUserId)
            userInfo.put("imei", DeviceInfoHolder.instance.imei)
            userInfo.put("versionCode", BuildConfig.VERSION_CODE)
            userInfo.put("versionName", BuildConfig.VERSION_NAME)
            userInfo.put("guestId", guestId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return userInfo

    }
}
