package com.elvonex.atools.util

import android.content.Context

object SpUtils {
    /** Empties the named preferences file. */
    fun clear(context: Context, spName: String) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().clear().apply()
    }
}
