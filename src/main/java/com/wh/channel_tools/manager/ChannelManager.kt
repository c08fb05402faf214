/*
 * Reads and writes channel data stored inside an APK by delegating to ChannelReader and
 * ChannelWriter through one lazily created shared instance. Each Context variant first resolves
 * the app's own APK path with ApkPathLocator and returns early on a null or empty path; otherwise
 * it hands a File to the matching File variant. writeChannelInfo Base64-encodes the value before
 * storing it, and getDecodedChannelValue reverses that. readChannelValue and writeChannelJson pass
 * values through unchanged. Exceptions from the reader or writer are caught and printed, so
 * callers get null, an empty string or no effect instead of an exception.
 */
package com.wh.channel_tools.manager

import android.content.Context
import android.util.Base64
import com.wh.channel_tools.read.ChannelReader
import com.wh.channel_tools.utils.ApkPathLocator
import com.wh.channel_tools.wirte.ChannelWriter
import java.io.File

/**
 * 多渠道处理类
 */
class ChannelManager private constructor() {

    companion object {

        private const val TAG = "---ChannelManager---"

        /**
         * The synchronized lazy delegate builds the instance once, on first access, even when
         * several threads reach it at the same time.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ChannelManager() }
    }

    /**
     * 读取所有多渠道信息
     *
     * @return key为渠道key，value为渠道信息
     */
    fun readChannelsFromContext(context: Context): Map<String, String>? {
        val apkPath = ApkPathLocator.instance.getApkPath(context)
        // A missing path returns null, the same result as an unreadable or unparsable channel
        // block, so callers cannot tell the two cases apart.
        if (apkPath.isNullOrEmpty()) {
            println("$TAG 06 apkPath isNullOrEmpty")
            return null
        }
        return readChannels(File(apkPath))
    }

    /**
     * 读取所有多渠道信息
     * @param apkFile apk文件
     * @return key为渠道key，value为渠道信息
     */
    fun readChannels(apkFile: File): Map<String, String>? {
        try {
            // readChannelMap already returns null when the stored JSON is absent or invalid; any
            // other exception is caught below and also ends in null.
            return ChannelReader.instance.readChannelMap(apkFile)
        } catch (e: Exception) {
            e.printStackTrace()
            println("$TAG 08 ${Unit}")
        }
        return null
    }

    /**
     * 获取对应key的渠道信息，并且转utf-8类型
     */
    fun getChannelValueFromContext(context: Context, channelKey: String): String {
        val apkPath = ApkPathLocator.instance.getApkPath(context)
        if (apkPath.isNullOrEmpty()) {
            println("$TAG 05 apkPath isNullOrEmpty")
            return ""
        }
        return getDecodedChannelValue(File(apkPath), channelKey)
    }

    /**
     * 获取对应key的渠道信息，并且转utf-8类型
     */
    fun getDecodedChannelValue(apkFile: File, channelKey: String): String {
        return try {
            val channelPayload = ChannelReader.instance.readChannelPayload(apkFile, channelKey)
            // A missing key or a missing block becomes an empty string, which decodes to an empty
            // byte array and therefore returns "".
            val channelStr = channelPayload?.channel ?: ""
            // Base64.decode throws IllegalArgumentException on malformed input, which the catch
            // turns into "". String(ByteArray) decodes the bytes with the platform default
            // charset.
            String(Base64.decode(channelStr, Base64.DEFAULT))
        } catch (e: Exception) {
            println("$TAG 07 $e")
            ""
        }
    }

    /**
     * 获取对应key的渠道信息
     */
    fun readChannelValueFromContext(context: Context, channelKey: String): String {
        val apkPath = ApkPathLocator.instance.getApkPath(context)
        if (apkPath.isNullOrEmpty()) {
            println("$TAG 05 apkPath isNullOrEmpty")
            return ""
        }
        return readChannelValue(File(apkPath), channelKey)
    }

    /**
     * 获取对应key的渠道信息
     */
    fun readChannelValue(apkFile: File, channelKey: String): String {
        return try {
            val channelPayload = ChannelReader.instance.readChannelPayload(apkFile, channelKey)
            // The stored text is returned as is, so a value written through writeChannelInfo comes
            // back still Base64-encoded; use getDecodedChannelValue for that case.
            channelPayload?.channel ?: ""
        } catch (e: Exception) {
            println("$TAG 07 $e")
            ""
        }
    }

    /**
     * 没有权限将渠道信息写入到自身apk中
     */
    @Deprecated("没有权限将渠道信息写入到自身apk中")
    fun writeChannelInfoToApk(context: Context, channelKey: String, channelJson: String) {
        val apkPath = ApkPathLocator.instance.getApkPath(context)
        if (apkPath.isNullOrEmpty()) {
            println("$TAG 01 apkPath isNullOrEmpty")
            return
        }
        val apkFile = File(apkPath)
        writeChannelInfo(apkFile, channelKey, channelJson)
    }

    /**
     * 写入数据
     */
    fun writeChannelInfo(apkFile: File, channelKey: String, channelJson: String) {
        try {
            // Kotlin's toByteArray uses UTF-8. Base64.DEFAULT wraps long output and adds line
            // breaks, which Base64.decode with DEFAULT in getDecodedChannelValue accepts, so these
            // two methods are meant to be used as a pair.
            ChannelWriter.instance.writeChannel(
                apkFile, channelKey,
                Base64.encodeToString(channelJson.toByteArray(), Base64.DEFAULT)
            )
        } catch (e: Exception) {
            println("$TAG 03 $e")
        }
    }

    /**
     * 没有权限将渠道信息写入到自身apk中
     */
    @Deprecated("没有权限将渠道信息写入到自身apk中")
    fun writeChannelInfoToContextApk(context: Context, channelKey: String, channelJson: String) {
        val apkPath = ApkPathLocator.instance.getApkPath(context)
        if (apkPath.isNullOrEmpty()) {
            println("$TAG 01 apkPath isNullOrEmpty")
            return
        }
        val apkFile = File(apkPath)
        writeChannelInfo(apkFile, channelKey, channelJson)
    }

    /**
     * 写入数据
     */
    fun writeChannelJson(apkFile: File, channelKey: String, channelJson: String) {
        try {
            // The JSON is stored without encoding, so read it back with readChannelValue rather
            // than getDecodedChannelValue.
            ChannelWriter.instance.writeChannel(
                apkFile, channelKey,
                channelJson
            )
        } catch (e: Exception) {
            println("$TAG 03 $e")
        }
    }


    /**
     * 写入数据
     */
    fun writeExtraInfoToContextApk(
        context: Context,
        channelKey: String,
        extraInfo: Map<String, String>
    ) {
        val apkPath = ApkPathLocator.instance.getApkPath(context)
        if (apkPath.isNullOrEmpty()) {
            println("$TAG 02 apkPath isNullOrEmpty")
            return
        }

        val apkFile = File(apkPath)
        writeExtraInfo(apkFile, channelKey, extraInfo)
    }

    /**
     * 添加数据
     */
    fun writeExtraInfo(apkFile: File, channelKey: String, extraInfo: Map<String, String>) {
        try {
            // The map goes to ChannelWriter.writeExtras under channelKey with null as the third
            // argument. A failure is only printed, so the caller cannot tell whether the write
            // succeeded.
            ChannelWriter.instance.writeExtras(apkFile, channelKey, null, extraInfo)
        } catch (e: Exception) {
            println("$TAG 04 $e")
        }
    }
}
