/*
 * Silently discards errors from fetching additional content.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

internal object WebRetrieveAdditionalContentFailure : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}
