/*
 * Builds an agreement row with a checkbox and a sentence containing two colored, tappable titles
 * that open the registration and privacy documents. The layout is inflated into this
 * LinearLayoutCompat. A tap anywhere on the checkbox's parent group toggles the box. Callers read
 * the result through isAgreed(), which simply reports the checkbox state.
 */
package com.tellerel.core.uis

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.tellerel.core.R

class AgreementView(
    context: Context,
    attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs) {

    private val agreeCheckBox: CheckBox

    init {
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_agreement, this)

        // The click listener flips the box on each tap, so taps on the surrounding group toggle it
        // as well.
        agreeCheckBox = findViewById(R.id.cb)
        findViewById<ViewGroup>(R.id.vg_cb_parent).setOnClickListener {
            agreeCheckBox.isChecked = !agreeCheckBox.isChecked
        }

        val color = Color.parseColor("#FDC14D")
        val tvAgreement = findViewById<TextView>(R.id.tv_agreement)
        // Without LinkMovementMethod the ClickableSpan segments are drawn but never receive taps.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        val builder = SpannableStringBuilder().apply {
            append("我已阅读")
            // start marks where the bracketed title begins, so both spans cover exactly that
            // title: 4 characters come before it and 10 after appending its 6, giving the range
            // [4, 10).
            var start = length
            var spans = arrayOf(ForegroundColorSpan(color), RegisterPactSpan(context))
            append("《注册协议》")
            spans.forEach { span ->
                setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            append("和")
            start = length
            spans = arrayOf(ForegroundColorSpan(color), PrivacyPactSpan(context))
            append("《隐私政策》")
            spans.forEach { span ->
                setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            append("，并同意协议内容。")
        }
        // An immutable SpannedString copy is what the view keeps.
        tvAgreement.text = SpannedString(builder)
    }

    fun isAgreed() = agreeCheckBox.isChecked
}
