package au.gov.wellaza.adeoportal.dev

/**
 * Receives the UUID of the item the user chose.
 */
interface ReceivesSelection {
    /**
     * Called when the item with the given UUID is selected
     */
    fun itemSelected(uuid: String)
}
