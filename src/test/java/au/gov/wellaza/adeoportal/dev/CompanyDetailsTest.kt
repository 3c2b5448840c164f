/*
 * Checks the company details screen reached through CatalogueScreen: the rows it builds, the taps
 * and links it offers, the view it records on the server, how a second open is answered from
 * stored details, and how a capability link leads back to the catalogue. Each test expands a
 * category with toggle before opening a company, because company rows only appear under an
 * expanded category. A test may stop its server early so that later requests fail and only stored
 * data can answer.
 */
package au.gov.wellaza.adeoportal.dev

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CompanyDetailsTest {
    private val server = TestHost.startServer()

    @After
    fun stopServer() = server.stop()

    /**
     * row scrolls to the position and settles the list first, so a row below the visible part can
     * still be read.
     */
    private fun CatalogueScreen.texts(row: Int) = TestHost.texts(row(details, row))

    /**
     * Reads the four labels of a product cell in a fixed order: title, availability, export
     * control approval, and spares and support. The expected lists in the first test follow the
     * same order.
     */
    private fun CatalogueScreen.product(row: Int) = row(details, row).let { cell ->
        listOf(R.id.product_title_label, R.id.availability_content, R.id.export_control_approval_label,
            R.id.spares_and_support_label).map { cell.findViewById<TextView>(it).text.toString() }
    }

    /**
     * The header row's capabilities are one spanned text. The links are the CapabilityLink spans
     * across its whole length, returned in the order they sit in the text.
     */
    private fun CatalogueScreen.capabilityLinks() =
        row(details, 0).findViewById<TextView>(R.id.companyCapabilitiesList).let { view ->
            (view.text as Spanned).getSpans(0, view.text.length, CapabilityLink::class.java).toList()
        }

    @Test
    fun openCompanyShowsItsDetailsAndRecordsTheView() {
        val screen = CatalogueScreen.open()
        val categories = screen.tab(0)
        screen.toggle(categories, "Land Systems")
        screen.openDetails(categories, "Banksia Precision Engineering")

        assertEquals("Banksia Precision Engineering", screen.activity.supportActionBar!!.title)
        assertEquals(listOf("Advanced Manufacturing | Sustainment and Through-Life Support"), screen.texts(0))
        // The link spans carry capability identifiers in the same order as the capability names in
        // the header line checked above.
        assertEquals(listOf("3b076ee9-80da-4968-9a9d-97e5f176a938", "37234bcc-d3e3-4251-9037-4b302d5bebe5"),
            screen.capabilityLinks().map { it.capabilityUUID })
        val logo = screen.row(screen.details, 0).findViewById<ImageView>(R.id.companyImage)
        // The logo arrives after the row is drawn. Waiting for a bitmap drawable means the logo
        // tap later in the test acts on a loaded image.
        TestHost.waitFor("the logo") { logo.drawable is BitmapDrawable }
        assertEquals("Overview", screen.texts(1)[0])
        assertTrue(screen.texts(1)[1].startsWith("Banksia Precision Engineering is a Geelong-based"))
        assertEquals(listOf("Products"), screen.texts(2))
        assertEquals(listOf("BPE-40 Modular Weapon Mount", "Low-rate production; lead time 16 weeks", "Yes", "Yes"),
            screen.product(3))
        assertEquals(listOf("HullGuard Corrosion Monitoring Kit", "In full-rate production", "No", "Yes"),
            screen.product(4))
        // The product images and their captions also arrive late, so this polls row 4's texts
        // until the caption appears.
        TestHost.waitFor("the product images") { "HullGuard sensor puck on a steel hull plate" in screen.texts(4) }
        assertEquals(listOf("Services"), screen.texts(5))
        assertEquals("Deployable Field Repair Teams", screen.texts(6)[0])
        assertEquals(listOf("Website", "https://example.com/banksia-precision"), screen.texts(7))

        // Both the website row and the logo must start the same VIEW intent for the company
        // website. startedBy runs the tap and returns the next activity intent Robolectric
        // recorded.
        for (tap in listOf({ screen.row(screen.details, 7).performClick() }, { logo.performClick() })) {
            val intent = screen.startedBy { tap() }
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("https://example.com/banksia-precision", intent.dataString)
        }

        // The view is confirmed from the server's side: each poll fetches the user's record again
        // until the only recent company is this one. The second wait looks for a companyView event
        // that carries the company's id.
        TestHost.waitFor("the view in the user's recents on the server") {
            CatalogueScreen.serverUser().recentCompanies.map { it.companyName } == listOf("Banksia Precision Engineering")
        }
        TestHost.waitFor("the company view event") {
            server.events.any { it.contains("\"companyView\"") && it.contains("82efc7f0-dc0b-4ed4-8638-7c5dbd9c0fe3") }
        }
    }

    @Test
    fun secondOpenAnswersFromStoredDetails() {
        val screen = CatalogueScreen.open()
        val categories = screen.tab(0)
        screen.toggle(categories, "Maritime Systems")
        screen.openDetails(categories, "Coolabah Acoustic Systems")
        screen.back()
        // After the first open, the company's full details are marked as downloaded in the
        // session.
        assertEquals(true, ADEOSession.companies.first { it.companyName == "Coolabah Acoustic Systems" }.hasDownloadedFullDetails)

        // With the server stopped, the second open can only succeed by using the details stored by
        // the first open.
        server.stop()
        screen.openDetails(screen.tab(0), "Coolabah Acoustic Systems")
        assertEquals("Coolabah Acoustic Systems", screen.activity.supportActionBar!!.title)
        assertEquals("Overview", screen.texts(1)[0])
        screen.back()

        // Mulga Ridge was never opened, so nothing is stored for it. The tap fails with a network
        // error toast, navigation stays on home, and the loading view is hidden again.
        screen.toggle(screen.tab(0), "Aerospace Systems")
        screen.tap(screen.tab(0), "Mulga Ridge Flight Training")
        TestHost.waitFor("the download error") { ShadowToast.getTextOfLatestToast()?.startsWith("A network error") == true }
        assertEquals(R.id.nav_home, screen.nav.currentDestination?.id)
        assertEquals(View.GONE, screen.activity.findViewById<View>(R.id.loadingView).visibility)
    }

    @Test
    fun capabilityLinkOpensCapabilityTabAtIt() {
        val screen = CatalogueScreen.open()
        val categories = screen.tab(0)
        screen.toggle(categories, "Aerospace Systems")
        screen.openDetails(categories, "Mulga Ridge Flight Training")
        val sustainment = screen.capabilityLinks()[1]
        // Calls the second link span's onClick directly with the header row as its view, the same
        // as tapping that part of the text.
        sustainment.onClick(screen.row(screen.details, 0))

        // The link moves the pager to page 1, the capability tab.
        TestHost.waitFor("the catalogue on the capability tab") {
            screen.nav.currentDestination?.id == R.id.nav_catalogue && screen.pager.currentItem == 1
        }
        // The chosen capability is expanded, so its two companies are listed right below it and
        // above any capability that follows.
        TestHost.waitFor("the capability expanded") {
            screen.titles(screen.tab(1)) == listOf("Advanced Manufacturing", "Sensors and Signal Processing",
                "Simulation and Training", "Sustainment and Through-Life Support", "Banksia Precision Engineering",
                "Mulga Ridge Flight Training")
        }
    }
}
