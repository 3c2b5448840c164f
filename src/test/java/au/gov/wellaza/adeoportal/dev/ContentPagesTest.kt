/*
 * Checks the additional content and defence platform pages, both opened through the menu and with
 * their adapters bound directly. describe and rows come from SignedInApp and turn each cell into
 * one line, such as "# Title" for the heading or "[image]" for an image, so each expected list
 * reads like the page. The adapter tests build model objects by hand to pin two rules: markers in
 * the raw text split it into text and image cells in order, and table rows are sorted by display
 * order with missing orders first. Tapping an image opens a dialog viewer.
 */
package au.gov.wellaza.adeoportal.dev

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import au.gov.wellaza.adeoportal.dev.SignedInApp.describe
import au.gov.wellaza.adeoportal.dev.SignedInApp.rows
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueAdditionalContent
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompanyImage
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueDefencePlatform
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueDefencePlatformTableData
import au.gov.wellaza.adeoportal.dev.ui.theme.ThemeService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SignedInApp.TALL)
class ContentPagesTest {
    private val server = TestHost.startServer()

    @After
    fun stopServer() = server.stop()

    /**
     * Settling first lets the list lay out its rows before rows reads the views it holds.
     */
    private fun opened(activity: MainActivity, list: Int): List<View> {
        SignedInApp.settle()
        return rows(activity.findViewById<RecyclerView>(list))
    }

    /**
     * Taps the container of the first image row. The newest dialog must then be showing.
     */
    private fun tapImageOpensViewer(rows: List<View>) {
        rows.first { describe(it) == "[image]" }.findViewById<View>(R.id.image_container).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun additionalContentShowsTextAndImagesInTheOrderOfTheMarkers() {
        val activity = TestHost.signedIn().get()
        // The menu path has two entries: the section, then the page inside it.
        SignedInApp.openFromMenu(activity, "Australian Defence Industry: Doing Business", "Export Controls at a Glance")
        TestHost.waitAt(activity, R.id.nav_additional)
        val rows = opened(activity, R.id.additional_content_list)
        assertEquals(listOf("# Export Controls at a Glance",
            "Some catalogue products need an export permit before they can be offered overseas.", "[image]",
            "Look for the export control flag on each product.", "[image]",
            "Ask the supplier about permit timelines early."), rows.map { describe(it) })
        tapImageOpensViewer(rows)
    }

    @Test
    fun defencePlatformShowsItsDetailsAndTableByDisplayOrder() {
        val activity = TestHost.signedIn().get()
        SignedInApp.openFromMenu(activity, "Australian Defence Force Platforms", "Recon Vehicle")
        TestHost.waitAt(activity, R.id.nav_defence_platform)
        val rows = opened(activity, R.id.defence_platform_list)
        assertEquals(listOf("# Armoured Reconnaissance Vehicle",
            "Product Information: A tracked armoured reconnaissance vehicle with a two-person turret. Local industry supplies mounts, sensors and sustainment.",
            "Availability: Entering service 2025 to 2027", "[image]",
            "Combat weight = 38 t", "Crew = 3", "Road range = 600 km", "Main armament = 30 mm cannon"), rows.map { describe(it) })
        // The first four rows are the heading, product information, availability and image. The
        // four table rows that follow all have a coloured separator except the last.
        assertEquals(listOf(true, true, true, false), separatorsColoured(rows.drop(4)))
        tapImageOpensViewer(rows)
    }

    /**
     * A row counts as coloured only when its bottom separator's background is a ColorDrawable in
     * the theme's separator colour. A missing or different background gives false.
     */
    private fun separatorsColoured(tableRows: List<View>) = tableRows.map {
        (it.findViewById<View>(R.id.bottomSeparator).background as? ColorDrawable)?.color == ThemeService.theme.separatorColor
    }

    /** Binds every cell of [adapter] into a fresh holder and describes it. */
    private fun <VH : RecyclerView.ViewHolder> cells(adapter: RecyclerView.Adapter<VH>): List<View> {
        // The parent exists only so holders can be inflated. Nothing is attached to a window, so
        // every cell is created and bound without scrolling or layout.
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        return (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(parent, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }
    }

    @Test
    fun markersSplitTheContentIntoCellsInOrder() {
        // Only the image ids matter here, so every other image field is null.
        val images = listOf("6506aaa9-82d7-4611-9ec8-4870655ae44b", "40857db6-01d6-48cf-8d31-8dddc57c88dc", "b2955481-9e48-4e21-b460-0fb0b1922d0f")
            .map { ADEOCatalogueCompanyImage(it, null, null, null, null) }
        // The raw text mixes two marker kinds, **IMG**id**IMG** and **IMGINLINE**id**IMGINLINE**,
        // with paragraphs. The first image id is used twice.
        val raw = "**IMG**${images[0].imageUUID}**IMG**<p>one</p> **IMGINLINE**${images[1].imageUUID}**IMGINLINE****IMG**${images[2].imageUUID}**IMG**" +
            "<p>two</p>**IMGINLINE**${images[0].imageUUID}**IMGINLINE**<p>three</p>"
        val adapter = AdditionalContentAdapter(ADEOCatalogueAdditionalContent("Title", 1, raw, images), RuntimeEnvironment.getApplication())
        // Traced: the heading, then IMG image 0 → "[image]", "<p>one</p>" → "one", IMGINLINE image
        // 1 → "[image]", IMG image 2 → "[image]", "<p>two</p>" → "two", IMGINLINE image 0 →
        // "[image]", and "<p>three</p>" → "three". The space after "one" makes no cell of its own.
        assertEquals(listOf("# Title", "[image]", "one", "[image]", "[image]", "two", "[image]", "three"), cells(adapter).map { describe(it) })
    }

    @Test
    fun tableRowsSortMissingOrdersFirstAndOnlyTheLastShownRowHasNoSeparator() {
        // The display orders are 9, 5, null and 5, in that input order.
        val rows = listOf(ADEOCatalogueDefencePlatformTableData("Last", "z", 9), ADEOCatalogueDefencePlatformTableData("B", "1", 5),
            ADEOCatalogueDefencePlatformTableData("Unordered", "?", null), ADEOCatalogueDefencePlatformTableData("C", "2", 5))
        val platform = ADEOCatalogueDefencePlatform(null, null, null, null, null, null, null, rows, true)
        val cells = cells(DefencePlatformRecyclerViewAdapter(platform, RuntimeEnvironment.getApplication()))
        // The null order comes first and 9 comes last. B and C share order 5 and stay in their
        // input order.
        assertEquals(listOf("Unordered = ?", "B = 1", "C = 2", "Last = z"), cells.map { describe(it) })
        assertEquals(listOf(true, true, true, false), separatorsColoured(cells))
    }
}
