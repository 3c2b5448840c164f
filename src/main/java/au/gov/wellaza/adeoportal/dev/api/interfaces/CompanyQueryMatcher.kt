package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompany
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompanySearchResult

import java.util.Locale

/*
	CompanyQueryMatcher.kt
  
	Implements the company matching code used by the filter.
*/

class CompanyQueryMatcher(val query : String) : (ADEOCatalogueCompany) -> ADEOCatalogueCompanySearchResult {
	override fun invoke(company: ADEOCatalogueCompany) : ADEOCatalogueCompanySearchResult {
		/*If we only have the skeleton, we can't (yet) do a content match*/
		if (!(company.hasDownloadedFullDetails == true)) {
			// Records that at least one company was skipped, so the results may be incomplete.
			ADEOSession.allCached = false /*Not all details are cached yet*/;
			// An all-null result marks the company as not yet searchable rather than as a
			// confirmed non-match.
			return ADEOCatalogueCompanySearchResult(null, null, null);
		}
		/*Now have all the full details - go match*/
		val queryLC : String = query.toLowerCase(Locale.ROOT);
		
		var matchingValue : String?;
		var serviceMatch : String? = null;
		var productMatch : String? = null;
		
		val uuid : String? = company.companyUUID;
		val compName : String? = company.companyName;
		// Precedence is name, then overview, then services, then products; only the first match
		// found is kept.
		matchingValue = ADEOSession.containsOrNull(company.companyName, queryLC);
		if (matchingValue == null) {
			matchingValue = ADEOSession.containsOrNull(company.overview, queryLC);
			if (matchingValue == null) {
				/*Services are only checked when neither the name nor the overview matches*/
				company.services?.forEach { it ->
					if (serviceMatch == null) {
						// Once a service matches, later services are skipped, so the first match
						// in list order wins.
						serviceMatch = ADEOSession.containsOrNull(it.serviceName, queryLC);
						if (serviceMatch == null) {
							serviceMatch = ADEOSession.containsOrNull(it.displayText, queryLC);
						}
					}
				}
				
				// Products are searched only when no service matched.
				if (serviceMatch == null) {
					/*Products are the only other possible secondary match*/
					company.products?.forEach { it ->
						if (productMatch == null) {
							productMatch = ADEOSession.containsOrNull(it.productName, queryLC);
							if (productMatch == null) {
								productMatch = ADEOSession.containsOrNull(it.displayText, queryLC);
							}
						}
					}
				}
				
				// A service match outranks a product match; with neither, matchingValue stays null
				// while uuid and name are still returned.
				matchingValue = (if (serviceMatch != null) serviceMatch else (if (productMatch != null) productMatch else null));
			}
		}
		
		return ADEOCatalogueCompanySearchResult(uuid, compName, matchingValue);
	}
}
