/*
 * An Android InputFilter for password text that scans each inserted chunk character by character.
 * If any character is in one of the listed CJK blocks, or is neither a letter, a digit nor one of
 * the allowed symbols, it shows a tip toast and returns an empty string, so nothing from that
 * chunk is inserted. Otherwise the source is returned unchanged and the whole chunk is accepted.
 */
package inputfilter

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import com.tellerel.core.MyApplication
import com.tellerel.core.R
import com.tellerel.core.utils.ToastUtils2

class PasswordInputFilter : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        val context: Context = MyApplication.instance
        // A null source yields an empty replacement, so nothing is inserted.
        if (source == null) return ""

        for (i in start until end) {
            val char = source[i]


            // This test comes first because CJK ideographs count as letters for isLetterOrDigit
            // and would otherwise pass; fullwidth 'Ａ', for example, lies in
            // HALFWIDTH_AND_FULLWIDTH_FORMS and is rejected here.
            if (isCjkChar(char)) {
                ToastUtils2.showToast(
                    context,
                    context.getString(R.string.string_limit_password_input_tips)
                )
                // One bad character drops the entire inserted chunk: pasting "ab中" inserts
                // nothing, not "ab".
                return ""
            }

            // 允许：英文、数字、符号（!@#$%^&*()_+-=[]{}|;':",./<>?`~ 空格）
            if (!(char.isLetterOrDigit() || isSpecialChar(char))) {
                ToastUtils2.showToast(
                    context,
                    context.getString(R.string.string_limit_password_input_tips)
                )
                return ""
            }
        }

        return source
    }

    private fun isCjkChar(char: Char): Boolean {
        val block = Character.UnicodeBlock.of(char)
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
    }

    private fun isSpecialChar(char: Char): Boolean {
        return "!@#$%^&*()_+-=[]{}|;':\",./<>?\\`~ ".contains(char)
    }
}
