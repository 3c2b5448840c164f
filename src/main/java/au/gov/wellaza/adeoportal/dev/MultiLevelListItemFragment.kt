package au.gov.wellaza.adeoportal.dev

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.gov.wellaza.adeoportal.dev.api.analytics.AnalyticsHandler
import au.gov.wellaza.adeoportal.dev.api.analytics.FilterAnalyticsEvent
import au.gov.wellaza.adeoportal.dev.api.analytics.FilterType
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import au.gov.wellaza.adeoportal.dev.data.model.CompanyListItem
import au.gov.wellaza.adeoportal.dev.ui.CompanyListItemType
import au.gov.wellaza.adeoportal.dev.ui.CompanyListPagerAdapter

/**
 * A fragment representing a list of Items.
 */
class MultiLevelListItemFragment(private val scrollListener:RecyclerView.OnScrollListener,
                                 private val capabilitySelectionManager: HandlesCapabilitySelection,
                                 private val loadingManager: HandlesLoadingAnimation) : Fragment(), ItemClickListener,
    HandlesCapabilitySelection, ShowsCapability {


    // region Instance Variables
    lateinit var listAdapter: MultiLevelListItemRecyclerViewAdapter

    lateinit var recyclerView: RecyclerView

    var viewType: FilterType = FilterType.capability

    // endregion

    //region Overridden Methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_item_list, container, false)

        // Set the adapter
        if (view is RecyclerView) {
            recyclerView = view
            val context = view.getContext()
            view.setLayoutManager(LinearLayoutManager(context))

            //Get the type of tab this should displayed
            val argValue = arguments?.get(CompanyListPagerAdapter.ARG_LIST_TYPE) as Int?
            val itemType: CompanyListItemType = CompanyListItemType.fromInt(argValue ?: 0)

            /*Pick the correct list based on the type of list */
            val data: List<CompanyListItem> = when (itemType) {
                CompanyListItemType.Capability -> {
                    ADEOSession.getCapabilitiesFirstList()
                }

                CompanyListItemType.Category -> {
                    ADEOSession.getCategoriesFirstList()
                }

                else -> {
                    ArrayList()
                }
            }

            listAdapter = MultiLevelListItemRecyclerViewAdapter(data, this, this.context)
            view.adapter = listAdapter

            // This decides how selections are handled and which filter type analytics records.
            // Types that are neither Capability nor Category are treated as capability.
            viewType = when (itemType) {
                CompanyListItemType.Capability -> {
                    FilterType.capability
                }
                CompanyListItemType.Category -> {
                    FilterType.category
                }
                else -> {
                    FilterType.capability
                }
            }

            // The scroll listener is added only when the inflated root is a RecyclerView.
            // Otherwise recyclerView and listAdapter are never set, and later selections that use
            // them will throw.
            view.addOnScrollListener(scrollListener)
        }
        return view
    }

    override fun itemExpanded(item: CompanyListItem) {
        // Only log this event if the user is expanding the item ( it begins closed )
        if (!item.expanded) {
            AnalyticsHandler.append(FilterAnalyticsEvent(viewType,item.title,
                    when {
                        //If we are here from the top level or category ( level 1 ) then we need to log the selected uuid and title
                        item.level > 1 -> {
                              // For sub-level items the event records the parent's uuid and title,
                              // not the item's own. If the parent is null, both values are logged
                              // as null.
                              item.parent?.uuid
                        }
                        item.level == 1 -> {
                            item.uuid
                        }
                        else -> { null }
                    },
                    when {
                        item.level > 1 -> {
                            item.parent?.title
                        }
                        item.level == 1 -> {
                            item.title
                        }
                        else -> { null }
            }))
        }
        // The toggle runs after logging, so the check above sees the state before the tap.
        // Collapsing an item logs nothing.
        item.expanded = !item.expanded
    }

    override fun itemSelected(item: CompanyListItem) {
        when {

            /* Sub Level Selected */
            item.level == 2 -> {
                /*This filter item is either a capability or category, if it is a capability we will open
               its parent category instead*/

               when (viewType) {
                   FilterType.capability -> {
                       /* Here we need to populate the list to show the full heirarchy, so we will expand and move to the parent */
                       val parentPosition = listAdapter.expandAndRefreshTopLevelItem(item)
                       (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(parentPosition,0)
                   }
                   else -> {
                       // In the category view the choice goes to the outer manager instead of
                       // being expanded in place.
                       capabilitySelectionManager.selectCapability(item)
                   }
               }
            }
            /* Top level selected ( company )*/
            item.level == 1 -> {
                // If no company in the session has this uuid, the method returns before any
                // loading animation starts.
                val company = ADEOSession.companies.firstOrNull { it.companyUUID == item.uuid } ?: return
                // EndLoading is called in both the success and error handlers below, so every
                // completed request ends the animation that starts here.
                loadingManager.BeginLoading()
                ADEOSession.retrieveCompanyDetails(company,
                        success = { details ->

                            val bundle = Bundle()
                            bundle.putParcelable(COMPANY_EXTRA, details)

                            loadingManager.EndLoading()
                            findNavController().navigate(R.id.nav_company_details, bundle)

                            ADEOSession.precacheCompanyImages(
                                company,
                                success = {print("Everything has been cached.")},
                                failure = { }
                            )

                        }, failure = { e ->
                    loadingManager.EndLoading()
                    activity?.apply {
                        // The error handler may run off the main thread, so the Toast is posted to
                        // the UI thread. If the fragment is detached, activity is null and no
                        // message is shown.
                        runOnUiThread {
                            Toast.makeText(
                                this@MultiLevelListItemFragment.context,
                                "A network error has occurred and this catalogue listing could not be downloaded to your device.\n\nTo view this listing please check your device has access to the internet and try again.",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    print(e)
                })
            }
            else -> {

            }
        }
    }

    // endregion

    companion object {
        /**
         * This is the Bundle key under which company details are passed to the details screen.
         */
        const val COMPANY_EXTRA = "COMPANY_DETAILS"
    }

    // region Handles Capability Selection

    override fun selectCapability(capability: CompanyListItem) {
        if ( viewType == FilterType.capability ) {
            // Rebuilds the capability as a level-2 item with no parent, so itemSelected takes the
            // sub-level branch and, in the capability view, expands and scrolls to its top-level
            // entry. Calls from any other view type are ignored.
            itemSelected(CompanyListItem(capability.title, 2, null, false, capability.uuid))
        }
    }

    override fun findCapability( uuid: String ) {
        if ( viewType == FilterType.capability ) {
            // Only the uuid is known here, so the title is left empty and the lookup rests on the
            // uuid alone.
            itemSelected(CompanyListItem("", 2, null, false, uuid))
        }
    }

    // endregion
}
