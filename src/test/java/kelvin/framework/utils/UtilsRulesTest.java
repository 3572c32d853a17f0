/*
 * Pins down the edge cases of StringNumericUtils, MatcherUtils.isMobile and NumericUtils:
 * overflow, sign, empty, null and format.
 */
package kelvin.framework.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Number parsing used by the publish forms and the phone-number check of the login form. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void parseIntClampsAndRejects() {
        assertEquals(42, StringNumericUtils.parseInt("42"));
        assertEquals(-7, StringNumericUtils.parseInt("-7"));
        // 3000000000 is above Integer.MAX_VALUE (2147483647), so it is clamped to it.
        assertEquals(Integer.MAX_VALUE, StringNumericUtils.parseInt("3000000000"));
        // Integer.MIN_VALUE itself comes back one higher, as -MAX_VALUE.
        assertEquals(-Integer.MAX_VALUE, StringNumericUtils.parseInt("-2147483648"));
        // A stray letter, an empty string and null all give 0 rather than throwing.
        assertEquals(0, StringNumericUtils.parseInt("12a"));
        assertEquals(0, StringNumericUtils.parseInt(""));
        assertEquals(0, StringNumericUtils.parseInt(null));
    }

    @Test
    public void parseFloatNeedsADecimalPoint() {
        assertEquals(1.5f, StringNumericUtils.parseFloat("1.5"), 0f);
        // A whole number without a decimal point gives 0, not 5.
        assertEquals(0f, StringNumericUtils.parseFloat("5"), 0f);
    }

    @Test
    public void mobileIsElevenDigitsStartingWithOne() {
        assertTrue(MatcherUtils.isMobile("13800138000"));
        // Ten digits, a leading 2 and a trailing letter each fail the check.
        assertFalse(MatcherUtils.isMobile("1380013800"));
        assertFalse(MatcherUtils.isMobile("23800138000"));
        assertFalse(MatcherUtils.isMobile("1380013800a"));
        assertFalse(MatcherUtils.isMobile(""));
    }

    @Test
    public void integerNeedsADigit() {
        assertTrue(NumericUtils.isInteger("-12"));
        // A sign with no digit after it is not an integer.
        assertFalse(NumericUtils.isInteger("+"));
        assertFalse(NumericUtils.isInteger("-"));
        assertTrue(NumericUtils.isNegativeInteger("-3"));
        assertFalse(NumericUtils.isNegativeInteger("-"));
    }
}
