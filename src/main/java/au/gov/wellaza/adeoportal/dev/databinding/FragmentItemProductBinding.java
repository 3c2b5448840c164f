package au.gov.wellaza.adeoportal.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.gov.wellaza.adeoportal.dev.R;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

/**
 * FragmentItemProductBinding is a class that holds references to the views in the fragment_item_product.xml file.
 */
public final class FragmentItemProductBinding implements ViewBinding {
    /**
     * The root linear layout of the fragment.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The TextView for the availability content.
     */
    @NonNull
    public final TextView availabilityContent;

    /**
     * The TextView for the availability title label.
     */
    @NonNull
    public final TextView availabilityTitleLabel;

    /**
     * The TableLayout for displaying product details.
     */
    @NonNull
    public final TableLayout detailsTable;

    /**
     * The TextView for the export control approval label.
     */
    @NonNull
    public final TextView exportControlApprovalLabel;

    /**
     * The TextView for the product description label.
     */
    @NonNull
    public final TextView productDescriptionLabel;

    /**
     * The Image Carousel for displaying product images.
     */
    @NonNull
    public final ImageCarousel productImageCarousel;

    /**
     * The TextView for the product title label.
     */
    @NonNull
    public final TextView productTitleLabel;

    /**
     * The TextView for the spares and support label.
     */
    @NonNull
    public final TextView sparesAndSupportLabel;

    /**
     * Constructor for FragmentItemProductBinding.
     * @param rootView The root linear layout of the fragment.
     * @param availabilityContent The TextView for the availability content.
     * @param availabilityTitleLabel The TextView for the availability title label.
     * @param detailsTable The TableLayout for displaying product details.
     * @param exportControlApprovalLabel The TextView for the export control approval label.
     * @param productDescriptionLabel The TextView for the product description label.
     * @param productImageCarousel The Image Carousel for displaying product images.
     * @param productTitleLabel The TextView for the product title label.
     * @param sparesAndSupportLabel The TextView for the spares and support label.
     */
    private FragmentItemProductBinding(@NonNull LinearLayout rootView, @NonNull TextView availabilityContent,
                                       @NonNull TextView availabilityTitleLabel, @NonNull TableLayout detailsTable,
                                       @NonNull TextView exportControlApprovalLabel,
                                       @NonNull TextView productDescriptionLabel,
                                       @NonNull ImageCarousel productImageCarousel,
                                       @NonNull TextView productTitleLabel, @NonNull TextView sparesAndSupportLabel) {
        // Each field is assigned exactly once here and never reassigned, so the binding keeps
        // references to the views found by bind for as long as it lives.
        this.rootView = rootView;
        this.availabilityContent = availabilityContent;
        this.availabilityTitleLabel = availabilityTitleLabel;
        this.detailsTable = detailsTable;
        this.exportControlApprovalLabel = exportControlApprovalLabel;
        this.productDescriptionLabel = productDescriptionLabel;
        this.productImageCarousel = productImageCarousel;
        this.productTitleLabel = productTitleLabel;
        this.sparesAndSupportLabel = sparesAndSupportLabel;
    }

    /**
     * Get the root view of the layout.
     * @return The root linear layout of the fragment.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // This is the same view that was passed to bind, cast to LinearLayout; it is not looked up
        // again.
        return rootView;
    }

    /**
     * Inflate the layout and create a new instance of FragmentItemProductBinding.
     * This method is typically used to create a new instance of the binding class.
     * @param inflater the LayoutInflater used to inflate the layout.
     * @return A new instance of FragmentItemProductBinding.
     */
    @NonNull
    public static FragmentItemProductBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has no layout params to work from, so root layout attributes
        // that depend on a parent may not take effect.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout and create a new instance of FragmentItemProductBinding.
     * @param inflater the LayoutInflater used to inflate the layout.
     * @param parent the parent view to attach the inflated layout to.
     * If null, the inflated layout will not be attached to any parent view.
     * @param attachToParent A boolean indicating whether the inflated layout
     * should be attached to the parent view.
     * If true, the inflated layout will be added to the parent view.
     * If false, the inflated layout will not be added to any parent view.
     * @return A new instance of FragmentItemProductBinding.
     */
    @NonNull
    public static FragmentItemProductBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflate the layout using the provided LayoutInflater
        // and the fragment_item_product.xml layout resource.
        View root = inflater.inflate(R.layout.fragment_item_product, parent, false);
        // If attachToParent is true, add the inflated view to the parent view.
        if (attachToParent) {
            // The inflater is always called with attachToParent false and the view is added here
            // instead, so a true flag with a null parent fails with a NullPointerException at this
            // line, after inflation.
            parent.addView(root);
        }
        // Bind the inflated view to the FragmentItemProductBinding class.
        return bind(root);
    }

    /**
     * Bind the inflated view to the FragmentItemProductBinding class.
     * @param rootView the root view of the inflated layout.
     * @return A new instance of FragmentItemProductBinding.
     */
    @NonNull
    public static FragmentItemProductBinding bind(@NonNull View rootView) {
        // The following IDs are used to find the corresponding views in the layout.
        // These IDs should match the IDs defined in the XML layout file.
        int id = R.id.availability_content;
        // The id variable is updated before each lookup so that, when a lookup fails, it still
        // holds the id of the first missing view for the exception message.
        TextView availabilityContent = ViewBindings.findChildViewById(rootView, id);
        if (availabilityContent != null) {
            id = R.id.availability_title_label;
            // Lookups run in a fixed order and stop at the first miss, so only one missing view is
            // reported even if several are absent.
            TextView availabilityTitleLabel = ViewBindings.findChildViewById(rootView, R.id.availability_title_label);
            if (availabilityTitleLabel != null) {
                id = R.id.details_table;
                // A view with this id that is not a TableLayout fails with a ClassCastException
                // rather than the missing view message.
                TableLayout detailsTable = ViewBindings.findChildViewById(rootView, R.id.details_table);
                if (detailsTable != null) {
                    id = R.id.export_control_approval_label;
                    TextView exportControlApprovalLabel = ViewBindings.findChildViewById(rootView,
                            R.id.export_control_approval_label);
                    if (exportControlApprovalLabel != null) {
                        id = R.id.product_description_label;
                        TextView productDescriptionLabel = ViewBindings.findChildViewById(rootView,
                                R.id.product_description_label);
                        if (productDescriptionLabel != null) {
                            id = R.id.product_image_carousel;
                            // The carousel type comes from an external library, so a layout that
                            // places a different view class under this id fails here with a
                            // ClassCastException.
                            ImageCarousel productImageCarousel = ViewBindings.findChildViewById(rootView,
                                    R.id.product_image_carousel);
                            if (productImageCarousel != null) {
                                id = R.id.product_title_label;
                                TextView productTitleLabel = ViewBindings.findChildViewById(rootView,
                                        R.id.product_title_label);
                                if (productTitleLabel != null) {
                                    id = R.id.spares_and_support_label;
                                    TextView sparesAndSupportLabel = ViewBindings.findChildViewById(rootView,
                                            R.id.spares_and_support_label);
                                    if (sparesAndSupportLabel != null) {
                                        // The cast expects the layout root to be a LinearLayout;
                                        // any other root type throws ClassCastException even after
                                        // all children were found.
                                        return new FragmentItemProductBinding((LinearLayout) rootView,
                                                availabilityContent, availabilityTitleLabel, detailsTable,
                                                exportControlApprovalLabel, productDescriptionLabel,
                                                productImageCarousel, productTitleLabel, sparesAndSupportLabel);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If any of the required views are missing, throw a NullPointerException with an appropriate message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name of the first missing id, giving the package,
        // type and entry name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
