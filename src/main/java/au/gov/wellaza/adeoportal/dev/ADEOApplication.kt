/*
 * Application subclass that initializes ADEOSession with the application context in onCreate,
 * before other app components are created.
 */
package au.gov.wellaza.adeoportal.dev

import android.app.Application
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession

class ADEOApplication: Application() {
    override fun onCreate() {
        super.onCreate()
        ADEOSession.initialize(applicationContext)
    }
}
