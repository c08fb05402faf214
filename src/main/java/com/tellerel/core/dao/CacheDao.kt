/*
 * Reads values kept in shared preferences through SpUtils and exposes two fixed agreement page
 * addresses as constants. Each getter reads the preference again on every call.
 */
package com.tellerel.core.dao

import com.google.gson.Gson
import com.tellerel.core.beans.SaveMoneyCardV4
import com.tellerel.core.utils.SpUtils

/** Values the server hands out at start-up (InitResultV4), kept for the screens. */
object CacheDao {
    const val REGISTER_PACT = "https://gd.gamehub.example/pact/register.html"
    const val PRIVACY_PACT = "https://gd.gamehub.example/pact/privacy.html"

    private const val KEY_COIN_URL = "coin_url"
    private const val KEY_SAVE_MONEY_CARD = "savemoney_card"

    /**
     * Yields an empty string when nothing was stored under the key.
     */
    fun getPlatformCoinUrl(): String = SpUtils.getString(KEY_COIN_URL, "")

    /**
     * Returns null when the key is empty or missing, so Gson never parses an empty string.
     * Otherwise the stored JSON is parsed into a new object on each call.
     */
    fun getSaveMoneyCard(): SaveMoneyCardV4? =
        SpUtils.getString(KEY_SAVE_MONEY_CARD, "").takeIf { it.isNotEmpty() }
            ?.let { Gson().fromJson(it, SaveMoneyCardV4::class.java) }
}
