/*
 * Starts the app with a stored session and checks that it opens straight on the catalogue, with
 * the toolbar shown, the first loading view hidden, and the user and catalogue loaded from the
 * server.
 */
package au.gov.wellaza.adeoportal.dev

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.findNavController
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeptSessionStartTest {
    private val server = TestHost.startServer()

    @After
    fun stopServer() = server.stop()

    @Test
    fun keptSessionOpensCatalogue() {
        // keptSession returns the address of the stored user, which the loaded user details must
        // match.
        val email = TestHost.keptSession()
        val activity = TestHost.launch().get()
        val nav = activity.findNavController(R.id.nav_host_fragment_content_main)
        TestHost.waitFor("the catalogue") { nav.currentDestination?.id == R.id.nav_home }
        assertEquals(View.VISIBLE, activity.findViewById<Toolbar>(R.id.toolbar).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.initial_loading).visibility)
        assertEquals(email, ADEOSession.userDetails?.emailAddress)
        // These counts match what the test server serves: three companies, two defence platforms
        // and two content pages.
        assertEquals(3, ADEOSession.companies.size)
        assertEquals(2, ADEOSession.defencePlatforms.size)
        assertEquals(2, ADEOSession.additionalContent.size)
    }
}
