package au.gov.wellaza.adeoportal.dev

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import au.gov.wellaza.adeoportal.dev.api.analytics.AnalyticsHandler
import au.gov.wellaza.adeoportal.dev.api.analytics.CompanyViewAnalyticsEvent
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompany

class CompanyDetailsFragment : Fragment(), ShowsCapability {
    // Build the Company details fragment.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // Load this fragment from the layout directory.
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Create the view itself.
        val view = inflater.inflate(R.layout.fragment_company_details, container, false)

        // Handle data receipt from call.
        if (arguments?.containsKey(MultiLevelListItemFragment.COMPANY_EXTRA) == true) {
            // Get the company in question from the supplied call.
            val company = arguments?.get(MultiLevelListItemFragment.COMPANY_EXTRA) as? ADEOCatalogueCompany
            // The view event is recorded even when the argument is not a company, with empty
            // strings for the ID and name.
            AnalyticsHandler.append(
                CompanyViewAnalyticsEvent(
                    company?.companyUUID ?: "",
                    company?.companyName ?: ""
                )
            )

            // Create this element.
            if (company != null) {
                // Set the adapter for the list this fragment holds.
                with(view) {
                    // The adapter is attached only when the inflated root is itself a
                    // RecyclerView; any other layout root gets no list.
                    if (this is RecyclerView) {
                        layoutManager = LinearLayoutManager(context)
                        adapter = CompanyDetailsRecyclerAdapter(company, requireContext(), this@CompanyDetailsFragment)
                    }
                }

                // Override the title.
                val activity = (activity as AppCompatActivity?)!!
                // Both casts use !!, so this throws if the host is not an AppCompatActivity or has
                // no support action bar.
                activity.supportActionBar!!.setTitle(company.companyName)
            }
        }

        // Output the view for viewing.
        return view
    }

    /**
     * Opens the catalogue screen with the capability ID under
     * TabbedCompanyListFragment.CAPABILITY_EXTRA_UUID, the key the catalogue reads.
     */
    override fun findCapability(uuid: String) {
        val nav = findNavController()
        val bundle = Bundle()
        bundle.putString(TabbedCompanyListFragment.CAPABILITY_EXTRA_UUID, uuid)
        nav.navigate(R.id.nav_catalogue, bundle)
    }
}
