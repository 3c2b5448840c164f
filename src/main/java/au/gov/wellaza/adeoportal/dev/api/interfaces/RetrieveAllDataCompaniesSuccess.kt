/*
 * Saves a mutable ArrayList copy of the fetched companies in the session, then calls succeeded.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompany

internal class RetrieveAllDataCompaniesSuccess (private val succeeded: () -> Unit) : (List<ADEOCatalogueCompany>) -> Unit {
    override fun invoke(it: List<ADEOCatalogueCompany>) {
        ADEOSession.companies = ArrayList(it)
        succeeded()
    }
}
