/*
 * Stores the fetched additional content in the session before calling succeeded, so the list is
 * already set when succeeded runs.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueAdditionalContent

internal class RetrieveAllDataAdditionalContentSuccess(private val succeeded: () -> Unit) : (List<ADEOCatalogueAdditionalContent>) -> Unit {
    override fun invoke(it: List<ADEOCatalogueAdditionalContent>) {
        ADEOSession.additionalContent = it
        succeeded()
    }
}
