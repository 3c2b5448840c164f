/*
 * Shows company search results in a RecyclerView backed by TextSearchResultAdapter, with a scroll
 * listener supplied by the parent. The parent pushes results in through setResults, and the
 * adapter reports a tapped row back through itemSelected. itemSelected then fetches full company
 * details and opens the details screen.
 */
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

import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompanySearchResult

/**
 * A fragment representing a list of search results.
 */
class SearchResultFragment(private val scrollListener:RecyclerView.OnScrollListener) : Fragment(), ReceivesSelection {

    /**
     * Created with the fragment, so setResults works even before onCreateView has built the view.
     */
    private val  searchResultAdapter = TextSearchResultAdapter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_text_search_result_list, container, false)

        // Set the adapter
        if (view is RecyclerView) {
            with(view) {
                layoutManager = LinearLayoutManager(context)
                adapter = searchResultAdapter
                addOnScrollListener(scrollListener)
            }
        }
        return view
    }

    fun setResults(searchResults:List<ADEOCatalogueCompanySearchResult>, forQuery:String, allDataCached:Boolean? = null, loading:Boolean) {
        searchResultAdapter.setResults(searchResults, forQuery, allDataCached, loading)
    }

    override fun itemSelected(uuid: String) {
        // Only the first cached company with a matching UUID is used, and no match does nothing.
        // Navigation happens inside the success callback, image precaching starts after it, and a
        // failure shows a toast on the UI thread.
        ADEOSession.companies.firstOrNull { it.companyUUID == uuid }?.let{ company ->
            ADEOSession.retrieveCompanyDetails(company, success = { companyFullyLookedUp ->
                val bundle = Bundle()
                bundle.putParcelable(MultiLevelListItemFragment.COMPANY_EXTRA, companyFullyLookedUp)

                findNavController().navigate(
                    R.id.nav_company_details, bundle
                )

                ADEOSession.precacheCompanyImages(company,
                    success = { print("Everything has been cached.") },
                    failure = { })

          }, failure = {
                print(it)
                activity?.runOnUiThread { Toast.makeText(context, R.string.listing_not_downloaded, Toast.LENGTH_LONG).show() }
          })
        }
    }

}
