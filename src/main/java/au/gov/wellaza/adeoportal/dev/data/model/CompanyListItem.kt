package au.gov.wellaza.adeoportal.dev.data.model

/**
 * One row of a multi-level company list: a category or capability at level 0, a company at
 * level 1 and one of that company's capabilities at level 2. Rows point at their parent row.
 */
class CompanyListItem(
    val title: String,
    val level: Int,
    val parent: CompanyListItem?,
    var expanded: Boolean,
    val uuid: String
) {
    /**
     * Level 0 rows always show; a deeper row shows only while every ancestor is expanded.
     */
    val shouldDisplay: Boolean
        get() = level == 0 || parent == null || (parent.expanded && parent.shouldDisplay)
}
