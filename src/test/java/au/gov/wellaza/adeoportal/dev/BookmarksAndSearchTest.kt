/*
 * Drives the catalogue screen against the test server. It bookmarks rows in the categories tab,
 * filters the bookmarks and recents lists with the search box, and runs full-text search online
 * and offline from stored data. It also covers search answers arriving out of order.
 */
package au.gov.wellaza.adeoportal.dev

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.SearchView
import android.widget.TextView
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class BookmarksAndSearchTest {
    private val server = TestHost.startServer()

    @After
    fun stopServer() = server.stop()

    /**
     * Names of the user's favourite companies as the server holds them, in the server's order.
     */
    private fun serverFavourites() = CatalogueScreen.serverUser().favouriteCompanies.map { it.companyName }

    @Test
    fun bookmarksAndRecents() {
        val screen = CatalogueScreen.open()
        val categories = screen.tab(0)
        screen.toggle(categories, "Maritime Systems")
        CatalogueScreen.quiet() // the rows' favourite checks have answered
        // Each call taps one row's bookmark button, then waits for both the row's icon and the
        // server's list. The expected lists show that a newly added name goes to the front.
        fun bookmark(name: String, favourites: List<String>, icon: Int) {
            screen.row(categories, name).findViewById<View>(R.id.favouritesButton).performClick()
            TestHost.waitFor("$name's bookmark") { screen.icon(screen.row(categories, name), R.id.favouritesButton) == icon }
            TestHost.waitFor("the favourites on the server") { serverFavourites() == favourites }
        }
        bookmark("Banksia Precision Engineering", listOf("Banksia Precision Engineering"), R.drawable.bookmark_selected)
        bookmark("Coolabah Acoustic Systems", listOf("Coolabah Acoustic Systems", "Banksia Precision Engineering"),
            R.drawable.bookmark_selected)
        // A second tap on a bookmarked row removes it. The fourth call adds it back, and it goes
        // to the front again.
        bookmark("Banksia Precision Engineering", listOf("Coolabah Acoustic Systems"), R.drawable.bookmark_unselected)
        bookmark("Banksia Precision Engineering", listOf("Banksia Precision Engineering", "Coolabah Acoustic Systems"),
            R.drawable.bookmark_selected)

        // The bookmark toggle swaps the browse tabs for the bookmarks list, which follows the
        // server's order.
        screen.activity.findViewById<View>(R.id.bookmark_toggle).performClick()
        assertEquals(R.drawable.bookmark_selected, screen.icon(screen.activity.window.decorView, R.id.bookmark_toggle))
        assertEquals(listOf("Banksia Precision Engineering", "Coolabah Acoustic Systems"), screen.titles(screen.bookmarks))
        // The lower-case query still matches a capitalised name, so the filter ignores case.
        screen.activity.findViewById<SearchView>(R.id.searchView).setQuery("cool", true)
        assertEquals(listOf("Coolabah Acoustic Systems"), screen.titles(screen.bookmarks))
        CatalogueScreen.quiet() // the rows' fetches can't overwrite the view
        screen.openDetails(screen.bookmarks, "Coolabah Acoustic Systems")
        assertEquals("Coolabah Acoustic Systems", screen.activity.supportActionBar!!.title)
        // Opening the details records a view, so the server's recent list grows to one entry.
        TestHost.waitFor("the view on the server") { CatalogueScreen.serverUser().recentCompanies.size == 1 }
        screen.back()

        // The query is cleared first so the recents list is not filtered. The local session must
        // also have picked up the recent before the toggle.
        screen.activity.findViewById<SearchView>(R.id.searchView).setQuery("", false)
        TestHost.waitFor("the view in the recents") { ADEOSession.userDetails?.recentCompanies?.size == 1 }
        screen.activity.findViewById<View>(R.id.recents_toggle).performClick()
        assertEquals(R.drawable.recents_selected, screen.icon(screen.activity.window.decorView, R.id.recents_toggle))
        assertEquals(listOf("Coolabah Acoustic Systems"), screen.titles(screen.bookmarks))
    }

    @Test
    fun searchOnlineThenOffline() {
        val screen = CatalogueScreen.open()
        screen.search("sonar")
        assertEquals(1, screen.count(screen.searchResults))
        val found = screen.row(screen.searchResults, 0)
        assertEquals("Coolabah Acoustic Systems", found.findViewById<TextView>(R.id.companyNameTextView).text.toString())
        // The match text carries exactly one ForegroundColorSpan over the matched word. The query
        // is lower case, but the span covers the word as written.
        val match = found.findViewById<TextView>(R.id.matchStringTextView).text as Spanned
        assertEquals("Wattle-3 Towed Passive Sonar Array", match.toString())
        val highlight = match.getSpans(0, match.length, ForegroundColorSpan::class.java).single()
        assertEquals("Sonar", match.substring(match.getSpanStart(highlight), match.getSpanEnd(highlight)))
        found.performClick()
        TestHost.waitFor("the details") { screen.nav.currentDestination?.id == R.id.nav_company_details }
        assertEquals("Coolabah Acoustic Systems", screen.activity.supportActionBar!!.title)
        screen.back()
        CatalogueScreen.quiet() // the search sent again on return has answered, not over the offline results
        // The server holds the banksia search until the latch is released, so the sonar search
        // answers first. quiet then lets the older answer arrive. The first row still being the
        // sonar result shows that a stale answer does not replace the newer one.
        val held = CountDownLatch(1).also { server.heldSearches["banksia"] = it }
        screen.activity.findViewById<SearchView>(R.id.searchView).setQuery("banksia", true)
        screen.search("sonar")
        held.countDown()
        CatalogueScreen.quiet() // the older search's answer came last
        assertEquals("Coolabah Acoustic Systems", TestHost.texts(screen.row(screen.searchResults, 0)).first())

        // Offline, search falls back to stored listings and adds a warning row first; the texts
        // check the warning, the name and the description in that order.
        server.stop()
        screen.search("sonar")
        assertEquals(listOf(screen.activity.getString(R.string.search_warning_default) +
                "  You may not be able to view all catalogue listings if you have not previously downloaded them to your device.",
            "Coolabah Acoustic Systems", "Calibration of hull-mounted and towed sonar sensors on an instrumented acoustic range.\n"),
            TestHost.texts(screen.searchResults))

        screen.search("qwerty")
        // A query with no offline matches shows the no-results text as the second row, after the
        // warning.
        assertEquals(screen.activity.getString(R.string.no_results_found), TestHost.texts(screen.row(screen.searchResults, 1)).single())

        // An empty query hides the search results and brings back the browse tabs.
        screen.activity.findViewById<SearchView>(R.id.searchView).setQuery("", false)
        assertEquals(View.VISIBLE, screen.activity.findViewById<View>(R.id.browse_container).visibility)
        assertEquals(View.GONE, screen.activity.findViewById<View>(R.id.text_search_results_container).visibility)
    }
}
