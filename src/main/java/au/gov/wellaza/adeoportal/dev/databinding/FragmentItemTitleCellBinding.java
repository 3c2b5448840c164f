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
 * FragmentItemTitleCellBinding is a class that represents
 * the layout for the title cell fragment.
 * This class is used to bind the layout to the fragment.
 * It contains a TextView that displays the title text.
 */
public final class FragmentItemTitleCellBinding implements ViewBinding {
    /**
     * The root view of the fragment.
     * This is the top-level view that contains all other views in the layout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The TextView that displays the title text.
     * This is the main view for displaying the title in the fragment.
     */
    @NonNull
    public final TextView titleTextLabel;

    /**
     * Constructor for FragmentItemTitleCellBinding.
     * @param rootView The root linear layout of the fragment.
     * @param titleTextLabel The TextView that displays the title text.
     */
    private FragmentItemTitleCellBinding(@NonNull LinearLayout rootView,
                                         @NonNull TextView titleTextLabel) {
        // Both fields are final and assigned once from bind.
        this.rootView = rootView;
        this.titleTextLabel = titleTextLabel;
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
     * Inflate the layout and create a new instance of FragmentItemTitleCellBinding.
     * This method is typically used to create a new instance of the binding class.
     * @param inflater the LayoutInflater used to inflate the layout.
     * @return A new instance of FragmentItemTitleCellBinding.
     */
    @NonNull
    public static FragmentItemTitleCellBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false flag return a detached root.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout and create a new instance of FragmentItemTitleCellBinding.
     * @param inflater the LayoutInflater used to inflate the layout.
     * @param parent the parent view to attach the inflated layout to.
     * If null, the inflated layout will not be attached to any parent view.
     * @param attachToParent A boolean indicating whether the inflated layout
     * should be attached to the parent view.
     * If true, the inflated layout will be added to the parent view.
     * If false, the inflated layout will not be added to any parent view.
     * @return A new instance of FragmentItemTitleCellBinding.
     */
    @NonNull
    public static FragmentItemTitleCellBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflate the layout using the provided LayoutInflater
        // and the fragment_item_title_cell.xml layout resource.
        View root = inflater.inflate(R.layout.fragment_item_title_cell, parent, false);
        // If attachToParent is true,
        // add the inflated view to the parent view.
        // If the parent is null, this will throw a NullPointerException.
        if (attachToParent) {
            // The inflater was called with false, so the view is attached only here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the inflated view to the FragmentItemTitleCellBinding class.
     * This method is responsible for assigning the views
     * from the inflated layout to the corresponding variables in the FragmentItemTitleCellBinding class.
     * @param rootView the root view of the inflated layout.
     * @return A new instance of FragmentItemTitleCellBinding.
     */
    @NonNull
    public static FragmentItemTitleCellBinding bind(@NonNull View rootView) {
        // Find the TextView with the ID title_text_label in the inflated layout.
        // If the view is not found, a NullPointerException is thrown.
        int id = R.id.title_text_label;
        // The label is searched for under the root; a different view type under this id throws
        // ClassCastException.
        TextView titleTextLabel = ViewBindings.findChildViewById(rootView, id);
        if (titleTextLabel == null) {
            // getResourceName may throw Resources.NotFoundException in place of the
            // NullPointerException.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout or this cast throws ClassCastException.
        return new FragmentItemTitleCellBinding((LinearLayout) rootView, titleTextLabel);
    }
}
