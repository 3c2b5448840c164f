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
 * View binding for the fragment_item_tablerow.xml layout.
 * This class allows access to the views in the layout without using findViewById().
 */
public final class FragmentItemTablerowBinding implements ViewBinding {
    /**
     * The root view of the fragment.
     * This is the top-level view that contains all other views in the layout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The view that separates the bottom of the table row.
     */
    @NonNull
    public final View bottomSeparator;

    /**
     * The view that separates the centre of the table row.
     */
    @NonNull
    public final View centreSeparator;

    /**
     * The TextView that displays the text on the left side of the table row.
     */
    @NonNull
    public final TextView tableTextLeft;

    /**
     * The TextView that displays the text on the right side of the table row.
     */
    @NonNull
    public final TextView tableTextRight;

    /**
     * Constructor for FragmentItemTablerowBinding.
     * This constructor is private to ensure that the class can only be instantiated
     * through the inflate or bind methods.
     * @param rootView The root view of the fragment.
     * @param bottomSeparator The view that separates the bottom of the table row.
     * @param centreSeparator The view that separates the centre of the table row.
     * @param tableTextLeft The TextView that displays the text on the left side of the table row.
     * @param tableTextRight The TextView that displays the text on the right side of the table row.
     */
    private FragmentItemTablerowBinding(@NonNull LinearLayout rootView, @NonNull View bottomSeparator,
                                        @NonNull View centreSeparator, @NonNull TextView tableTextLeft,
                                        @NonNull TextView tableTextRight) {
        // Initialise the root view and the views in the layout.
        this.rootView = rootView;
        // The separators are held as plain View because only their presence is required, not any
        // subtype.
        this.bottomSeparator = bottomSeparator;
        this.centreSeparator = centreSeparator;
        this.tableTextLeft = tableTextLeft;
        this.tableTextRight = tableTextRight;
    }

    /**
     * Get the root view of the fragment.
     * This is the top-level view that contains all other views in the layout.
     * @return The root view of the fragment.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // This returns the root cast to LinearLayout in bind.
        return rootView;
    }

    /**
     * Inflate the layout and create a new instance of FragmentItemTablerowBinding.
     * @param inflater the LayoutInflater used to inflate the layout file.
     * @return A new instance of FragmentItemTablerowBinding.
     */
    @NonNull
    public static FragmentItemTablerowBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false flag return a detached row that the caller must add, for example
        // to a table.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout and create a new instance of FragmentItemTablerowBinding.
     * @param inflater the LayoutInflater used to inflate the layout file.
     * @param parent the parent view to attach the inflated layout to.
     * If null, the inflated layout will not be attached to any parent view.
     * @param attachToParent A boolean indicating whether the inflated layout
     * should be attached to the parent view.
     * @return A new instance of FragmentItemTablerowBinding.
     */
    @NonNull
    public static FragmentItemTablerowBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflate the layout using the provided LayoutInflater
        // and the fragment_item_tablerow.xml layout resource.
        View root = inflater.inflate(R.layout.fragment_item_tablerow, parent, false);
        // If the attachToParent parameter is true,
        // add the inflated view to the parent view.
        if (attachToParent) {
            // A true flag with a null parent throws a NullPointerException here after inflation.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the inflated view to the FragmentItemTablerowBinding class.
     * @param rootView the root view of the inflated layout.
     * @return A new instance of FragmentItemTablerowBinding.
     */
    @NonNull public static FragmentItemTablerowBinding bind(@NonNull View rootView) {
        // The IDs are defined in the fragment_item_tablerow.xml layout file.
        // If any of the views are missing, a NullPointerException is thrown.
        int id = R.id.bottomSeparator;
        // Any view type is accepted for the separators, so only a missing id can fail these two
        // lookups.
        View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
        if (bottomSeparator != null) {
            id = R.id.centreSeparator;
            // id always holds the most recent lookup, so a miss reports the first view not found
            // in this order.
            View centreSeparator = ViewBindings.findChildViewById(rootView, id);
            if (centreSeparator != null) {
                id = R.id.tableTextLeft;
                TextView tableTextLeft = ViewBindings.findChildViewById(rootView, id);
                if (tableTextLeft != null) {
                    id = R.id.tableTextRight;
                    // This is reached only after the three earlier views exist.
                    TextView tableTextRight = ViewBindings.findChildViewById(rootView, id);
                    if (tableTextRight != null) {
                        // The root must be a LinearLayout for this cast to succeed.
                        return new FragmentItemTablerowBinding((LinearLayout) rootView, bottomSeparator,
                                centreSeparator, tableTextLeft, tableTextRight);
                    }
                }
            }
        }
        // If any of the views are missing, throw a NullPointerException with an appropriate message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message names only one missing id even if several views are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
