/*
 * Walks through registration from the login screen. A form with the first name missing is refused
 * on the spot, the completed form then goes through the SMS code step to the catalogue, and
 * registering the same address again is refused.
 */
package au.gov.wellaza.adeoportal.dev

import android.view.View
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    private val server = TestHost.startServer()

    @After
    fun stopServer() = server.stop()

    @Test
    fun registerThenCatalogue() {
        val app = SignInSteps.launchAtLogin()
        app.tap(R.id.registerButton)
        app.waitAt(R.id.nav_registerFragment)

        // nanoTime gives each run a new address, so the first registration never collides with a
        // user from an earlier run.
        val email = "reg-${System.nanoTime()}@example.com"
        // The form is kept as pairs so it can be typed again later. Its empty first name is what
        // triggers the first refusal.
        val form = listOf(
            R.id.editTextFirstName to "", R.id.editTextLastName to "Lovelace",
            R.id.editTextCountryCode to "+61", R.id.editTextPhoneNumber to "400 123 456",
            R.id.editTextTextEmailAddress to email, R.id.editTextTextPassword to TestHost.PASSWORD,
            R.id.editTextTextRepeatPassword to TestHost.PASSWORD
        )
        form.forEach { (id, text) -> app.type(id, text) }
        // The first name was left empty: refused on that field, and nothing is sent.
        assertTrue(app.toastAfter { app.tap(R.id.submitButton) }.contains("Please check your details"))
        assertEquals("Please enter your first name", app.field(R.id.editTextFirstName).error)
        assertEquals(View.GONE, app.activity.findViewById<View>(R.id.loading).visibility)
        assertTrue(app.at(R.id.nav_registerFragment))
        // The spaces typed in the phone number are removed: "400 123 456" becomes "400123456",
        // which is later stored with "+61" in front as "+61400123456".
        assertEquals("400123456", app.field(R.id.editTextPhoneNumber).text.toString())

        app.type(R.id.editTextFirstName, "Ada")
        app.tap(R.id.submitButton)
        app.waitAt(R.id.nav_MFAFragment)
        // smsCode supplies the code the test server sent for this sign-up.
        app.type(R.id.MFAConfirmationTextbox, TestHost.smsCode())
        app.tap(R.id.confirmButton)
        // This wait gets a longer limit, because reaching home also means loading the catalogue.
        app.waitAt(R.id.nav_home, 30000)
        // The server knows the created user, and serves the catalogue.
        assertEquals("Ada", ADEOSession.userDetails?.firstName)
        assertEquals("+61400123456", ADEOSession.userDetails?.mobileNumber)
        assertEquals(3, ADEOSession.companies.size)

        // Navigates straight back to the form while still signed in.
        app.nav.navigate(R.id.nav_registerFragment)
        app.waitAt(R.id.nav_registerFragment)
        // ifEmpty fills only the first name, so the same address is registered again.
        form.forEach { (id, text) -> app.type(id, text.ifEmpty { "Ada" }) }
        assertTrue(app.toastAfter { app.tap(R.id.submitButton) }.contains("Your email address is already registered"))
        assertTrue(app.at(R.id.nav_registerFragment))
    }
}
