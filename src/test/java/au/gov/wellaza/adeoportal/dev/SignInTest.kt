/*
 * Runs the sign-in flow through the login and MFA screens with SignInSteps, against a fresh server
 * for each test. Users come from signedOutUser, registered and then signed out, so the app starts
 * at login. Codes are read with TestHost.smsCode after the sign-in service logs them. Every step
 * that should show a toast goes through toastAfter, which counts toasts before the action so that
 * it reads only the new one.
 */
package au.gov.wellaza.adeoportal.dev

import android.view.View
import android.widget.Button
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val server = TestHost.startServer()

    @After
    fun stopServer() = server.stop()

    @Test
    fun signInThenCatalogue() {
        val email = SignInSteps.signedOutUser()
        val app = SignInSteps.launchAtLogin()
        val login = app.activity.findViewById<Button>(R.id.login)
        // Login is disabled with empty fields and enabled once an e-mail and a password are typed.
        assertFalse(login.isEnabled)

        app.type(R.id.username, email)
        app.type(R.id.password, "Wr0ng!Passw0rd")
        assertTrue(login.isEnabled)
        // A wrong password shows the login_failed string and leaves the user on the login screen.
        assertEquals(app.activity.getString(R.string.login_failed), app.toastAfter { app.tap(R.id.login) })
        assertTrue(app.at(R.id.nav_loginFragment))

        app.logIn(email, TestHost.PASSWORD)
        app.waitAt(R.id.nav_MFAFragment)
        val code = TestHost.smsCode()
        // Picks a code that must differ from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        app.type(R.id.MFAConfirmationTextbox, if (code == "000000") "111111" else "000000")
        assertTrue(app.toastAfter { app.tap(R.id.confirmButton) }.contains("Did you enter the right code?"))
        // A rejected code empties the box so that the user can type again.
        assertEquals("", app.field(R.id.MFAConfirmationTextbox).text.toString())

        app.type(R.id.MFAConfirmationTextbox, code)
        app.tap(R.id.confirmButton)
        // The longer wait covers confirming the sign-in and then loading the user and the three
        // sample companies.
        app.waitAt(R.id.nav_home, 30000)
        assertEquals(email, ADEOSession.userDetails?.emailAddress)
        assertEquals("Test", ADEOSession.userDetails?.firstName)
        assertEquals(3, ADEOSession.companies.size)
    }

    /** Signed in, but the catalogue can't be loaded: the code box and button come back. */
    @Test
    fun failedLoadAfterSignInEndsTheWait() {
        val email = SignInSteps.signedOutUser()
        val app = SignInSteps.launchAtLogin()
        app.logIn(email, TestHost.PASSWORD)
        app.waitAt(R.id.nav_MFAFragment)
        // Stopping the API server here leaves the sign-in service working, so only the loading
        // that follows fails.
        server.stop()
        app.type(R.id.MFAConfirmationTextbox, TestHost.smsCode())
        assertEquals("Error loading data", app.toastAfter { app.tap(R.id.confirmButton) })
        assertTrue(app.activity.findViewById<View>(R.id.confirmButton).isEnabled)
        assertEquals(View.GONE, app.activity.findViewById<View>(R.id.progressBar).visibility)
    }

    /** The login screen, shown again, does not act on the last sign-in result a second time. */
    @Test
    fun backOnLoginAfterAFailedSignInShowsNoFailureAgain() {
        val app = SignInSteps.launchAtLogin()
        // Waiting for the failure's toast first makes the count taken below include it.
        app.toastAfter { app.logIn("nobody@example.com", TestHost.PASSWORD) }
        app.tap(R.id.registerButton)
        app.waitAt(R.id.nav_registerFragment)
        val shown = ShadowToast.shownToastCount()
        // Back from register shows the login screen again; an unchanged toast count shows the
        // earlier failure is not replayed.
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.waitAt(R.id.nav_loginFragment)
        assertEquals(shown, ShadowToast.shownToastCount())
    }

    @Test
    fun offlineRefusesSignInRegisterAndReset() {
        val app = SignInSteps.launchAtLogin()
        // network(false) reports the network lost to every registered connectivity callback.
        TestHost.network(false)
        app.type(R.id.username, "someone@example.com")
        app.type(R.id.password, TestHost.PASSWORD)
        mapOf(
            R.id.login to "not be able to login",
            R.id.registerButton to "not be able to register",
            R.id.buttonResetPassword to "not be able to reset your ADEO Portal password"
        ).forEach { (button, refusal) ->
            assertTrue(app.toastAfter { app.tap(button) }.contains(refusal))
            // Each refusal leaves the user on the login screen.
            assertTrue(app.at(R.id.nav_loginFragment))
        }
    }
}
