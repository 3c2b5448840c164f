package au.gov.wellaza.adeoportal.dev.data.model

import android.os.Bundle

/**
 * One entry of the side menu. A tree heading groups the entries whose parent it is; the other
 * entries open a destination with the arguments their function builds at click time.
 */
class SideMenuItem(
    val title: String,
    val parent: SideMenuItem?,
    val destinationArguments: (() -> Bundle)?,
    val destination: Int,
    val descendant: Boolean,
    val isTreeHeading: Boolean,
    val analyticsTitle: String?
) {
    /**
     * Starts collapsed, so entries under a heading stay hidden until it is expanded.
     */
    var expanded = false

    val navFragment: Int
        get() = destination

    /**
     * Called at click time, so the arguments reflect state then, not when the menu was built.
     */
    val function: (() -> Bundle)?
        get() = destinationArguments

    val navTitle: String?
        get() = analyticsTitle

    /**
     * Taken from isTreeHeading alone, not from whether any entry names this one as parent.
     */
    val hasChildren: Boolean
        get() = isTreeHeading

    /**
     * Shown while every ancestor heading is expanded.
     */
    val isVisible: Boolean
        get() = parent == null || (parent.expanded && parent.isVisible)

    /**
     * The number of ancestors, used to indent the entry.
     */
    fun depth(): Int = parent?.let { it.depth() + 1 } ?: 0
}
