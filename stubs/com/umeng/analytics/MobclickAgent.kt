// Stand-in for the Umeng analytics SDK's MobclickAgent: events are only logged.
package com.umeng.analytics

import android.content.Context
import android.util.Log

object MobclickAgent {
    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
        Log.i("MobclickAgent", eventId)
    }

    @JvmStatic
    fun onEventObject(context: Context, eventId: String, map: Map<String, Any?>) {
        Log.i("MobclickAgent", "$eventId $map")
    }
}
