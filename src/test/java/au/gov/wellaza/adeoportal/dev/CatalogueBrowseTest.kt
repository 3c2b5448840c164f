/*
 * Checks browsing the catalogue by category and by capability. It covers expanding and collapsing
 * rows, the filter events those taps send, and two collapses tapped together. It also checks that
 * a capability row in the category tab opens the capability tab, and that the catalogue still
 * works after the activity is recreated.
 */
package au.gov.wellaza.adeoportal.dev

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CatalogueBrowseTest {
    private val server = TestHost.startServer()

    @After
    fun stopServer() = server.stop()

    @Test
    fun browseByCategoryAndByCapability() {
        val screen = CatalogueScreen.open()
        val categories = screen.tab(0)
        // At start only the three top-level category rows show.
        assertEquals(listOf("Aerospace Systems", "Land Systems", "Maritime Systems"), screen.titles(categories))

        screen.toggle(categories, "Maritime Systems")
        // Expand icons are per row: only the expanded row shows the up arrow.
        assertEquals(listOf(R.drawable.expand_down_arrow, R.drawable.expand_up_arrow),
            listOf("Aerospace Systems", "Maritime Systems").map { screen.icon(screen.row(categories, it), R.id.expandButton) })
        // Opening a second-level row inside the expanded category adds its capability row beneath
        // it, so six rows show.
        screen.toggle(categories, "Coolabah Acoustic Systems")
        assertEquals(listOf("Aerospace Systems", "Land Systems", "Maritime Systems", "Banksia Precision Engineering",
            "Coolabah Acoustic Systems", "Sensors and Signal Processing"), screen.titles(categories))
        // Collapsing the category also hides the opened rows beneath it, which brings the list
        // back to three.
        screen.toggle(categories, "Maritime Systems")
        assertEquals(listOf("Aerospace Systems", "Land Systems", "Maritime Systems"), screen.titles(categories))

        val capabilities = screen.tab(1)
        screen.toggle(capabilities, "Sustainment and Through-Life Support")
        assertEquals(listOf("Advanced Manufacturing", "Sensors and Signal Processing", "Simulation and Training",
            "Sustainment and Through-Life Support", "Banksia Precision Engineering", "Mulga Ridge Flight Training"),
            screen.titles(capabilities))

        // quiet lets any late event arrive, so extra filter events would show in the list. Sorting
        // makes the check independent of the order the events were sent in.
        TestHost.waitFor("the filter events on the server") { server.events.size >= 3 }
        CatalogueScreen.quiet()
        val events = server.events.map { com.google.gson.JsonParser.parseString(it).asJsonObject }
        assertEquals(listOf("capability: Sustainment and Through-Life Support", "category: Coolabah Acoustic Systems",
            "category: Maritime Systems"),
            events.filter { it["eventType"].asString == "filterEvent" }
                .map { it["filterType"].asString + ": " + it["filterSelection"].asString }.sorted())
    }

    @Test
    fun twoQuickCollapsesBothApply() {
        val screen = CatalogueScreen.open()
        val categories = screen.tab(0)
        // Both categories are opened first, so each of the two taps below collapses one.
        screen.toggle(categories, "Land Systems")
        screen.toggle(categories, "Maritime Systems")
        // Both taps land before either list change is shown.
        listOf("Land Systems", "Maritime Systems").map { screen.row(categories, it).findViewById<View>(R.id.expandButton) }
            .forEach { it.performClick() }
        // Waits on the row count because the list changes land after the taps; three rows means
        // neither collapse was lost.
        TestHost.waitFor("both to collapse") { screen.count(categories) == 3 }
        assertEquals(listOf("Aerospace Systems", "Land Systems", "Maritime Systems"), screen.titles(categories))
    }

    @Test
    fun capabilityRowInCategoryTabShowsItInCapabilityTab() = capabilityRowShowsItInCapabilityTab(CatalogueScreen.open())

    private fun capabilityRowShowsItInCapabilityTab(screen: CatalogueScreen) {
        val categories = screen.tab(0)
        screen.toggle(categories, "Land Systems")
        screen.toggle(categories, "Banksia Precision Engineering")
        // Tapping a capability row under a company in the category tab selects it, which must
        // switch the pager to page 1.
        screen.tap(categories, "Sustainment and Through-Life Support")
        TestHost.waitFor("the capability tab") { screen.pager.currentItem == 1 }
        val capabilities = screen.tab(1)
        assertEquals(listOf("Advanced Manufacturing", "Sensors and Signal Processing", "Simulation and Training",
            "Sustainment and Through-Life Support", "Banksia Precision Engineering", "Mulga Ridge Flight Training"),
            screen.titles(capabilities))
    }

    /** A rotation rebuilds the activity: the restored catalogue works, and one network callback is left. */
    @Test
    fun catalogueWorksAfterTheActivityIsRecreated() {
        // recreate rebuilds the activity, so the screen wrapper must take the new instance from
        // app.get().
        val app = TestHost.signedIn()
        app.recreate()
        val screen = CatalogueScreen(app.get())
        TestHost.waitAt(screen.activity, R.id.nav_home)
        CatalogueScreen.quiet()
        capabilityRowShowsItInCapabilityTab(screen)
        screen.search("sonar")
        assertEquals(1, screen.count(screen.searchResults))
        val connectivity = screen.activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Counted through Robolectric's shadow of ConnectivityManager; a count of two would mean
        // the destroyed activity's registration stayed.
        assertEquals(1, shadowOf(connectivity).networkCallbacks.size)
    }
}
