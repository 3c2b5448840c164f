/*
 * Drives the side menu of a signed-in app and then checks the SideMenuItem rules directly. The app
 * runs on a tall screen so that every menu row is laid out and rows(menu) sees the whole list. The
 * first test reads titles and indents from the RecyclerView and taps headings to expand and
 * collapse them. It then follows a platform entry to its screen. The second test builds a
 * three-level chain of items with no UI at all.
 */
package au.gov.wellaza.adeoportal.dev

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.findNavController
import au.gov.wellaza.adeoportal.dev.SignedInApp.menuTitles
import au.gov.wellaza.adeoportal.dev.SignedInApp.rows
import au.gov.wellaza.adeoportal.dev.SignedInApp.tapMenu
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueDefencePlatform
import au.gov.wellaza.adeoportal.dev.data.model.SideMenuItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * TALL keeps every menu row an attached child of the RecyclerView, which rows reads by childCount.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SignedInApp.TALL)
class SideMenuTest {
    private val server = TestHost.startServer()

    @After
    fun stopServer() = server.stop()

    @Test
    fun menuListsTheContentAndOpensAnEntry() {
        // signedIn keeps a session and waits up to 30 seconds for the home screen before the menu
        // is opened.
        val activity = TestHost.signedIn().get()
        val menu = SignedInApp.openMenu(activity)
        val doing = "Australian Defence Industry: Doing Business"
        val platforms = "Australian Defence Force Platforms"
        assertEquals(listOf("Home", "2023 ADS Catalogue", doing, platforms, "Content Caching", "Sign Out"), menuTitles(menu))

        // Expanding both headings inserts each heading's entries directly below it.
        tapMenu(menu, doing)
        tapMenu(menu, platforms)
        assertEquals(listOf("Home", "2023 ADS Catalogue", doing, "About the Catalogue", "Export Controls at a Glance",
            platforms, "Recon Vehicle", "Patrol Vessel", "Content Caching", "Sign Out"), menuTitles(menu))
        // Entries one level down start 16dp further in; headings and top-level entries start at
        // zero.
        val indent = rows(menu).map { (it.findViewById<TextView>(R.id.itemTitle).layoutParams as ConstraintLayout.LayoutParams).marginStart }
        val step = activity.dpToPx(16f)
        assertEquals(listOf(0, 0, 0, step, step, 0, step, step, 0, 0), indent)

        // Collapsing one heading hides only its own entries, and the other heading stays open.
        tapMenu(menu, doing)
        assertEquals(listOf("Home", "2023 ADS Catalogue", doing, platforms, "Recon Vehicle", "Patrol Vessel",
            "Content Caching", "Sign Out"), menuTitles(menu))

        // Tapping an entry navigates to the platform screen and titles the action bar with the
        // entry's text. The platform is passed under DEFENCE_PLATFORM, and its contentName differs
        // from the menu title.
        tapMenu(menu, "Patrol Vessel")
        assertEquals(R.id.nav_defence_platform, SignedInApp.destination(activity))
        assertEquals("Patrol Vessel", SignedInApp.title(activity))
        val arguments = activity.findNavController(R.id.nav_host_fragment_content_main).currentBackStackEntry!!.arguments!!
        assertEquals("Offshore Patrol Vessel",
            (arguments.get(DefencePlatformFragment.DEFENCE_PLATFORM) as ADEOCatalogueDefencePlatform).contentName)
    }

    @Test
    fun entriesShowWhileEveryHeadingAboveIsExpandedAndIndentByDepth() {
        // The second argument is the parent: middle hangs under top and leaf under middle, giving
        // depths 0, 1 and 2.
        val top = SideMenuItem("Top", null, null, 0, false, true, null)
        val middle = SideMenuItem("Middle", top, null, 0, false, true, null)
        val leaf = SideMenuItem("Leaf", middle, null, 1, false, false, "Leaf")
        assertEquals(listOf(0, 1, 2), listOf(top, middle, leaf).map { it.depth() })
        // The top item, with no parent, is visible; middle needs top expanded.
        assertTrue(top.isVisible)
        assertFalse(middle.isVisible)
        middle.expanded = true
        assertFalse("a collapsed grandparent hides the leaf", leaf.isVisible)
        top.expanded = true
        assertTrue(leaf.isVisible)
        // Collapsing the direct parent hides the leaf again even while top stays expanded.
        middle.expanded = false
        assertFalse(leaf.isVisible)
    }
}
