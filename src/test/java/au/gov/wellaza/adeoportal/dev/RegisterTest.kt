package au.gov.wellaza.adeoportal.dev

import android.widget.Button
import android.widget.EditText
import androidx.navigation.findNavController
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    private val server = TestHost.startServer()

    @After
    fun stopServer() = server.stop()

    @Test
    fun registerThenCatalogue() {
        val activity = TestHost.launch().get()
        val nav = activity.findNavController(R.id.nav_host_fragment_content_main)
        TestHost.waitFor("login") { nav.currentDestination?.id == R.id.nav_loginFragment }
        activity.findViewById<Button>(R.id.registerButton).performClick()
        TestHost.waitFor("register") { nav.currentDestination?.id == R.id.nav_registerFragment }

        val email = "reg-${System.nanoTime()}@example.com"
        val values = listOf(
            R.id.editTextFirstName to "Ada", R.id.editTextLastName to "Lovelace",
            R.id.editTextCountryCode to "+61", R.id.editTextPhoneNumber to "400123456",
            R.id.editTextTextEmailAddress to email, R.id.editTextTextPassword to "Str0ng!Passw0rd",
            R.id.editTextTextRepeatPassword to "Str0ng!Passw0rd"
        )
        values.forEach { (id, text) ->
            activity.findViewById<EditText>(id).apply { requestFocus(); setText(text) }
        }
        activity.findViewById<Button>(R.id.submitButton).performClick()
        TestHost.waitFor("MFA") { nav.currentDestination?.id == R.id.nav_MFAFragment }

        val code = ShadowLog.getLogsForTag("AWSMobileClient").last { it.msg.startsWith("SMS to") }.msg.takeLast(6)
        activity.findViewById<EditText>(R.id.MFAConfirmationTextbox).setText(code)
        activity.findViewById<Button>(R.id.confirmButton).performClick()
        TestHost.waitFor("catalogue", 30000) { nav.currentDestination?.id == R.id.nav_home }
        println("TOAST " + ShadowToast.getTextOfLatestToast())
        assertEquals(3, ADEOSession.companies.size)
    }
}
