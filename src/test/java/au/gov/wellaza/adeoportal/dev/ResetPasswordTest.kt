/*
 * Resets the password of an existing signed-out user, then signs in with the new one. An unknown
 * address is refused and the button is enabled again. The new-password step refuses a missing
 * code, then mismatched passwords, before it succeeds. Afterwards the old password fails and the
 * new one reaches the MFA step.
 */
package au.gov.wellaza.adeoportal.dev

import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResetPasswordTest {
    private val server = TestHost.startServer()

    @After
    fun stopServer() = server.stop()

    @Test
    fun resetThenSignInWithNewPassword() {
        // signedOutUser returns the address of a user whose current password is TestHost.PASSWORD.
        val email = SignInSteps.signedOutUser()
        val app = SignInSteps.launchAtLogin()
        app.tap(R.id.buttonResetPassword)
        app.waitAt(R.id.nav_resetPasswordFragment)
        app.type(R.id.editTextTextEmailAddress, "nobody@example.com")
        assertTrue(app.toastAfter { app.tap(R.id.buttonContinue) }.contains("could not be reset"))
        assertTrue(app.activity.findViewById<View>(R.id.buttonContinue).isEnabled)
        assertTrue(app.at(R.id.nav_resetPasswordFragment))
        app.type(R.id.editTextTextEmailAddress, email)
        app.tap(R.id.buttonContinue)
        app.waitAt(R.id.nav_resetPasswordSetNewPasswordFragment)

        // The new password differs from TestHost.PASSWORD, so the test can check later that the
        // old one no longer works.
        val newPassword = "N3w!Passw0rdX"
        app.type(R.id.password, newPassword)
        app.type(R.id.repeatPassword, newPassword)
        // No code has been typed yet, so this tap must ask for it.
        assertTrue(app.toastAfter { app.tap(R.id.finalizePasswordReset) }.contains("enter the code sent"))
        app.type(R.id.confirmationCode, TestHost.emailCode())
        // The code is filled in now, and the repeat differs only in its last character, so the
        // mismatch is the only fault left.
        app.type(R.id.repeatPassword, "N3w!Passw0rdY")
        assertEquals("Your passwords do not match.", app.toastAfter { app.tap(R.id.finalizePasswordReset) })
        app.type(R.id.repeatPassword, newPassword)
        assertTrue(app.toastAfter { app.tap(R.id.finalizePasswordReset) }.contains("successfully reset"))
        app.waitAt(R.id.nav_loginFragment)

        // The old password must fail with exactly the login_failed string.
        assertEquals(app.activity.getString(R.string.login_failed), app.toastAfter { app.logIn(email, TestHost.PASSWORD) })
        app.logIn(email, newPassword)
        app.waitAt(R.id.nav_MFAFragment)
    }
}
