package au.gov.wellaza.adeoportal.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.gov.wellaza.adeoportal.dev.R;

/**
 * View binding for the single image item layout fragment_item_single_image.xml.
 * It provides a way to access the views in the layout file without using findViewById().
 * This class implements the ViewBinding interface.
 */
public final class FragmentItemSingleImageBinding implements ViewBinding {
    /**
     * The root view of the fragment.
     * This is the top-level view that contains all other views in the layout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The ImageView that displays the image.
     * This is the main view for displaying the image in the fragment.
     */
    @NonNull
    public final ImageView imageContainer;

    /**
     * Constructor for FragmentItemSingleImageBinding.
     * @param rootView The root linear layout of the fragment.
     * @param imageContainer The ImageView that displays the image.
     */
    private FragmentItemSingleImageBinding(@NonNull LinearLayout rootView,
                                           @NonNull ImageView imageContainer) {
        // Both fields are final and assigned once from bind.
        this.rootView = rootView;
        this.imageContainer = imageContainer;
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
     * Inflate the layout and create a new instance of FragmentItemSingleImageBinding.
     * This method is typically used to create a new instance of the binding class.
     * @param inflater the LayoutInflater used to inflate the layout.
     * @return A new instance of FragmentItemSingleImageBinding.
     */
    @NonNull
    public static FragmentItemSingleImageBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false flag return a detached root.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout and create a new instance of FragmentItemSingleImageBinding.
     * @param inflater the LayoutInflater used to inflate the layout.
     * @param parent the parent view to attach the inflated layout to.
     * If null, the inflated layout will not be attached to any parent view.
     * @param attachToParent A boolean indicating whether the inflated layout
     * should be attached to the parent view.
     * If true, the inflated layout will be added to the parent view.
     * If false, the inflated layout will not be added to any parent view.
     * @return A new instance of FragmentItemSingleImageBinding.
     */
    @NonNull
    public static FragmentItemSingleImageBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // Inflate the layout using the provided LayoutInflater
        // and the fragment_item_single_image.xml layout resource.
        View root = inflater.inflate(R.layout.fragment_item_single_image, parent, false);
        // If attachToParent is true,
        // add the inflated view to the parent view.
        if (attachToParent) {
            // A true flag with a null parent throws a NullPointerException after inflation.
            parent.addView(root);
        }
        // Bind the inflated view to the FragmentItemSingleImageBinding class.
        return bind(root);
    }

    /**
     * Bind the views in the inflated layout to the fragment.
     * This method is responsible for finding the views
     * in the layout and assigning them to the corresponding variables.
     * @param rootView the root view of the inflated layout.
     * @return A new instance of FragmentItemSingleImageBinding.
     */
    @NonNull
    public static FragmentItemSingleImageBinding bind(@NonNull View rootView) {
        // It uses the findChildViewById() method to find the view by its ID.
        // If the view is missing, a NullPointerException is thrown.
        int id = R.id.image_container;
        // With a single view there is no chain; a miss throws immediately with this id.
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            // getResourceName may throw Resources.NotFoundException for an id unknown to these
            // resources.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout or this cast throws ClassCastException.
        return new FragmentItemSingleImageBinding((LinearLayout) rootView, image);
    }
}
