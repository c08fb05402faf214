/*
 * Runs PasswordInputFilter on whole inputs with no existing text. ASCII and accented Latin letters
 * pass unchanged, while "ab☃" and the CJK input come back empty in full.
 */
package inputfilter

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasswordInputFilterTest {

    @Test
    fun lettersDigitsAndSymbolsPassButCjkAndOtherCharactersAreRefused() {
        val filter = PasswordInputFilter()
        assertEquals("Ab1!", filter.filter("Ab1!", 0, 4, null, 0, 0).toString())
        assertEquals("pässword", filter.filter("pässword", 0, 8, null, 0, 0).toString())
        assertEquals("", filter.filter("密码", 0, 2, null, 0, 0).toString())
        assertEquals("", filter.filter("ab☃", 0, 3, null, 0, 0).toString())
    }
}
