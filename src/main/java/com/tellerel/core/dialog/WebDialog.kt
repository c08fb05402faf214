/*
 * createBinding supplies BaseDialog's binding. When tans is set, onCreate clears both the window
 * and WebView backgrounds. It then has WebViewConfig set up the WebView with this dialog and loads
 * url.
 */
package com.tellerel.core.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.tellerel.core.base.dialog.BaseDialog
import com.tellerel.core.config.WebViewConfig
import com.tellerel.core.databinding.DialogWebBinding

/** A page in a dialog; [tans]: on a transparent background. */
open class WebDialog(activity: FragmentActivity, private val url: String, private val tans: Boolean) :
    BaseDialog<DialogWebBinding>(activity) {

    override fun createBinding(): DialogWebBinding = DialogWebBinding.inflate(layoutInflater, null, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (tans) {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            binding.webView.setBackgroundColor(Color.TRANSPARENT)
        }
        // Setup comes before loadUrl so its settings already apply to the first page load.
        WebViewConfig.setupWebView(binding.webView, this)
        binding.webView.loadUrl(url)
    }
}
