/*
 * Stores a string map as JSON in the signing-block payload with id ChannelReader.CHANNEL_BLOCK_ID.
 * writeExtras starts from the map ChannelReader already reads from the file, adds the extras and
 * then the channel. writePayload swaps that payload into the parsed block and rebuilds the block.
 * It then rewrites the file from the block's offset onward, with the central directory and EOCD
 * moved behind the new block.
 */
package com.wh.channel_tools.wirte

import com.wh.channel_tools.read.ChannelReader
import com.wh.channel_tools.utils.SigningBlockLocator
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.json.JSONObject

/**
 * Writes the channel map (JSON) as payload 0x71777777 into the APK Signing Block, keeping the
 * other payloads; entries already stored stay unless replaced.
 */
class ChannelWriter private constructor() {

    fun writeChannel(apkFile: File, key: String, value: String) {
        // A channel with no extras still keeps every entry already stored.
        writeExtras(apkFile, key, value, emptyMap())
    }

    fun writeExtras(apkFile: File, key: String, channel: String?, extras: Map<String, String>) {
        val map = LinkedHashMap<String, String>()
        ChannelReader.instance.readChannelMap(apkFile)?.let { map.putAll(it) }
        map.putAll(extras)
        // The channel goes in last, so it wins over an extras entry with the same key. A null
        // channel leaves the stored value for key as it was.
        if (channel != null) map[key] = channel
        writePayload(apkFile, ChannelReader.CHANNEL_BLOCK_ID, JSONObject(map).toString().toByteArray(Charsets.UTF_8))
    }

    private fun writePayload(apkFile: File, id: Int, payload: ByteArray) {
        val locator = SigningBlockLocator.instance
        RandomAccessFile(apkFile, "rw").use { raf ->
            val channel = raf.channel
            val block = locator.findSigningBlock(channel)
            // Copying into a LinkedHashMap keeps the other payloads in their order, so only this
            // id changes.
            val pairs = LinkedHashMap(locator.parsePayloads(block.value))
            pairs[id] = ByteBuffer.wrap(payload)
            val newBlock = locator.buildSigningBlock(pairs)
            // Read again for the EOCD offset, which SigningBlock does not carry.
            val cd = locator.findCentralDirectory(channel)
            // Central directory and EOCD move behind the new block; the EOCD's offset field follows.
            val tail = ByteBuffer.allocate((channel.size() - cd.cdOffset).toInt()).order(ByteOrder.LITTLE_ENDIAN)
            while (tail.hasRemaining() && channel.read(tail, cd.cdOffset + tail.position()) >= 0) Unit
            // The index is relative to tail, which starts at cdOffset, so it points at the EOCD's
            // offset-16 field. The central directory now starts right after the new block.
            tail.putInt((cd.eocdOffset - cd.cdOffset + 16).toInt(), (block.offset + newBlock.size).toInt())
            // Cutting the file at the block's start drops the old block, central directory and
            // EOCD before they are written again.
            raf.setLength(block.offset)
            raf.seek(block.offset)
            raf.write(newBlock)
            raf.write(tail.array())
        }
    }

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ChannelWriter() }
    }
}
