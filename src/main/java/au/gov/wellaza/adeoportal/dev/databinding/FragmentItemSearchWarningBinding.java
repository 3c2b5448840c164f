package au.gov.wellaza.adeoportal.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.gov.wellaza.adeoportal.dev.R;

/**
 * FragmentItemSearchWarningBinding is a class that represents
 * the layout for the search warning fragment.
 * It contains views for a warning icon and a text description.
 * This class implements ViewBinding and provides methods to inflate
 * and bind the views in the fragment_item_search_warning.xml layout.
 */
public final class FragmentItemSearchWarningBinding implements ViewBinding {
    /**
     * The root view of the fragment.
     * This is the top-level view that contains all other views in the layout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The ImageView that displays the warning icon.
     */
    @NonNull
    public final ImageView warningIcon;

    /**
     * The TextView that displays the warning text description.
     */
    @NonNull
    public final TextView warningTextDescription;

    /**
     * Constructor for FragmentItemSearchWarningBinding.
     * @param rootView The root linear layout of the fragment.
     */
    private FragmentItemSearchWarningBinding(@NonNull LinearLayout rootView, @NonNull ImageView warningIcon,
                                             @NonNull TextView warningTextDescription) {
        // Fields are final and assigned once, from the views found in bind.
        this.rootView = rootView;
        this.warningIcon = warningIcon;
        this.warningTextDescription = warningTextDescription;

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
     * Inflate the layout and create a new instance of FragmentItemSearchWarningBinding.
     * This method is typically used to create a new instance of the binding class.
     * @param inflater the LayoutInflater used to inflate the layout.
     * @return A new instance of FragmentItemSearchWarningBinding.
     */
    @NonNull
    public static FragmentItemSearchWarningBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with a false flag returns a detached root that the caller must
        // attach.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout and create a new instance of FragmentItemSearchWarningBinding.
     * @param inflater the LayoutInflater used to inflate the layout.
     * @param parent the parent view to attach the inflated layout to.
     * If null, the inflated layout will not be attached to any parent view.
     * @param attachToParent A boolean indicating whether the inflated layout
     * should be attached to the parent view.
     * If true, the inflated layout will be added to the parent view.
     * If false, the inflated layout will not be added to any parent view.
     * @return A new instance of FragmentItemSearchWarningBinding.
     */
    @NonNull
    public static FragmentItemSearchWarningBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Inflate the layout using the provided LayoutInflater
        // and the fragment_item_search_warning.xml layout resource.
        View root = inflater.inflate(R.layout.fragment_item_search_warning, parent, false);
        // If attachToParent is true,
        // add the inflated view to the parent view.
        if (attachToParent) {
            // The view is added here rather than by the inflater, so a true flag with a null
            // parent throws a NullPointerException after inflation.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the views in the inflated layout to the fragment.
     * This method is responsible for finding the views
     * in the layout and assigning them to the corresponding variables.
     * @param rootView the root view of the inflated layout.
     * @return A new instance of FragmentItemSearchWarningBinding.
     */
    @NonNull
    public static FragmentItemSearchWarningBinding bind(@NonNull View rootView) {
        // It uses the findChildViewById() method to find the views by their IDs.
        // The IDs are defined in the fragment_item_search_warning.xml layout file.
        // If any of the views are missing, a NullPointerException is thrown.
        int id = R.id.warningIcon;
        // id tracks the lookup in progress so that a miss reports the correct resource name.
        ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
        if (warningIcon != null) {
            id = R.id.warningTextDescription;
            // This is reached only when the icon exists; if both views are absent only the icon id
            // is reported.
            TextView warningTextDescription = ViewBindings.findChildViewById(rootView, id);
            if (warningTextDescription != null) {
                // The root must be a LinearLayout or this cast throws ClassCastException.
                return new FragmentItemSearchWarningBinding((LinearLayout) rootView,
                        warningIcon, warningTextDescription);
            }
        }
        // If any of the views are missing, throw a NullPointerException with an appropriate message.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName may throw Resources.NotFoundException before this exception is built.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }
}
