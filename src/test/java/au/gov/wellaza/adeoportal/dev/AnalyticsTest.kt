/*
 * Checks that catalogue filter events reach the server. An event made while the server is down
 * must be kept in analytics.json and sent in order after the app restarts. BoundedSemaphore must
 * cap its permits at its bound and make acquireAll wait for all of them.
 */
package au.gov.wellaza.adeoportal.dev

import au.gov.wellaza.adeoportal.dev.api.analytics.BoundedSemaphore
import au.gov.wellaza.adeoportal.dev.api.interfaces.NetworkConstants
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SignedInApp.TALL)
class AnalyticsTest {
    private val server = TestHost.startServer()

    @After
    fun stopServer() = server.stop()

    /**
     * Reduces each posted event body to "eventType:filterSelection", so whole sequences can be
     * compared as lists.
     */
    private fun received() = server.events.map { JsonParser.parseString(it).asJsonObject }
        .map { it["eventType"].asString + ":" + it["filterSelection"].asString }

    private fun queued() = SignedInApp.file("analytics.json").readText()

    @Test
    fun eventsAreUploadedAndThoseQueuedOfflineFollowLaterAfterARestart() {
        var app = TestHost.signedIn()
        SignedInApp.tapCatalogueRow(app.get(), "Land Systems")
        TestHost.waitFor("the first event on the server") { received() == listOf("filterEvent:Land Systems") }

        // With the server stopped the upload fails, so the event must land in the file queue.
        // settle lets any retry run, and the count staying at one shows that nothing got through.
        server.stop()
        SignedInApp.tapCatalogueRow(app.get(), "Maritime Systems")
        TestHost.waitFor("the event queued") { queued().contains("Maritime Systems") }
        SignedInApp.settle()
        assertEquals(1, server.events.size)

        // start returns the new base URL, which must be set before the restart so the relaunched
        // app posts to the running server.
        NetworkConstants.baseURL = server.start()
        app = TestHost.restart(app)
        TestHost.waitAt(app.get(), R.id.nav_home)
        // Still queued after the restart, which shows the queue lives in the file until it is
        // sent.
        assertTrue(queued().contains("Maritime Systems"))
        SignedInApp.tapCatalogueRow(app.get(), "Aerospace Systems")
        // Three events in the order checked below show the queued event went out before the new
        // one.
        TestHost.waitFor("the queued event and the new one on the server") { server.events.size == 3 }
        assertEquals(listOf("filterEvent:Land Systems", "filterEvent:Maritime Systems", "filterEvent:Aerospace Systems"), received())
        TestHost.waitFor("the queue emptied") { queued() == "[]" }
    }

    @Test
    fun boundedSemaphoreNeverHoldsMoreThanItsBound() {
        val signal = BoundedSemaphore()
        // The default instance holds at most one permit: three releases leave one, so extra
        // releases are dropped, not counted.
        repeat(3) { signal.release() }
        assertEquals(1, signal.availablePermits())

        val jobs = BoundedSemaphore(3, 0)
        // Bound 3, start 0: releasing 5 stops at 3; after acquireAll, the two releases of 2 go 0
        // to 2 to 3.
        jobs.release(5)
        assertEquals(3, jobs.availablePermits())
        jobs.acquireAll()
        assertEquals(0, jobs.availablePermits())
        jobs.release(2)
        jobs.release(2)
        assertEquals(3, jobs.availablePermits())

        jobs.acquire()
        // With one permit taken, only two remain, so acquireAll blocks until the last release;
        // join(200) returning with the thread alive shows it is waiting.
        val waiter = Thread { jobs.acquireAll() }.apply { start() }
        waiter.join(200)
        assertTrue("acquireAll waits for every permit", waiter.isAlive)
        jobs.release()
        waiter.join(5000)
        assertFalse(waiter.isAlive)
    }
}
