/*
 * Shows company list items in a RecyclerView through a MultiLevelListItemRecyclerViewAdapter and
 * passes the view's scroll events to the listener given to the constructor. The adapter is created
 * in onCreateView, so setList and setFilter only take effect after the view exists. When an item
 * is tapped, its UUID is matched to a company in ADEOSession.companies. Once that company's full
 * details load, it is passed to the company details screen, and its images are cached afterwards.
 */
package au.gov.wellaza.adeoportal.dev

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompany
import au.gov.wellaza.adeoportal.dev.data.model.CompanyListItem

/**
 * A fragment representing a list of Items.
 */
class RecentsAndBookmarksFragment(scrollListener: RecyclerView.OnScrollListener) : Fragment(), ItemClickListener {
    /**
     * Null until onCreateView runs; setList and setFilter use safe calls, so calling them earlier
     * does nothing.
     */
    var listAdapter: MultiLevelListItemRecyclerViewAdapter? = null
    /**
     * With 1, the when below picks a LinearLayoutManager; a value above 1 would give a grid with
     * that many columns.
     */
    private var columnCount = 1
    private val scrollListener: RecyclerView.OnScrollListener

    init {
        this.scrollListener = scrollListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_recents_and_bookmarks, container, false)
        // A new, empty adapter is built each time the view is created, replacing the reference to
        // any earlier adapter and its items.
        listAdapter = MultiLevelListItemRecyclerViewAdapter(
            ArrayList(),
            this,
            context,
            true
        )

        // Set the adapter
        if (view is RecyclerView) {
            // The adapter is always created, but it is attached only when the inflated root is
            // itself a RecyclerView.
            with(view) {
                layoutManager = when {
                    columnCount <= 1 -> LinearLayoutManager(context)
                    else -> GridLayoutManager(context, columnCount)
                }
                adapter = listAdapter
                addOnScrollListener(scrollListener)
            }
        }
        return view
    }

    override fun itemExpanded(item: CompanyListItem) {
        item.expanded = !item.expanded
    }

    override fun itemSelected(item: CompanyListItem) {
        // If no session company has a matching UUID, the tap does nothing.
        val tappedObject = ADEOSession.companies.firstOrNull { (it.companyUUID == item.uuid) }
        if (tappedObject != null) {
            // Navigation waits for the details call; its success callback gets the loaded company,
            // which is stored under COMPANY_EXTRA.
            ADEOSession.retrieveCompanyDetails(tappedObject, { fullyLoadedTappedObject ->
                val bundle = Bundle()
                bundle.putParcelable(COMPANY_EXTRA, fullyLoadedTappedObject)
                findNavController().navigate(R.id.nav_company_details, bundle)

                // Image caching starts only after navigation has been requested.
                ADEOSession.precacheCompanyImages(tappedObject, {
                    print("Everything has been cached.")
                }, {}
                )
            }, {
                    error -> print(error)
                    // The toast is posted to the UI thread and is skipped if the fragment has no
                    // activity.
                    activity?.runOnUiThread { Toast.makeText(context, R.string.listing_not_downloaded, Toast.LENGTH_LONG).show() }
            })
        }
    }

    companion object {
        const val COMPANY_EXTRA = "COMPANY_DETAILS"
    }

    fun setList(list: List<CompanyListItem>) {
        listAdapter?.setItems(list)
    }

    fun setFilter(filter: String) {

        // An empty filter is passed on as null rather than as an empty string.
        if (filter == "") {
            listAdapter?.setFilter(null)
        }
        else {
            listAdapter?.setFilter(filter)
        }
    }
}
