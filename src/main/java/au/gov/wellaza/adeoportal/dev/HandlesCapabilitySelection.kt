/*
 * Receives the company list item the user chose as a capability.
 */
package au.gov.wellaza.adeoportal.dev

import au.gov.wellaza.adeoportal.dev.data.model.CompanyListItem

interface HandlesCapabilitySelection {
    fun selectCapability(capability: CompanyListItem)
}
