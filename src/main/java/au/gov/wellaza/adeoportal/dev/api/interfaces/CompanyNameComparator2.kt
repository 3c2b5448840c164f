package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompany

import java.util.Locale

import kotlin.comparisons.compareValues

/*
	CompanyNameComparator2.kt
  
	Defines a comparator for two ADEOCatalogueCompany objects based on company name, ignoring case
*/

/*Getting list of company list into order*/
class CompanyNameComparator2 : Comparator<ADEOCatalogueCompany> {
	override fun compare(company1: ADEOCatalogueCompany, company2: ADEOCatalogueCompany): Int {
		// Locale.ROOT keeps the case folding independent of the device locale, for example in
		// Turkish.
		val firstCompName = company1.companyName?.toUpperCase(Locale.ROOT);
		val secondCompName = company2.companyName?.toUpperCase(Locale.ROOT);
	
		// A company with no name sorts before every named company; two unnamed companies compare
		// equal.
		return compareValues(firstCompName, secondCompName);
	}
}
