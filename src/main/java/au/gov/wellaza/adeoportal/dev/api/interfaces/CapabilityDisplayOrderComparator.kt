/*
 * Sorts catalogue company capabilities by their displayOrder value so capability lists show in a
 * fixed order.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompanyCapability

import kotlin.comparisons.compareValues

class CapabilityDisplayOrderComparator<T>() : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // Both arguments are cast to the capability type, and compareValues uses displayOrder's
        // natural order, with a null placed first.
        return compareValues((first as ADEOCatalogueCompanyCapability).displayOrder, (second as ADEOCatalogueCompanyCapability).displayOrder)
    }
}
