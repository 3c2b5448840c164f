/*
 * Gives menu handlers their `Activity` and a fragment click callback.
 */
package au.gov.wellaza.adeoportal.dev

import android.app.Activity
import android.os.Bundle

interface ISideMenuItemClickedHandler {
    fun activity(): Activity
    fun clicked(fragment: Int, bundle: Bundle?, title: String?)
}
