package model

/** The channel value read from the APK, with the other entries stored beside it. */
data class ChannelPayload(val channel: String?, val extras: MutableMap<String, String>)
