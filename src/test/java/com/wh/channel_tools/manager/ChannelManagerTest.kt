/*
 * Checks that ChannelManager reads key/value pairs from the app's own APK. An in-memory zip is
 * built, an APK Signing Block carrying a JSON payload is spliced in before the zip's central
 * directory, and applicationInfo.sourceDir is pointed at the file. An APK without the block must
 * give an empty channel.
 */
package com.wh.channel_tools.manager

import android.util.Base64
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class ChannelManagerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A one-entry zip with no archive comment, so its end-of-central-directory record is exactly
     * the last 22 bytes.
     */
    private fun zip(): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { it.putNextEntry(ZipEntry("classes.dex")); it.write(ByteArray(16)); it.closeEntry() }
    }.toByteArray()

    /** [zip] with an APK Signing Block (a v2 pair and the channel pair) put before its central directory. */
    private fun withSigningBlock(zip: ByteArray, payload: ByteArray): ByteArray {
        val eocd = zip.size - 22
        // Offset 16 inside that 22-byte record holds the start of the central directory.
        val cdOffset = ByteBuffer.wrap(zip).order(ByteOrder.LITTLE_ENDIAN).getInt(eocd + 16)
        // Each pair is an 8-byte length followed by a 4-byte ID and the value. The first pair (ID
        // 0x7109871a) has length 8 for a 4-byte zero value, taking 16 bytes. The channel pair
        // under ID 0x71777777 takes 12 bytes plus the payload.
        val pairs = ByteBuffer.allocate(16 + 12 + payload.size).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(8).putInt(0x7109871a).putInt(0)
            .putLong(4L + payload.size).putInt(0x71777777).put(payload)
        // The size field counts everything after itself: the pairs, the trailing 8-byte size copy
        // and the 16-byte magic. A 40-byte payload gives pairs of 68, a size of 92, and a block of
        // 100 with the leading size.
        val size = pairs.capacity() + 8L + 16
        val block = ByteBuffer.allocate((size + 8).toInt()).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(size).put(pairs.array()).putLong(size).put("APK Sig Block 42".toByteArray())
        val blockSize = block.capacity()
        // Copies the zip up to the central directory, then the block, then the central directory
        // and the record. The record has moved by blockSize, so its offset field is rewritten to
        // point at the moved directory, which the block now sits right before.
        return ByteBuffer.allocate(zip.size + blockSize).order(ByteOrder.LITTLE_ENDIAN)
            .put(zip, 0, cdOffset).put(block.array()).put(zip, cdOffset, zip.size - cdOffset)
            .putInt(eocd + blockSize + 16, cdOffset + blockSize)
            .array()
    }

    private fun install(bytes: ByteArray) {
        val apk = File(app.cacheDir, "app.apk").apply { writeBytes(bytes) }
        // Pointing sourceDir at the written file makes reads of the app's own APK read these
        // bytes.
        app.applicationInfo.sourceDir = apk.path
    }

    @Test
    fun readsTheChannelFromTheApksSigningBlock() {
        val channel = Base64.encodeToString("huawei".toByteArray(), Base64.NO_WRAP)
        // The channel is stored Base64-encoded and pcguestid is stored plain. The first is
        // expected back decoded, and the second as written from the map.
        install(withSigningBlock(zip(), JSONObject(mapOf("channel" to channel, "pcguestid" to "pc-7")).toString().toByteArray()))
        assertEquals("huawei", ChannelManager.instance.getChannelValueFromContext(app, "channel"))
        assertEquals("pc-7", ChannelManager.instance.readChannelsFromContext(app)!!["pcguestid"])
    }

    @Test
    fun apkWithoutSigningBlockGivesNoChannel() {
        install(zip())
        // With no signing block, the result is an empty string rather than null.
        assertEquals("", ChannelManager.instance.getChannelValueFromContext(app, "channel"))
    }
}
