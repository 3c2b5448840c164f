/*
 * Keeps a queue of analytics events as JSON strings, mirrors it to analytics.json under the
 * initialized path, and uploads entries oldest first from one background worker. Appends add under
 * analyticsStreamAccess, save, then signal messageWaitingSemaphore; the worker takes that signal
 * and a send permit, uploads the head, and removes it only on success.
 */
package au.gov.wellaza.adeoportal.dev.api.analytics

import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOAPI
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.File

class AnalyticsHandler {

    companion object {

        private var analyticsActive = false
        private var basePath: String? = null
        /**
         * Each entry is one event already encoded as a JSON string, so the saved file is an array
         * of strings, oldest at index 0.
         */
        var analyticsStream: ArrayList<String> = ArrayList()

        /**
         * Each has one permit and ignores releases past it, so many appends collapse into a single
         * pending signal for the worker.
         */
        val messageSendSemaphore = BoundedSemaphore()
        val messageWaitingSemaphore = BoundedSemaphore()
        val analyticsStreamAccess = BoundedSemaphore()

        fun initialize(path: String)
        {
            basePath = path
        }

        fun <T : BaseEvent> append(event: T)
        {
            // append on a separate thread so the caller is not blocked
            Thread( Runnable {
                if (event is CompanyViewAnalyticsEvent)
                    ADEOSession.addRecentCompany(event.companyUUID, event.companyName)

                // The worker starts lazily on the first event, which also loads any queue saved
                // earlier. The lock starts one worker, and holds other events back until the load
                // is done.
                synchronized(this) { if (!analyticsActive) startBackgroundWorker() }

                analyticsStreamAccess.acquire()
                val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create()
                analyticsStream.add( gson.toJson(event) )
                saveAnalyticsStream()
                analyticsStreamAccess.release()
                messageWaitingSemaphore.release()
            }).start()
        }

        private fun loadAnalyticsStream()
        {
            basePath?.let {
                val dataFile = File("$it/analytics.json")
                if (dataFile.exists()) {

                    val json = dataFile.readText()
                    val listType = object : TypeToken<ArrayList<String>>() {}.type

                    val gson = GsonBuilder().create()
                    // Replaces the list wholesale, which is safe here because it runs under the
                    // startup lock before the first append adds anything.
                    analyticsStream = gson.fromJson(json, listType)
                }
            }
        }

        /**
         * Rewrites the whole file from the current queue; both callers hold analyticsStreamAccess.
         * Without a path from initialize, nothing is saved or loaded.
         */
        fun saveAnalyticsStream()
        {
            basePath?.let {
                val syncFile = File("$it/analytics.json")
                val gson = GsonBuilder().create()
                syncFile.writeText(gson.toJson(analyticsStream))
            }
        }

        private fun startBackgroundWorker()
        {
            if (!analyticsActive) {
                analyticsActive = true

                loadAnalyticsStream()
                Thread(Runnable { while (true) {
                    messageWaitingSemaphore.acquire()
                    // The send permit and stream access stay held until the upload callback runs,
                    // so only one upload is in flight even if the loop comes round first.
                    messageSendSemaphore.acquire()

                    analyticsStreamAccess.acquire()
                    if (analyticsStream.size > 0) {
                        val event = analyticsStream.first()
                        // On success the head is dropped and the waiting signal re-raised so the
                        // next entry goes at once; on failure the entry stays first and is retried
                        // only after the next append signals.
                        ADEOAPI.uploadAnalyticsEvent(
                            event,
                            success = {
                                analyticsStream.removeAt(0)
                                saveAnalyticsStream()
                                analyticsStreamAccess.release()
                                messageWaitingSemaphore.release()
                                messageSendSemaphore.release()
                            },
                            failure = {
                                analyticsStreamAccess.release()
                                messageSendSemaphore.release()
                            }
                        )
                    } else {
                        messageSendSemaphore.release()
                        analyticsStreamAccess.release()
                    }
                }}).start()
            }
        }
    }
}
