package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompanyCapability

import kotlin.comparisons.compareValues

/*
	DisplayOrderComparator2.kt
  
	Defines a comparator for two services or products based on display order
*/

/*Getting list of services in order*/
class DisplayOrderComparator2 : Comparator<ADEOCatalogueCompanyCapability> {
	override fun compare(service1: ADEOCatalogueCompanyCapability, service2: ADEOCatalogueCompanyCapability) : Int {
		// Null display orders compare below any value and equal to each other, so unset entries
		// lead the list.
		return compareValues(service1.displayOrder, service2.displayOrder);
	}
}
