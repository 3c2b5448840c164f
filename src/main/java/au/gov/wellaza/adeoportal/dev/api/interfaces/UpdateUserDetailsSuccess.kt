/*
 * Once an update finishes, records a successful user-details update in the session.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

internal object UpdateUserDetailsSuccess : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        ADEOSession.recordUserDetailsSuccess(true)
    }
}
