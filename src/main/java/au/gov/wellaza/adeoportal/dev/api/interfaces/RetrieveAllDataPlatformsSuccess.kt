/*
 * Stores the fetched defence platforms in the session before calling succeeded, so they are set
 * when succeeded runs.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueDefencePlatform

internal class RetrieveAllDataPlatformsSuccess (private val succeeded: () -> Unit) : (List<ADEOCatalogueDefencePlatform>) -> Unit {
    override fun invoke(it: List<ADEOCatalogueDefencePlatform>) {
        ADEOSession.defencePlatforms = it
        succeeded()
    }
}
