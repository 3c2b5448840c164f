/*
 * Silently discards errors from fetching catalogue companies.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

internal object WebRetrieveCatalogueCompaniesFailure : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}
