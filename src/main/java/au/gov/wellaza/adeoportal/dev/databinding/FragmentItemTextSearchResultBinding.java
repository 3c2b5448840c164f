package au.gov.wellaza.adeoportal.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.gov.wellaza.adeoportal.dev.R;

/**
 * The binding class for the fragment_item_text_search_result.xml layout file.
 * It provides a way to access the views in the layout file.
 * The class implements the ViewBinding interface, which provides methods
 * to inflate and bind the views in the layout file.
 */
public final class FragmentItemTextSearchResultBinding implements ViewBinding {
    /**
     * The root view of the fragment.
     * This is the top-level view that contains all other views in the layout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The TextView that displays the company name in the search result.
     */
    @NonNull
    public final TextView companyNameTextView;

    /**
     * The TextView that displays the match string in the search result.
     */
    @NonNull
    public final TextView matchStringTextView;

    /**
     * Constructor for FragmentItemTextSearchResultBinding.
     * @param rootView The root linear layout of the fragment.
     * @param companyNameTextView The TextView that displays the company name in the search result.
     * @param matchStringTextView The TextView that displays the match string in the search result.
     */
    private FragmentItemTextSearchResultBinding(@NonNull LinearLayout rootView, @NonNull TextView companyNameTextView,
                                                @NonNull TextView matchStringTextView) {
        // Fields are final and assigned once from bind's lookups.
        this.rootView = rootView;
        this.companyNameTextView = companyNameTextView;
        this.matchStringTextView = matchStringTextView;
    }

    /**
     * Get the root view of the fragment.
     * @return The root linear layout of the fragment.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // This returns the root cast to LinearLayout in bind.
        return rootView;
    }

    /**
     * Inflate the layout and create a new instance of FragmentItemTextSearchResultBinding.
     * The inflated layout is not attached to any parent view.
     * @param inflater the LayoutInflater used to inflate the layout.
     * @return A new instance of FragmentItemTextSearchResultBinding.
     */
    @NonNull
    public static FragmentItemTextSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false flag return a detached root.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout and create a new instance of FragmentItemTextSearchResultBinding.
     * @param inflater the LayoutInflater used to inflate the layout.
     * @param parent the parent view to attach the inflated layout to.
     * If null, the inflated layout will not be attached to any parent view.
     * @param attachToParent A boolean indicating whether the inflated layout
     * should be attached to the parent view.
     * If true, the inflated layout will be added to the parent view.
     * If false, the inflated layout will not be added to any parent view.
     * @return A new instance of FragmentItemTextSearchResultBinding.
     */
    @NonNull
    public static FragmentItemTextSearchResultBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflate the layout using the provided LayoutInflater
        // and the fragment_item_text_search_result.xml layout resource.
        View root = inflater.inflate(R.layout.fragment_item_text_search_result, parent, false);
        // If attachToParent is true,
        // add the inflated view to the parent view.
        if (attachToParent) {
            // A true flag with a null parent throws a NullPointerException after inflation.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the inflated view to the FragmentItemTextSearchResultBinding class.
     * This method is responsible for finding the views in the inflated layout
     * and assigning them to the corresponding variables in the FragmentItemTextSearchResultBinding class.
     * @param rootView the root view of the inflated layout.
     * @return A new instance of FragmentItemTextSearchResultBinding.
     */
    @NonNull
    public static FragmentItemTextSearchResultBinding bind(@NonNull View rootView) {
        // This method finds the views in the inflated layout
        // and assigns them to the corresponding variables in the FragmentItemTextSearchResultBinding class.
        int id = R.id.companyNameTextView;
        // id is reassigned before each lookup so a miss reports the correct name.
        TextView companyNameTextView = ViewBindings.findChildViewById(rootView, id);
        if (companyNameTextView != null) {
            id = R.id.matchStringTextView;
            // This is checked only after the company name view is found; if both are absent only
            // the first id is reported.
            TextView matchStringTextView = ViewBindings.findChildViewById(rootView, id);
            if (matchStringTextView != null) {
                // The root must be a LinearLayout for this cast to succeed.
                return new FragmentItemTextSearchResultBinding((LinearLayout) rootView,
                        companyNameTextView, matchStringTextView);
            }
        }
        // If any of the views are missing, a NullPointerException is thrown.
        String missingId = rootView.getResources().getResourceName(id);
        // The thrown message includes the full resource name of the missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
