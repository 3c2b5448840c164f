package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompanyReference

/*
	CompanyUuidMatcher.kt
  
	Matches a company reference against a given company UUID.
*/

/*Used when adding a recent company to find existing references to it*/
class CompanyUuidMatcher(val companyUUID : String) : (ADEOCatalogueCompanyReference) -> Boolean {
	override fun invoke(compRef: ADEOCatalogueCompanyReference) : Boolean {
		// Exact, case-sensitive match; a reference with a null UUID never equals the non-null UUID
		// given here.
		return (compRef.companyUUID == companyUUID);
	}
}
