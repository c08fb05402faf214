/*
 * Reads the signing block's key/value map once and removes the channel key. The remaining entries
 * are exposed as JSON and as the pcguestid value.
 */
package com.tellerel.core.utils

import com.tellerel.core.MyApplication
import com.wh.channel_tools.manager.ChannelManager
import com.wh.channel_tools.read.ChannelReader
import org.json.JSONObject

/** The extra entries written beside the channel in the APK signing block. */
class ExpandHolder private constructor() {
    private val extras: Map<String, String> by lazy {
        // A null map is treated as empty, which makes expandJson "{}" and pcGuestId empty.
        ChannelManager.instance.readChannelsFromContext(MyApplication.appContext).orEmpty() - ChannelReader.DEFAULT_KEY
    }

    val expandJson: String by lazy { JSONObject(extras).toString() }

    /**
     * A missing key gives an empty string.
     */
    val pcGuestId: String get() = extras[PC_GUEST_ID].orEmpty()

    companion object {
        private const val PC_GUEST_ID = "pcguestid"

        val instance by lazy { ExpandHolder() }
    }
}
