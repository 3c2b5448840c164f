package au.gov.wellaza.adeoportal.dev.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import au.gov.wellaza.adeoportal.dev.HandlesCapabilitySelection
import au.gov.wellaza.adeoportal.dev.HandlesLoadingAnimation
import au.gov.wellaza.adeoportal.dev.MultiLevelListItemFragment
import au.gov.wellaza.adeoportal.dev.ShowsCapability
import au.gov.wellaza.adeoportal.dev.data.model.CompanyListItem

/**
 * The two catalogue tabs: companies by category and by capability. A capability chosen in the
 * category tab, or asked for by uuid, is shown in the capability tab and passed on to the parent,
 * which switches to that tab.
 */
class CompanyListPagerAdapter(
    fragment: Fragment,
    private val scrollListener: RecyclerView.OnScrollListener,
    private val capabilitySelection: HandlesCapabilitySelection,
    private val loadingAnimation: HandlesLoadingAnimation,
    private val showsCapability: ShowsCapability
) : FragmentStateAdapter(fragment), HandlesCapabilitySelection, ShowsCapability {

    companion object {
        /**
         * Key under which each page reads its tab position, such as 0 for Category.
         */
        const val ARG_LIST_TYPE = "LIST_TYPE"
    }

    /**
     * One slot per list type, so the pager always has two pages. A slot stays null until the pager
     * first creates that page.
     */
    private val pages = arrayOfNulls<MultiLevelListItemFragment>(CompanyListItemType.values().size)

    override fun getItemCount() = pages.size

    /**
     * Each page reports its selections back through this adapter. A recreated page overwrites its
     * slot.
     */
    override fun createFragment(position: Int): Fragment =
        MultiLevelListItemFragment(scrollListener, this, loadingAnimation).also {
            it.arguments = Bundle().apply { putInt(ARG_LIST_TYPE, position) }
            pages[position] = it
        }

    /**
     * If the capability page has not been created yet, only the parent is told, and it still
     * switches tabs.
     */
    override fun selectCapability(capability: CompanyListItem) {
        pages[CompanyListItemType.Capability.value]?.selectCapability(capability)
        capabilitySelection.selectCapability(capability)
    }

    /**
     * Same rule as selectCapability: a missing capability page skips straight to the parent.
     */
    override fun findCapability(uuid: String) {
        pages[CompanyListItemType.Capability.value]?.findCapability(uuid)
        showsCapability.findCapability(uuid)
    }
}
