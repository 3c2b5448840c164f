/*
 * Checks that the app can start from cached catalogue files once the server is gone, and how
 * retrieveAllData reports that it has ended. The first test stores every company's full details
 * while online, restarts offline, then brings the server back and refreshes the company list, and
 * the full details must survive both steps. The second test calls retrieveAllData with the server
 * up and then with it down.
 */
package au.gov.wellaza.adeoportal.dev

import android.widget.TextView
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import au.gov.wellaza.adeoportal.dev.api.interfaces.NetworkConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SignedInApp.TALL)
class OfflineStartTest {
    private val server = TestHost.startServer()

    @After
    fun stopServer() = server.stop()

    /**
     * Pairs each company name with whether its full details are present, meaning both the
     * downloaded flag and a services list.
     */
    private fun fullDetails() = ADEOSession.companies.map { it.companyName to (it.hasDownloadedFullDetails == true && it.services != null) }

    @Test
    fun cachedCatalogueShowsOfflineAndARefreshKeepsTheFullDetails() {
        var app = TestHost.signedIn()
        // Requests every company's details with empty callbacks. The wait below polls the session
        // instead of the callbacks.
        ADEOSession.companies.toList().forEach { ADEOSession.retrieveCompanyDetails(it, {}, {}) }
        TestHost.waitFor("every company's full details stored") { fullDetails().all { it.second } }

        server.stop()
        // The restart happens with the server stopped, so everything shown after it must come from
        // the cached files.
        app = TestHost.restart(app)
        TestHost.waitAt(app.get(), R.id.nav_home)
        SignedInApp.settle()
        // Gathers every visible content title in the window. The category names prove the cached
        // company list was loaded.
        val shown = SignedInApp.views(app.get().window.decorView).filter { it.id == R.id.content && it.isShown }.map { (it as TextView).text.toString() }
        assertTrue(shown.containsAll(listOf("Aerospace Systems", "Land Systems", "Maritime Systems", "Simulation and Training")))
        assertEquals(listOf(true, true, true), fullDetails().map { it.second })
        assertEquals(2, ADEOSession.defencePlatforms.size)
        assertEquals(2, ADEOSession.additionalContent.size)

        // server.start() returns the new base address, and setting it sends later requests to the
        // restarted server.
        NetworkConstants.baseURL = server.start()
        var refreshed = false
        ADEOSession.webRetrieveCatalogueCompanies({ refreshed = true })
        TestHost.waitFor("the company list from the server") { refreshed }
        // The refreshed company list must not wipe the full details already stored.
        assertEquals(listOf(true, true, true), fullDetails().map { it.second })
    }

    @Test
    fun allDataEndsOnceWithSuccessOrWithFailureWhenOneOfTheFourFails() {
        TestHost.keptSession()
        var outcomes = listOf<String>()
        ADEOSession.retrieveAllData({ outcomes += "success" }, { outcomes += "failure" })
        TestHost.waitFor("all four answers") { outcomes.isNotEmpty() }
        SignedInApp.settle()
        // Settling before the check gives any late callback time to run. Exactly one "success"
        // shows the call ended only once.
        assertEquals(listOf("success"), outcomes)

        server.stop() // the catalogue now comes from the cached files, but the user details can't be fetched
        ADEOSession.retrieveAllData({ outcomes += "success" }, { outcomes += "failure" })
        TestHost.waitFor("all four answers") { outcomes.size > 1 }
        SignedInApp.settle()
        // The second call adds exactly one "failure", with no success before it.
        assertEquals(listOf("success", "failure"), outcomes)
    }
}
