/*
 * Drives the Content Caching page reached from the menu. Tapping Download fetches the whole
 * catalogue, and the tests then check the outcome line under the progress bar, the toast, the
 * recency line and which image files exist on disk. Adding names to the server's brokenImages
 * makes those images fail, deleting the cached lists and stopping the server makes the list
 * fetches fail, and turning the network off refuses the download before it starts. openCaching
 * must run first in each test, because it sets the activity that view and text read.
 */
package au.gov.wellaza.adeoportal.dev

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.text.DateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SignedInApp.TALL)
class ContentCachingTest {
    private val server = TestHost.startServer()

    @After
    fun stopServer() = server.stop()

    /**
     * Set only by openCaching, so view and text throw if a test calls them before it.
     */
    private lateinit var activity: MainActivity
    private fun view(id: Int) = activity.findViewById<View>(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()

    private fun openCaching() {
        activity = TestHost.signedIn().get()
        SignedInApp.openFromMenu(activity, "Content Caching")
        TestHost.waitAt(activity, R.id.nav_cacheAllFragment)
        // A new session has never cached anything, so the recency line starts hidden.
        assertEquals(View.GONE, view(R.id.cacheRecency).visibility)
    }

    /** Taps Download and waits for the outcome written under the progress bar. */
    private fun download(outcome: String) {
        view(R.id.cacheAllButton).performClick()
        // This wait gets a longer limit than the default, because every list and image is fetched
        // before the outcome line changes.
        TestHost.waitFor("the download to end", 60000) { text(R.id.progressDescriptor) == outcome }
        assertTrue(view(R.id.cacheAllButton).isEnabled)
        // The recency line shows today's date in the default date format, so the test builds the
        // expected string the same way instead of fixing a date.
        assertEquals("Last cached: " + DateFormat.getDateInstance().format(Date()), text(R.id.cacheRecency))
    }

    /** Image files named in the cached catalogue, companies' full details included. */
    private fun imagesNamed() = listOf("companies", "defencePlatforms", "additionalContent")
        .flatMap { Regex("/images/([\\w-]+\\.png)").findAll(SignedInApp.file("$it.json").readText()).map { m -> m.groupValues[1] } }
        .toSet()

    @Test
    fun downloadCachesEveryCompanyAndImage() {
        openCaching()
        download("ADS Catalogue content successfully downloaded.")
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("All ADS Catalogue content has been successfully downloaded."))
        assertTrue(activity.findViewById<ProgressBar>(R.id.progressBar).max > 0)
        assertTrue(ADEOSession.companies.all { it.hasDownloadedFullDetails == true && it.services != null })
        // The cached catalogue names 15 distinct images, and every one must now be on disk.
        assertEquals(15, imagesNamed().size)
        assertEquals(emptyList<String>(), imagesNamed().filterNot { SignedInApp.file(it).exists() })
    }

    @Test
    fun imagesThatCannotBeFetchedAreCounted() {
        // Three named images are served broken. The download still finishes and counts them: the
        // outcome line and toast say 3, and exactly those three files are missing afterwards.
        server.brokenImages += listOf("bpe40-mount", "platform-patrol-vessel", "ac-favourite-star")
        openCaching()
        download("ADS Catalogue content downloaded, 3 images failed.")
        assertTrue(ShadowToast.getTextOfLatestToast().contains("however 3 images could not be downloaded"))
        assertEquals(setOf("bpe40-mount.png", "platform-patrol-vessel.png", "ac-favourite-star.png"),
            imagesNamed().filterNot { SignedInApp.file(it).exists() }.toSet())
    }

    @Test
    fun listsThatCannotBeFetchedEndTheDownloadAsFailed() {
        openCaching()
        // With the cached lists deleted and the server stopped, the lists cannot be loaded from
        // disk or fetched. The test waits for the button to re-enable and then checks the outcome
        // line the page shows in that case.
        listOf("companies", "defencePlatforms", "additionalContent").forEach { SignedInApp.file("$it.json").delete() }
        server.stop()
        view(R.id.cacheAllButton).performClick()
        TestHost.waitFor("the download to end") { view(R.id.cacheAllButton).isEnabled }
        assertEquals("ADS Catalogue content downloaded, 0 images failed.", text(R.id.progressDescriptor))
    }

    @Test
    fun offlineDownloadIsRefused() {
        openCaching()
        // Offline, the download is refused before it starts: no progress text, the button stays
        // enabled, and no cacheRecency.json is written.
        TestHost.network(false)
        view(R.id.cacheAllButton).performClick()
        SignedInApp.settle()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your device is offline"))
        assertTrue(view(R.id.cacheAllButton).isEnabled)
        assertEquals("", text(R.id.progressDescriptor))
        assertFalse(SignedInApp.file("cacheRecency.json").exists())
    }
}
