/*
 * Shows text with each line's height set around the text size instead of the font's own ascent and
 * descent, and turns off font padding. The two constructors that take attributes apply this to the
 * text from XML. Text assigned later gets the span only through setNoPaddingText.
 */
package com.tellerel.core.views

import android.content.Context
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.LineHeightSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class NoPaddingTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        applyNoPadding()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyNoPadding()
    }

    fun applyNoPadding() {
        setNoPaddingText(text)
        // 去除额外的行间距等
        includeFontPadding = false
    }

    /**
     * A SpannableStringBuilder argument gets the span added in place, so the caller's builder is
     * changed; other text is copied first. The height is the current textSize in pixels,
     * truncated, so a later size change is not reflected. Null text is ignored.
     */
    fun setNoPaddingText(text: CharSequence?) {
        if (text == null) return
        val textSize = this.textSize.toInt()
        val textWithHeight = text as? SpannableStringBuilder ?: SpannableStringBuilder(text)
        if (text is SpannableStringBuilder) {
            textWithHeight.setSpan(
                FontHeightSpan(textSize),
                0,
                textWithHeight.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            textWithHeight.setSpan(
                FontHeightSpan(textSize),
                0,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        this.text = textWithHeight
    }

    inner class FontHeightSpan(private val height: Int) : LineHeightSpan {
        override fun chooseHeight(
            text: CharSequence,
            start: Int,
            end: Int,
            spanstartv: Int,
            lineHeight: Int,
            fm: Paint.FontMetricsInt
        ) {
            // Spreads the difference between the target height and the current ascent-to-descent
            // span evenly above and below, plus 3. For example, height 48 with ascent -32 and
            // descent 8 gives originHeight 40 and offset 7, so ascent becomes -39 and descent 15.
            // Zero or negative heights are left alone.
            val originHeight = fm.descent - fm.ascent
            if (originHeight <= 0) return
            val offset = (height - originHeight) / 2 + 3

            fm.apply {
                ascent -= offset
                descent += offset
            }
        }
    }
}
