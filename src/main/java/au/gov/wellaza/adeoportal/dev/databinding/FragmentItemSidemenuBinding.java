package au.gov.wellaza.adeoportal.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.gov.wellaza.adeoportal.dev.R;

/**
 * FragmentItemSidemenuBinding is a class that represents
 * the layout for the sidemenu item.
 * It contains views for displaying the item title and an expand icon.
 * This class implements ViewBinding and provides methods to inflate
 * and bind the views in the fragment_item_sidemenu.xml layout.
 */
public final class FragmentItemSidemenuBinding implements ViewBinding {
    /**
     * The root view of the fragment.
     * This is the top-level view that contains all other views in the layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The ImageView that displays the expand icon.
     */
    @NonNull
    public final ImageView expandIcon;

    /**
     * The TextView that displays the item title.
     */
    @NonNull
    public final TextView itemTitle;

    /**
     * Constructor for FragmentItemSidemenuBinding.
     * This constructor initializes the view binding
     * @param rootView The root view of the fragment, which is a ConstraintLayout.
     */
    private FragmentItemSidemenuBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ImageView expandIcon,
                                        @NonNull TextView itemTitle) {
        // Unlike most sibling bindings, this root is a ConstraintLayout, and the fields are
        // assigned once.
        this.rootView = rootView;
        this.expandIcon = expandIcon;
        this.itemTitle = itemTitle;

    }

    /**
     * Get the root view of the fragment.
     * @return The root constraint layout of the fragment.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The return type is ConstraintLayout, matching the cast in bind.
        return rootView;
    }

    /**
     * Inflate the layout and create a new instance of FragmentItemSidemenuBinding.
     * This method is typically used to create a new instance of the binding class.
     * @param inflater the LayoutInflater used to inflate the layout.
     * @return A new instance of FragmentItemSidemenuBinding.
     */
    @NonNull
    public static FragmentItemSidemenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with a false flag returns a detached root.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout and create a new instance of FragmentItemSidemenuBinding.
     * @param inflater the LayoutInflater used to inflate the layout.
     * @param parent the parent view to attach the inflated layout to.
     * If null, the inflated layout will not be attached to any parent view.
     * @param attachToParent A boolean indicating whether the inflated layout
     * should be attached to the parent view.
     * If true, the inflated layout will be added to the parent view.
     * If false, the inflated layout will not be added to any parent view.
     * @return A new instance of FragmentItemSidemenuBinding.
     */
    @NonNull
    public static FragmentItemSidemenuBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflate the layout using the provided LayoutInflater
        // and the fragment_item_sidemenu.xml layout resource.
        View root = inflater.inflate(R.layout.fragment_item_sidemenu, parent, false);
        // If attachToParent is true, add the inflated view to the parent view.
        if (attachToParent) {
            // A true flag with a null parent throws a NullPointerException here after inflation.
            parent.addView(root);
        }
        // Bind the inflated view to the FragmentItemSidemenuBinding class.
        return bind(root);
    }

    /**
     * Bind the views in the inflated layout to the fragment.
     * This method is responsible for finding the views
     * in the layout and assigning them to the corresponding variables.
     * @param rootView the root view of the inflated layout.
     * @return A new instance of FragmentItemSidemenuBinding.
     */
    @NonNull
    public static FragmentItemSidemenuBinding bind(@NonNull View rootView) {
        // It uses the findChildViewById() method to find the views by their IDs.
        // The IDs are defined in the fragment_item_sidemenu.xml layout file.
        // If any of the views are missing, a NullPointerException is thrown.
        int id = R.id.expandIcon;
        // id is updated before each lookup so the error message names the missing view.
        ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
        if (expandIcon != null) {
            id = R.id.itemTitle;
            // This is checked only after the icon is found; if both views are absent only
            // expandIcon is reported.
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle != null) {
                // The layout root must be a ConstraintLayout; a LinearLayout root here throws
                // ClassCastException.
                return new FragmentItemSidemenuBinding((ConstraintLayout) rootView,
                        expandIcon, itemTitle);
            }
        }
        // If any of the required views are missing, throw a NullPointerException with an appropriate message.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName may throw Resources.NotFoundException in place of this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
