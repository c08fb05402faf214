package com.tellerel.core.utils

import com.tellerel.core.dao.CacheStore

object LoginUtils {
    /** Seconds since the epoch: the one time source of requests and signs. */
    fun timestamp(): Long = System.currentTimeMillis() / 1000

    fun getTime(): String = timestamp().toString()

    fun getCurrentTime(): Long = timestamp()

    fun sign(uid: String): String = HashUtils.encrypt(uid + timestamp())

    fun getCacheStore(): CacheStore = CacheStore
}
