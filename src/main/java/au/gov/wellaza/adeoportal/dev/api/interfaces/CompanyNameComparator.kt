package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompany

import java.util.Locale

import kotlin.comparisons.compareValues

/*
	CompanyNameComparator.kt
  
	Defines a comparator for two ADEOCatalogueCompany objects based on company name, ignoring case
*/

/*Getting list of company list into order*/
class CompanyNameComparator : Comparator<ADEOCatalogueCompany> {
	override fun compare(company1: ADEOCatalogueCompany, company2: ADEOCatalogueCompany): Int {

		// Names are upper-cased with Locale.ROOT so ordering ignores case and does not shift with
		// the device locale.
		val firstCompName = company1.companyName?.toUpperCase(Locale.ROOT);
		val secondCompName = company2.companyName?.toUpperCase(Locale.ROOT);
	
		// compareValues puts a null name before any non-null name, and two null names compare
		// equal.
		return compareValues(firstCompName, secondCompName);
	}
}
