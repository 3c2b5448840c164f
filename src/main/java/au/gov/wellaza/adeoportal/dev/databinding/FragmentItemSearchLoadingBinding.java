package au.gov.wellaza.adeoportal.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.gov.wellaza.adeoportal.dev.R;

/**
 * FragmentItemSearchLoadingBinding is a class that holds references to the views in the fragment_item_search_loading.xml file.
 * This class implements ViewBinding and provides methods to inflate the layout and bind the views.
 */
public final class FragmentItemSearchLoadingBinding implements ViewBinding {
    /**
     * The root view of the fragment.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The TextView for the loading description.
     */
    @NonNull
    public final TextView loadingDescription;

    /**
     * The ProgressBar for the loading indicator.
     */
    @NonNull
    public final ProgressBar loadingIndicator;

    /**
     * Constructor for FragmentItemSearchLoadingBinding.
     * @param rootView The root linear layout of the fragment.
     */
    private FragmentItemSearchLoadingBinding(@NonNull LinearLayout rootView,
                                             @NonNull TextView loadingDescription,
                                             @NonNull ProgressBar loadingIndicator) {
        // The fields are final and set only here, so the binding cannot be pointed at other views
        // after bind returns.
        this.rootView = rootView;
        this.loadingDescription = loadingDescription;
        this.loadingIndicator = loadingIndicator;

    }

    /**
     * Get the root view of the layout.
     * @return The root linear layout of the fragment.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // This returns the root that was cast in bind; callers should not expect a fresh lookup.
        return rootView;
    }

    /**
     * Inflate the layout and create a new instance of FragmentItemSearchLoadingBinding.
     * This method is typically used to create a new instance of the binding class.
     * @param inflater the LayoutInflater used to inflate the layout.
     * @return A new instance of FragmentItemSearchLoadingBinding.
     */
    @NonNull
    public static FragmentItemSearchLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false flag mean the returned root is detached and the caller must add
        // it somewhere to show it.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout and create a new instance of FragmentItemSearchLoadingBinding.
     * @param inflater the LayoutInflater used to inflate the layout.
     * @param parent the parent view to attach the inflated layout to.
     * If null, the inflated layout will not be attached to any parent view.
     * @param attachToParent A boolean indicating whether the inflated layout
     * should be attached to the parent view.
     * If true, the inflated layout will be added to the parent view.
     * If false, the inflated layout will not be added to any parent view.
     * @return A new instance of FragmentItemSearchLoadingBinding.
     */
    @NonNull
    public static FragmentItemSearchLoadingBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Inflate the layout using the provided LayoutInflater
        // and the fragment_item_search_loading.xml layout resource.
        View root = inflater.inflate(R.layout.fragment_item_search_loading, parent, false);
        // If attachToParent is true, add the inflated view to the parent view.
        if (attachToParent) {
            // The layout is inflated unattached and added here, so passing true with a null parent
            // throws a NullPointerException after inflation.
            parent.addView(root);
        }
        // Bind the inflated view to the FragmentItemSearchLoadingBinding class.
        return bind(root);
    }

    /**
     * Bind the inflated view to the FragmentItemSearchLoadingBinding class.
     * @param rootView the root view of the inflated layout.
     * @return A new instance of FragmentItemSearchLoadingBinding.
     */
    @NonNull
    public static FragmentItemSearchLoadingBinding bind(@NonNull View rootView) {
        // Find the views in the inflated layout using their IDs.
        // The IDs are defined in the fragment_item_search_loading.xml layout file.
        int id = R.id.loadingDescription;
        // id is reassigned before each lookup, so after a miss it names the view that was not
        // found.
        TextView loadingDescription = ViewBindings.findChildViewById(rootView, id);
        if (loadingDescription != null) {
            id = R.id.loadingIndicator;
            // This is checked only after the description is found; if both are absent only the
            // description id is reported.
            ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator != null) {
                // Return a new instance of FragmentItemSearchLoadingBinding with the found views.
                return new FragmentItemSearchLoadingBinding((LinearLayout) rootView,
                        loadingDescription, loadingIndicator);
            }
        }
        // If any of the required views are missing, throw a NullPointerException with an appropriate message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException carrying the resource name is thrown here instead of returning a
        // partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
