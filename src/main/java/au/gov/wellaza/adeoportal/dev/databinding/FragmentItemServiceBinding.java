package au.gov.wellaza.adeoportal.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.gov.wellaza.adeoportal.dev.R;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

/**
 * FragmentItemServiceBinding is a class that represents
 * the layout for the service item fragment.
 * It contains views for displaying service details, image carousel, and availability content.
 * This class implements ViewBinding and provides methods to inflate
 * and bind the views in the fragment_item_service.xml layout.
 */
public final class FragmentItemServiceBinding implements ViewBinding {
    /**
     * The root view of the fragment.
     * This is the top-level view that contains all other views in the layout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The TextView for the availability content.
     */
    @NonNull
    public final TextView availabilityContent;

    /**
     * The ConstraintLayout for the availability section.
     */
    @NonNull
    public final ConstraintLayout availabilitySection;

    /**
     * The TextView for the availability title label.
     */
    @NonNull
    public final TextView availabilityTitleLabel;

    /**
     * The TextView for the service description label.
     */
    @NonNull
    public final TextView serviceDescriptionLabel;

    /**
     * The ImageCarousel for displaying service images.
     */
    @NonNull
    public final ImageCarousel serviceImageCarousel;

    /**
     * The TextView for the service title label.
     */
    @NonNull
    public final TextView serviceTitleLabel;

    /**
     * Constructor for FragmentItemServiceBinding.
     * @param rootView The root linear layout of the fragment.
     */
    private FragmentItemServiceBinding(@NonNull LinearLayout rootView, @NonNull TextView availabilityContent,
                                       @NonNull ConstraintLayout availabilitySection,
                                       @NonNull TextView availabilityTitleLabel,
                                       @NonNull TextView serviceDescriptionLabel,
                                       @NonNull ImageCarousel serviceImageCarousel,
                                       @NonNull TextView serviceTitleLabel) {
        // Each field is final and set once from bind's lookups.
        this.rootView = rootView;
        this.availabilityContent = availabilityContent;
        this.availabilitySection = availabilitySection;
        this.availabilityTitleLabel = availabilityTitleLabel;
        this.serviceDescriptionLabel = serviceDescriptionLabel;
        this.serviceImageCarousel = serviceImageCarousel;
        this.serviceTitleLabel = serviceTitleLabel;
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
     * Inflate the layout and create a new instance of FragmentItemServiceBinding.
     * This method is typically used to create a new instance of the binding class.
     * @param inflater the LayoutInflater used to inflate the layout.
     * @return A new instance of FragmentItemServiceBinding.
     */
    @NonNull
    public static FragmentItemServiceBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the returned root is detached and has no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout and create a new instance of FragmentItemServiceBinding.
     * @param inflater the LayoutInflater used to inflate the layout.
     * @param parent the parent view to attach the inflated layout to.
     * If null, the inflated layout will not be attached to any parent view.
     * @param attachToParent A boolean indicating whether the inflated layout
     * should be attached to the parent view.
     * If true, the inflated layout will be added to the parent view.
     * If false, the inflated layout will not be added to any parent view.
     * @return A new instance of FragmentItemServiceBinding.
     */
    @NonNull
    public static FragmentItemServiceBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflate the layout using the provided LayoutInflater
        // and the fragment_item_service.xml layout resource.
        View root = inflater.inflate(R.layout.fragment_item_service, parent, false);
        // If attachToParent is true,
        // add the inflated view to the parent view.
        if (attachToParent) {
            // Attachment is done here, so a true flag with a null parent throws a
            // NullPointerException after inflation.
            parent.addView(root);
        }
        // Bind the inflated view to the FragmentItemServiceBinding class.
        return bind(root);
    }

    /**
     * Bind the views in the inflated layout to the fragment.
     * This method is responsible for finding the views
     * in the layout and assigning them to the corresponding variables.
     * @param rootView the root view of the inflated layout.
     * @return A new instance of FragmentItemServiceBinding.
     */
    @NonNull
    public static FragmentItemServiceBinding bind(@NonNull View rootView) {
        // It uses the findChildViewById() method to find the views by their IDs.
        // The IDs are defined in the fragment_item_service.xml layout file.
        // If any of the views are missing, a NullPointerException is thrown.
        int id = R.id.availability_content;
        // id is reassigned before each of the six lookups, so after a miss it holds the first
        // absent id.
        TextView availabilityContent = ViewBindings.findChildViewById(rootView, id);
        if (availabilityContent != null) {
            id = R.id.availability_section;
            // The section must be a ConstraintLayout; any other view under this id throws
            // ClassCastException.
            ConstraintLayout availabilitySection = ViewBindings.findChildViewById(rootView, id);
            if (availabilitySection != null) {
                id = R.id.availability_title_label;
                // The title label is looked up from the root, not from the section, so its
                // position in the tree does not matter as long as it is under the root.
                TextView availabilityTitleLabel = ViewBindings.findChildViewById(rootView, id);
                if (availabilityTitleLabel != null) {
                    id = R.id.service_description_label;
                    TextView serviceDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
                    if (serviceDescriptionLabel != null) {
                        id = R.id.service_image_carousel;
                        // The carousel is a library view; a different class under this id throws
                        // ClassCastException.
                        ImageCarousel serviceImageCarousel = ViewBindings.findChildViewById(rootView, id);
                        if (serviceImageCarousel != null) {
                            id = R.id.service_title_label;
                            TextView serviceTitleLabel = ViewBindings.findChildViewById(rootView, id);
                            if (serviceTitleLabel != null) {
                                // The root must be a LinearLayout for this cast to succeed.
                                return new FragmentItemServiceBinding((LinearLayout) rootView,
                                        availabilityContent, availabilitySection,
                                        availabilityTitleLabel, serviceDescriptionLabel,
                                        serviceImageCarousel, serviceTitleLabel);
                            }
                        }
                    }
                }
            }
        }
        // If any of the views are missing, throw a NullPointerException with an appropriate message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message names only the first missing view in lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
