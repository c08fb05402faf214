/*
 * Types digits one at a time into the view's inner EditText and records every listener call in
 * order. Each input shorter than six digits must report incomplete, the sixth digit must report
 * the full code, and typing past six must add no call.
 */
package com.tellerel.core.uis

import android.widget.EditText
import com.tellerel.core.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PhoneCodeViewTest {
    @Test
    fun reportsCompletionAtSixDigits() {
        val view = PhoneCodeView(RuntimeEnvironment.getApplication())
        val calls = mutableListOf<String>()
        view.setOnInputListener(object : PhoneCodeView.OnInputListener {
            override fun onIncomplete() {
                calls += "incomplete"
            }

            override fun onCompleted(phoneCode: String) {
                calls += phoneCode
            }
        })
        // The digits go into this inner field, so the view reacts to the field's text changes.
        val input = view.findViewById<EditText>(R.id.edit_text)
        "12345".forEach { input.append(it.toString()) }
        // Five appends give exactly five incomplete calls, one for each digit.
        assertEquals(List(5) { "incomplete" }, calls)

        input.append("6")
        // A seventh digit adds no listener call, so the list keeps six entries with the code last.
        input.append("7")
        assertEquals("123456", calls.last())
        assertEquals(6, calls.size)
    }
}
