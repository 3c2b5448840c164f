/*
 * Checks ADEOSession's rules against the sample catalogue resource. That resource is loaded with
 * every company marked as fully downloaded, and summary shortens a company to what the list
 * request carries. TestHost.startServer puts the session's singletons back to empty for each test,
 * so assigning ADEOSession.companies is the step that gives a test its data. The favourites test
 * goes through the server with fetchUserDetails and TestHost.waitFor. The other tests act on the
 * session alone, reading the trees and the offline search from the list last assigned.
 */
package au.gov.wellaza.adeoportal.dev

import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOAPI
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import au.gov.wellaza.adeoportal.dev.api.interfaces.NetworkConstants
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompany
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The session's rules under the catalogue: the merge of stored details, the trees and the offline search. */
@RunWith(RobolectricTestRunner::class)
class SessionRulesTest {
    /**
     * Created for each test before the body runs; starting it also resets the session and points
     * NetworkConstants.baseURL at it.
     */
    private val server = TestHost.startServer()

    @After
    fun stopServer() = server.stop()

    /** The sample catalogue's companies with full details, as a details request stores them. */
    private val full: List<ADEOCatalogueCompany> = javaClass.getResourceAsStream("/au/gov/wellaza/adeoportal/dev/server/catalogue.json")!!
        .reader().use { JsonParser.parseReader(it).asJsonObject["companies"].asJsonArray }
        .map { Gson().fromJson(it, ADEOCatalogueCompany::class.java).apply { hasDownloadedFullDetails = true } }
    /**
     * The indexes follow the order of the resource's companies array, which the expected trees and
     * searches below depend on.
     */
    private val banksia = full[0]
    private val coolabah = full[1]
    private val mulga = full[2]

    /** The company as the catalogue list sends it. */
    private fun summary(c: ADEOCatalogueCompany) =
        c.copy(overview = null, products = null, services = null, websiteURL = null, hasDownloadedFullDetails = null)

    /**
     * The error callback rethrows, so a failed fetch ends the test instead of passing silently.
     */
    private fun fetchUserDetails() {
        var done = false
        ADEOSession.fetchUserDetails({ done = true }, { throw it })
        TestHost.waitFor("the user's details") { done }
    }

    private fun favourites() = ADEOSession.userDetails!!.favouriteCompanies.map { it.companyName }

    @Test
    fun favouritesChangedWhileTheUploadFailedSurviveTheNextFetch() {
        // keptSession registers and signs in a fresh user and creates their record on the server,
        // so the fetch has a user to load.
        TestHost.keptSession()
        fetchUserDetails()
        // With the server down, the toggle's upload fails, and checkUserDetailsSuccess turning
        // false records that the local favourites are not yet on the server.
        server.stop()
        ADEOSession.toggleFavourite(coolabah.companyUUID!!, coolabah.companyName!!) { }
        TestHost.waitFor("the failed upload recorded") { !ADEOSession.checkUserDetailsSuccess() }

        // start returns the address to use, and it is assigned to baseURL before the next fetch.
        NetworkConstants.baseURL = server.start()
        fetchUserDetails()
        // The fetch must not overwrite the unsent favourite: the local list is uploaded, so the
        // server's copy ends up holding Coolabah alone.
        TestHost.waitFor("the kept favourites uploaded") {
            CatalogueScreen.serverUser().favouriteCompanies.map { it.companyName } == listOf(coolabah.companyName)
        }
        TestHost.waitFor("the upload recorded") { ADEOSession.checkUserDetailsSuccess() }
        assertEquals(listOf(coolabah.companyName), favourites())

        // With the last upload through, the server's record wins: a favourite removed elsewhere goes.
        var removed = false
        // This call goes through ADEOAPI rather than the session, so the local list still holds
        // Coolabah until the next fetch replaces it.
        ADEOAPI.updateUserDetailsRequest(ADEOSession.userDetails!!.copy(favouriteCompanies = listOf()), { removed = true }, { throw it })
        TestHost.waitFor("the favourite removed on the server") { removed }
        fetchUserDetails()
        TestHost.waitFor("the server's favourites") { favourites().isEmpty() }
    }

    @Test
    fun newCompanyListKeepsStoredFullDetailsOfUnchangedCompaniesOnly() {
        // Every company starts with full details, so the assignment below has stored details to
        // keep or drop.
        ADEOSession.companies = ArrayList(full)
        // Only the order of capabilities changes, which counts as unchanged: Banksia keeps its
        // products and the full-details flag.
        val reordered = summary(banksia).apply { catalogueCapabilities = catalogueCapabilities!!.reversed() }
        // A renamed capability counts as a change, so Coolabah's stored details are dropped and
        // the new name is taken.
        val renamedCapability = summary(coolabah).apply {
            catalogueCapabilities = catalogueCapabilities!!.map { it.copy(capabilityName = "Sonar Systems") }
        }
        // An added category is a change too, so Mulga keeps the null flag that summary gives.
        val newCategory = summary(mulga).apply { catalogueCategories = catalogueCategories!! + banksia.catalogueCategories!![0] }
        ADEOSession.companies = arrayListOf(reordered, renamedCapability, newCategory)

        assertEquals(listOf(true, null, null), ADEOSession.companies.map { it.hasDownloadedFullDetails })
        assertEquals(banksia.products, ADEOSession.companies[0].products)
        assertEquals(listOf("Sonar Systems"), ADEOSession.companies[1].catalogueCapabilities!!.map { it.capabilityName })
    }

    @Test
    fun treesAreSortedAndShowRowsUnderExpandedParentsOnly() {
        // Companies, categories and capabilities all go in reversed, so the alphabetical order
        // expected below comes from the session's own sorting.
        ADEOSession.companies = ArrayList(full.reversed().map { summary(it).apply {
            catalogueCategories = catalogueCategories!!.reversed()
            catalogueCapabilities = catalogueCapabilities!!.reversed()
        } })
        // Level 0 is a category, level 1 a company under it and level 2 that company's
        // capabilities. A company appears under each of its categories, as Banksia does under Land
        // and Maritime.
        val tree = ADEOSession.getCategoriesFirstList()
        assertEquals(listOf("0 Aerospace Systems", "1 Mulga Ridge Flight Training", "2 Simulation and Training",
            "2 Sustainment and Through-Life Support", "0 Land Systems", "1 Banksia Precision Engineering",
            "2 Advanced Manufacturing", "2 Sustainment and Through-Life Support", "0 Maritime Systems",
            "1 Banksia Precision Engineering", "2 Advanced Manufacturing", "2 Sustainment and Through-Life Support",
            "1 Coolabah Acoustic Systems", "2 Sensors and Signal Processing"), tree.map { "${it.level} ${it.title}" })
        // The capabilities-first tree puts capabilities at level 0, also sorted by name.
        assertEquals(listOf("Advanced Manufacturing", "Sensors and Signal Processing", "Simulation and Training",
            "Sustainment and Through-Life Support"), ADEOSession.getCapabilitiesFirstList().filter { it.level == 0 }.map { it.title })

        // Indexes 8, 12 and 13 are Maritime Systems, Coolabah under it and Coolabah's one
        // capability, per the listing above.
        val (maritime, coolabahRow, sensors) = listOf(tree[8], tree[12], tree[13])
        // Expanding the company alone shows nothing below it while its category is collapsed; the
        // category row displays in both states.
        coolabahRow.expanded = true
        assertEquals(listOf(true, false, false), listOf(maritime, coolabahRow, sensors).map { it.shouldDisplay })
        maritime.expanded = true
        assertEquals(listOf(true, true, true), listOf(maritime, coolabahRow, sensors).map { it.shouldDisplay })
    }

    @Test
    fun offlineSearchTakesNameThenOverviewThenServicesThenProducts() {
        // Mulga is given only as its summary, so only its name can match.
        ADEOSession.companies = arrayListOf(banksia, coolabah, summary(mulga))
        fun search(query: String) = ADEOSession.performOfflineSearch(query).map { it.companyName to it.matchingString }

        // A name match reports the name itself as the matching string.
        assertEquals(listOf(coolabah.companyName to coolabah.companyName), search("Acoustic"))
        // Each company yields one match, from the first field in the order name, overview,
        // services, products that contains the query: Banksia here in its overview, Coolabah in
        // its first service.
        assertEquals(listOf(banksia.companyName to banksia.overview,
            coolabah.companyName to coolabah.services!![0].displayText), search("mount"))
        assertEquals(listOf(coolabah.companyName to coolabah.services!![0].displayText), search("towed"))
        // Both companies match here only in their first product.
        assertEquals(listOf(banksia.companyName to banksia.products!![0].displayText,
            coolabah.companyName to coolabah.products!![0].displayText), search("patrol"))

        // Starting with allCached set checks that the search clears it while Mulga holds only its
        // summary; the expected result for "flight" is empty.
        ADEOSession.allCached = true
        assertEquals(listOf<Pair<String?, String?>>(), search("flight"))
        assertFalse(ADEOSession.allCached)
    }
}
