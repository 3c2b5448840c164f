package au.gov.wellaza.adeoportal.dev

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueDefencePlatform

class DefencePlatformFragment : Fragment() {
    // Build the Defence platform fragment.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // Load this fragment from the layout directory.
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Create the view itself.
        val view = inflater.inflate(R.layout.fragment_defence_platform_list, container, false)

        // Handle data receipt from call.
        if (arguments?.containsKey(DEFENCE_PLATFORM) == true) {
            // Get the platform in question from the supplied call.
            val platform = arguments?.get(DEFENCE_PLATFORM) as? ADEOCatalogueDefencePlatform

            // A missing or wrongly typed argument leaves the list empty rather than failing.
            if (platform != null) {
                // Set the adapter for the list this fragment holds.
                with(view) {
                    // The layout root must be a RecyclerView for the platform list to appear.
                    if (this is RecyclerView) {
                        layoutManager = LinearLayoutManager(context)
                        adapter = DefencePlatformRecyclerViewAdapter(platform, requireContext())
                    }
                }
            }
        }

        // Output the view for viewing.
        return view
    }

    /**
     * Shared key, so callers build the argument bundle with the same name this fragment reads.
     */
    companion object {
        const val DEFENCE_PLATFORM = "DEFENCE_PLATFORM"
    }
}
