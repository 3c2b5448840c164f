/*
 * Shows one ADEOCatalogueAdditionalContent as a list, read from the fragment arguments under
 * ADDITIONAL_CONTENT. onCreateView inflates the list layout and attaches a LinearLayoutManager and
 * an AdditionalContentAdapter. It does so only when the argument is present with that type and the
 * inflated root is itself a RecyclerView. Otherwise the view is returned with no adapter.
 */
package au.gov.wellaza.adeoportal.dev

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueAdditionalContent

class AdditionalContentFragment : Fragment() {
    companion object {
        const val ADDITIONAL_CONTENT = "ADDITIONAL_CONTENT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_additional_content_list, container, false)


        // as? turns a value of another type into null instead of throwing.
        val additionalContent = if ((arguments != null) && arguments!!.containsKey(ADDITIONAL_CONTENT))
            arguments?.get(ADDITIONAL_CONTENT) as? ADEOCatalogueAdditionalContent else null

        if (additionalContent != null && view is RecyclerView) {
            with(view) {
                layoutManager = LinearLayoutManager(context)
                adapter = AdditionalContentAdapter(additionalContent, requireContext())
            }
        }

        return view
    }
}
