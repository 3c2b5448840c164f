/*
 * Drops the additional-content error and just calls the failed callback.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

internal class RetrieveAllDataAdditionalContentFailure (private val failed: () -> Unit) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        failed()
    }
}
