package com.tellerel.core.activities

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.tellerel.core.R
import com.tellerel.core.dao.DataStore

/** A plain in-app browser: loads the URL extra under the title extra. */
class BrowserActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        findViewById<TextView>(R.id.title).text = intent.getStringExtra(DataStore.TITLE).orEmpty()
        findViewById<TextView>(R.id.back).setOnClickListener { finish() }
        val web = findViewById<WebView>(R.id.web)
        web.settings.javaScriptEnabled = true
        web.webViewClient = WebViewClient()
        intent.getStringExtra(DataStore.URL)?.let { web.loadUrl(it) }
    }

    companion object {
        private const val KEY_TOKEN = "token"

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
