/*
 * Opens the APK read-only and asks SigningBlockLocator to find the signing block and split it into
 * payload buffers keyed by id. It then copies the bytes for one id and can decode them as UTF-8
 * text. The file is opened and closed on every call, so no state is kept between reads. An
 * IOException, a SigningBlockException, a missing signing block and an absent id all end in null,
 * so callers cannot tell a read failure from missing data.
 */
package com.wh.channel_tools.read

import com.wh.channel_tools.utils.SigningBlockLocator
import exception.SigningBlockException
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import java.util.Arrays

/**
 * 读取payload
 */
class PayloadReader private constructor() {

    companion object {

        const val TAG = "---PayloadReader---"

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PayloadReader() }
    }

    /**
     * 获取payload id->ByteBuffer的类型
     * @param apkFile apk文件
     * @return key为id，value为对应的消息
     */
    private fun findPayloadBuffers(apkFile: File?): Map<Int, ByteBuffer>? {
        // These are declared outside the try so that the finally block can close whatever was
        // opened before a failure.
        var raf: RandomAccessFile? = null
        var fileChannel: FileChannel? = null
        var mapPayloads: Map<Int, ByteBuffer>? = null

        try {
            try {
                raf = RandomAccessFile(apkFile, "r")
                fileChannel = raf.channel
                val apkSigningBlock2Pair = SigningBlockLocator.instance.findSigningBlock(fileChannel)
                // A null value means no signing block was found; mapPayloads then stays null.
                val apkSigningBlock2 = apkSigningBlock2Pair.value
                if (apkSigningBlock2 != null) {
                    mapPayloads = SigningBlockLocator.instance.parsePayloads(apkSigningBlock2)
                }
                if (apkSigningBlock2 == null) {
                    println("$TAG 04 apkSigningBlock2为空")
                }
            } catch (e: IOException) {
                // 读取失败，返回null
            } finally {
                // 关流
                fileChannel?.let {
                    // Each close has its own catch, so a failure closing the channel still lets
                    // the RandomAccessFile be closed.
                    try {
                        it.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        println("$TAG 01 ${Unit}")
                    }
                }
                raf?.let {
                    try {
                        it.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        println("$TAG 02 ${Unit}")
                    }
                }
            }
        } catch (e: SigningBlockException) {
            // This catches SigningBlockException from findSigningBlock or parsePayloads after the
            // inner finally has already closed the file, and the method returns null.
            e.printStackTrace()
            println(Unit)
            e.printStackTrace()
            println("$TAG 03 ${Unit}")
        }

        return mapPayloads
    }

    private fun copyBufferBytes(byteBuffer: ByteBuffer): ByteArray {
        // Only the bytes from position to limit are copied, shifted by arrayOffset, so a buffer
        // that is a slice of a larger array yields just its own payload. Example: offset 8,
        // position 4, limit 20 copies indices 12 to 28, which is 16 bytes. The buffer's position
        // is not moved, and array() requires a heap buffer that is not read-only.
        return Arrays.copyOfRange(
            byteBuffer.array(),
            byteBuffer.arrayOffset() + byteBuffer.position(),
            byteBuffer.arrayOffset() + byteBuffer.limit()
        )
    }

    /**
     * 读取指定id的payload
     * @param apkFile apk文件
     * @param id key
     * @return value key对应的消息
     */
    fun readPayload(apkFile: File?, id: Int): ByteArray? {
        // A null payload map and an absent id both give null.
        val payloadBuffers = findPayloadBuffers(apkFile) ?: return null
        val byteBuffer = payloadBuffers[id]
        if (byteBuffer == null) {
            return null
        } else {
            return copyBufferBytes(byteBuffer)
        }
    }

    fun readPayloadString(apkFile: File?, id: Int): String? {
        return readPayload(apkFile, id)?.let { bytes ->
            try {
                val charset = Charset.forName("UTF-8")
                // This String constructor replaces malformed UTF-8 sequences with the replacement
                // character instead of throwing.
                String(bytes, charset)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                null
            }
        }
    }

}
