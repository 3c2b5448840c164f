/*
 * Sorts catalogue company categories by their displayOrder value so category lists keep a set
 * order.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompanyCategory

import kotlin.comparisons.compareValues

class CategoryDisplayOrderComparator<T>() : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        // Both arguments are cast to the category type, and compareValues uses displayOrder's
        // natural order, with a null placed first.
        return compareValues((first as ADEOCatalogueCompanyCategory).displayOrder, (second as ADEOCatalogueCompanyCategory).displayOrder)
    }
}
