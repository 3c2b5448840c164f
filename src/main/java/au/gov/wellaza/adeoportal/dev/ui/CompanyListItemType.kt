package au.gov.wellaza.adeoportal.dev.ui

/**
 * The kind of list a catalogue tab shows; the value is the tab's position.
 */
enum class CompanyListItemType(val value: Int) {
    Category(0),
    Capability(1);

    companion object {
        /**
         * Throws NoSuchElementException for a position with no entry, such as 2.
         */
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}
