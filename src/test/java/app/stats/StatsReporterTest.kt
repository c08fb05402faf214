/*
 * Checks under Robolectric that StatsReporter.buildDeviceInfo copies the values held by
 * DeviceInfoHolder, UserAgentHolder and UuidManager. It also checks that account_id comes from
 * AppStorage.spUserId and that xl_device_info holds a Base64 JSON copy.
 */
package app.stats

import android.util.Base64
import com.tellerel.core.dao.AppStorage
import com.tellerel.core.manager.UuidManager
import com.tellerel.core.utils.DeviceInfoHolder
import com.tellerel.core.utils.UserAgentHolder
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatsReporterTest {
    @Test
    fun deviceJsonHoldsTheHoldersValues() {
        // Set first so the built JSON has a known account_id to compare.
        AppStorage.spUserId = "10001"
        val json = StatsReporter.buildDeviceInfo()
        assertEquals(DeviceInfoHolder.instance.androidId, json.getString("android_id"))
        assertEquals(DeviceInfoHolder.instance.xlDeviceId, json.getString("xl_device_id"))
        assertEquals(DeviceInfoHolder.instance.xlChannelId, json.getString("xl_channel_id"))
        assertEquals(UserAgentHolder.instance.ua, json.getString("ua"))
        assertEquals(UuidManager.instance.guestId, json.getString("guestId"))
        assertEquals("10001", json.getString("account_id"))
        // The field must decode from Base64 into a JSON object. Only its guestId is compared with
        // the top-level one.
        val encoded = JSONObject(String(Base64.decode(json.getString("xl_device_info"), Base64.NO_WRAP)))
        assertEquals(json.getString("guestId"), encoded.getString("guestId"))
    }
}
