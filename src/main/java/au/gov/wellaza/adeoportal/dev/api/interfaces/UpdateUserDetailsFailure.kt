/*
 * On any update error, records an unsuccessful user-details update in the session.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

internal object UpdateUserDetailsFailure : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        ADEOSession.recordUserDetailsSuccess(false)
    }
}
