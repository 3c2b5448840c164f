/*
 * A semaphore whose releases never push available permits above bound; release(n) adds at most the
 * gap, so bound 3 with 1 free adds 2 for release(5).
 */
package au.gov.wellaza.adeoportal.dev.api.analytics

import java.util.concurrent.Semaphore

class BoundedSemaphore(private val bound: Int = 1, permits: Int = bound) : Semaphore(permits)
{
    @Synchronized
    override fun release() {
        if (availablePermits() < bound)
            super.release()
    }

    @Synchronized
    override fun release(permits: Int) {
        if (availablePermits() < bound)
            super.release(Math.max(0, Math.min(bound - availablePermits(), permits)))
    }

    fun acquireAll()
    {
        super.acquire(bound)
    }
}
