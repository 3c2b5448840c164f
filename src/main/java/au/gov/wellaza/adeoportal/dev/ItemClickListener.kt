package au.gov.wellaza.adeoportal.dev

import au.gov.wellaza.adeoportal.dev.data.model.CompanyListItem

//  Lets the parent handle expand and select events from a company list item.
interface ItemClickListener {
    /**
     * Expanding and selecting are separate events and may need different handling.
     */
    fun itemExpanded(item: CompanyListItem)
    fun itemSelected(item: CompanyListItem)
}
