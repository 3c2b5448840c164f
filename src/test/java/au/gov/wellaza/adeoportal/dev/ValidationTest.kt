/*
 * Checks the password rule with strings at each end of its length range and with strings each
 * missing one kind of character. It also compares each phone filter with its safe counterpart, the
 * two agreeing only on input the form accepts.
 */
package au.gov.wellaza.adeoportal.dev

import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the register and reset forms check before anything is sent. */
class ValidationTest {
    private val rules = ADEOSession.Companion.validation

    @Test
    fun passwordNeedsTenToNinetyNineCharactersOfEveryKind() {
        // Ten characters is the shortest accepted and 4 + 95 = 99 the longest; an underscore
        // counts as the symbol.
        listOf("Str0ng!Passw0rd", "Aa1!Aa1!Aa", "Aa1_" + "x".repeat(95)).forEach {
            assertTrue(it, rules.validatePassword(it))
        }
        listOf(
            "Aa1!Aa1!A",              // nine characters
            "Aa1_" + "x".repeat(96),  // a hundred
            "str0ng!passw0rd",        // no capital
            "STR0NG!PASSW0RD",        // no small letter
            "Strong!Password",        // no digit
            "Str0ngPassw0rd",         // no symbol
            "Str0ng! Passw0rd",       // a space
            ""
        ).forEach { assertFalse(it, rules.validatePassword(it)) }
    }

    /** RegisterFragment takes a value when the strict filter and the lenient one agree. */
    @Test
    fun countryCodeKeepsAPlusAndUpToThreeDigits() {
        // The spaces and brackets go, leaving +61, and both filters agree.
        assertEquals("+61", rules.filterPhoneCountryCode("+ (61)"))
        assertEquals("+61", rules.safeFilterCountryCode("+ (61)"))
        // The strict filter cuts +6123 to a plus and three digits, while the safe one gives
        // something else, so the form would reject the value.
        assertEquals("+612", rules.filterPhoneCountryCode("+6123"))
        assertNotEquals(rules.filterPhoneCountryCode("+6123"), rules.safeFilterCountryCode("+6123"))
        // A letter also makes the two filters disagree.
        assertNotEquals(rules.filterPhoneCountryCode("+61a"), rules.safeFilterCountryCode("+61a"))
    }

    @Test
    fun phoneNumberIsUpToThirteenDigitsWithSpacesAndBracketsDropped() {
        // Spaces and brackets are dropped, keeping the ten digits, and both filters agree.
        assertEquals("0400123456", rules.filterPhoneNumber("(04) 0012 3456"))
        assertEquals("0400123456", rules.safeFilterPhoneNumber("(04) 0012 3456"))
        // Fourteen digits are cut to the first thirteen, and the safe filter disagrees.
        assertEquals("1234567890123", rules.filterPhoneNumber("12345678901234"))
        assertNotEquals(rules.filterPhoneNumber("12345678901234"), rules.safeFilterPhoneNumber("12345678901234"))
        // A plus sign or dashes also make the two filters disagree.
        assertNotEquals(rules.filterPhoneNumber("+61400123456"), rules.safeFilterPhoneNumber("+61400123456"))
        assertNotEquals(rules.filterPhoneNumber("0400-123-456"), rules.safeFilterPhoneNumber("0400-123-456"))
    }
}
