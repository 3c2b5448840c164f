/*
 * Signs out from the side menu and checks that the stored user details file, the session's user
 * and the sign-in tokens are gone. It then restarts the app's in-process state to show that the
 * next launch lands on login.
 */
package au.gov.wellaza.adeoportal.dev

import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import com.amazonaws.mobile.client.AWSMobileClient
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SignedInApp.TALL)
class SignOutTest {
    private val server = TestHost.startServer()

    @After
    fun stopServer() = server.stop()

    @Test
    fun signOutForgetsTheUserAndTheNextStartAsksToLogIn() {
        val app = TestHost.signedIn()
        val stored = SignedInApp.file("ADEOUserDetail.json")
        // Adding a recent company makes the session write the details file, so sign-out has a file
        // to delete.
        ADEOSession.companies.first().let { ADEOSession.addRecentCompany(it.companyUUID!!, it.companyName!!) }
        TestHost.waitFor("the user details stored") { stored.exists() }

        SignedInApp.openFromMenu(app.get(), "Sign Out")
        assertFalse(stored.exists())
        assertNull(ADEOSession.userDetails)
        // getTokens throws once no user is signed in.
        assertThrows(Exception::class.java) { AWSMobileClient.getInstance().getTokens() }

        // restart clears in-process singletons but keeps files, so landing on login shows nothing
        // on disk kept the user.
        val next = TestHost.restart(app)
        TestHost.waitAt(next.get(), R.id.nav_loginFragment)
        assertFalse(stored.exists())
    }
}
