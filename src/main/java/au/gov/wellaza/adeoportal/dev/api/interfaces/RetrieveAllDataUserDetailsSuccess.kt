/*
 * Ignores the returned user details and only calls succeeded, storing nothing in the session.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOUserDetail

internal class RetrieveAllDataUserDetailsSuccess(private val succeeded: () -> Unit) : (ADEOUserDetail) -> Unit {
    override fun invoke(it: ADEOUserDetail) {
        succeeded()
    }
}
