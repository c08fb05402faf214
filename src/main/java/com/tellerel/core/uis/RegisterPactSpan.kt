/*
 * A clickable span that opens BrowserActivity, passing the title and CacheDao.REGISTER_PACT
 * through the DataStore.TITLE and DataStore.URL extras; AgreementView pairs it with a color span.
 */
package com.tellerel.core.uis

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.dao.CacheDao
import com.tellerel.core.dao.DataStore

internal class RegisterPactSpan(private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        val intent = Intent(context, BrowserActivity::class.java)
            .putExtra(DataStore.TITLE, "注册协议")
            .putExtra(DataStore.URL, CacheDao.REGISTER_PACT)
        context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Not calling super skips ClickableSpan's default link color and underline, so only the
        // neighbouring ForegroundColorSpan colors the text.
        ds.isUnderlineText = false
    }
}
