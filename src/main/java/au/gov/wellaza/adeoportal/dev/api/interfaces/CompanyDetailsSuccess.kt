/*
 * Marks a fetched company as fully downloaded and saves it in the session, then tells the caller
 * unless earlyExit is set.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompany

import kotlin.jvm.internal.Ref

internal class CompanyDetailsSuccess(
    private val earlyExit: Ref.BooleanRef,
    private val success: (ADEOCatalogueCompany) -> Unit
) : (ADEOCatalogueCompany) -> Unit {
    override fun invoke(it: ADEOCatalogueCompany) {
        it.hasDownloadedFullDetails = true
        ADEOSession.forceUpdateCompany(it)
        if (!earlyExit.element) success(it)
        // The event is sent even when earlyExit is set, and a null companyUUID becomes an empty
        // key.
        ADEOSession.dispatchEvent(it, it.companyUUID.orEmpty())
    }
}
