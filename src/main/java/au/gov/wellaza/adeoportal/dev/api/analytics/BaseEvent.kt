/*
 * Holds the fields every event carries; defaults are captured at construction, so connectionMode
 * reflects the session when the event is created, not when uploaded.
 */
package au.gov.wellaza.adeoportal.dev.api.analytics

import android.os.Build
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import java.util.Date

abstract class BaseEvent(
    var eventTimestamp: Date = Date(),
    var operatingSystemType: String = "${Build.VERSION.SDK_INT} ${Build.VERSION.RELEASE}",
    var connectionMode: ConnectionMode = if (ADEOSession.connected) ConnectionMode.online else ConnectionMode.offline,
    var eventType: EventType,
    var platform: String = "Android",
    var deviceType: String = "mobile"
) { }
