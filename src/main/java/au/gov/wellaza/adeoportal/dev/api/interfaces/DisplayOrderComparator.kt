package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompanyCapability

import kotlin.comparisons.compareValues

/*
	DisplayOrderComparator.kt
  
	Defines a comparator for two services or products based on display order
*/

/*Getting list of services in order*/
class DisplayOrderComparator : Comparator<ADEOCatalogueCompanyCapability> {
	override fun compare(service1: ADEOCatalogueCompanyCapability, service2: ADEOCatalogueCompanyCapability) : Int {

		// compareValues treats a null display order as smaller than any set value, so unset items
		// sort first.
		return compareValues(service1.displayOrder, service2.displayOrder);
	}
}
