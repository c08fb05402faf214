/*
 * Looks up the payload stored under CHANNEL_BLOCK_ID through PayloadReader, parses it as a flat
 * JSON object into a key-to-string map, and can split one key out of that map as a ChannelPayload.
 * Every call reads the file again, because nothing is cached.
 */
package com.wh.channel_tools.read

import model.ChannelPayload
import java.io.File
import org.json.JSONException
import org.json.JSONObject

/**
 * 读渠道信息
 */
class ChannelReader private constructor() {

    companion object {
        const val DEFAULT_KEY = "channel"

        // 渠道信息在签名块中的id
        const val CHANNEL_BLOCK_ID = 0x71777777

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ChannelReader() }
    }

    /**
     * 获取默认key的渠道信息
     *
     * @param apkFile  apk文件
     * @param channelKey 渠道key
     * @return 渠道信息，默认DEFAULT_KEY
     */
    fun readChannelPayload(apkFile: File?, channelKey: String = DEFAULT_KEY): ChannelPayload? {
        val channelMap = readChannelMap(apkFile)
        return if (channelMap == null) {
            null
        } else {
            val channelString = channelMap[channelKey]
            // The map is built fresh on each call, so removing the key is local to this call. It
            // leaves only the other entries for ChannelPayload. Example: {"channel":"a","x":"b"}
            // read with key "channel" gives channel "a" and map {x=b}. An absent key gives a null
            // channel and the full map.
            channelMap.remove(channelKey)
            ChannelPayload(channelString, channelMap)
        }
    }

    /**
     * 获取所有多渠道的信息
     * Map:key为渠道key，value为渠道信息
     */
    fun readChannelMap(apkFile: File?): MutableMap<String, String>? {
        try {
            val json = readChannelsJson(apkFile)
            // An absent payload arrives as "", and JSONObject("") throws JSONException, so a
            // missing block returns null rather than an empty map.
            val jsonObject = JSONObject(json)
            val keyList = jsonObject.keys()

            val resultMap = HashMap<String, String>()
            while (keyList.hasNext()) {
                val key = keyList.next().toString()
                resultMap[key] = jsonObject.getString(key)
            }
            return resultMap

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取多渠道的json
     */
    fun readChannelsJson(apkFile: File?): String {
        return PayloadReader.instance.readPayloadString(apkFile, CHANNEL_BLOCK_ID) ?: ""
    }

}
