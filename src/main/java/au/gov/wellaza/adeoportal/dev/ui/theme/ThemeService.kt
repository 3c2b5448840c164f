/*
 * Shares one Theme instance, created once in the companion object, through a read-only property.
 */
package au.gov.wellaza.adeoportal.dev.ui.theme

class ThemeService {

    companion object {
        private val instance = Theme()

        val theme: Theme
            get() = instance
    }
}
