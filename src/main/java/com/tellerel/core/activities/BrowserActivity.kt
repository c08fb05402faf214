package com.tellerel.core.activities

import android.app.Activity
import com.tellerel.core.dao.DataStore

/** A plain in-app browser: loads the URL extra under the title extra. */
class BrowserActivity : ShellActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity, token: String, url: String, title: String) {
            activity.startActivity(
                android.content.Intent(activity, BrowserActivity::class.java)
                    .putExtra(KEY_TOKEN, token)
                    .putExtra(DataStore.URL, url)
                    .putExtra(DataStore.TITLE, title)
            )
        }
    }
}
