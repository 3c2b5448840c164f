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
 * View binding class for the fragment_item_text.xml layout.
 * It provides a convenient way to access the views in the layout file.
 * The class implements the ViewBinding interface, which provides methods
 * to inflate and bind the views in the layout file.
 * The class also provides a method to get the root view of the layout file.
 */
public final class FragmentItemTextBinding implements ViewBinding {
    /**
     * The root view of the fragment.
     * This is the top-level view that contains all other views in the layout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The TextView that displays the content text.
     * This is the main view for displaying text in the fragment.
     */
    @NonNull
    public final TextView contentText;

    /**
     * Constructor for FragmentItemTextBinding.
     * @param rootView The root linear layout of the fragment.
     * @param contentText The TextView that displays the content text.
     */
    private FragmentItemTextBinding(@NonNull LinearLayout rootView,
                                    @NonNull TextView contentText) {
        // Both fields are final and assigned once from bind.
        this.rootView = rootView;
        this.contentText = contentText;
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
     * Inflate the layout and create a new instance of FragmentItemTextBinding.
     * This method is typically used to create a new instance of the binding class.
     * @param inflater the LayoutInflater used to inflate the layout.
     * @return A new instance of FragmentItemTextBinding.
     */
    @NonNull
    public static FragmentItemTextBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false flag return a detached root.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout and create a new instance of FragmentItemTextBinding.
     * @param inflater the LayoutInflater used to inflate the layout.
     * @param parent the parent view to attach the inflated layout to.
     * If null, the inflated layout will not be attached to any parent view.
     * @param attachToParent A boolean indicating whether the inflated layout
     * should be attached to the parent view.
     * If true, the inflated layout will be added to the parent view.
     * If false, the inflated layout will not be added to any parent view.
     * @return A new instance of FragmentItemTextBinding.
     */
    @NonNull
    public static FragmentItemTextBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflate the layout using the provided LayoutInflater
        // and the fragment_item_text.xml layout resource.
        View root = inflater.inflate(R.layout.fragment_item_text, parent, false);
        // If attachToParent is true,
        // add the inflated view to the parent view.
        // If the parent is null, this will throw a NullPointerException.
        if (attachToParent) {
            // The inflater was called with false, so this is the only place the view is attached.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the views in the inflated layout to the fragment.
     * This method is responsible for finding the views
     * in the layout and assigning them to the corresponding variables.
     * @param rootView the root view of the inflated layout.
     * @return A new instance of FragmentItemTextBinding.
     */
    @NonNull
    public static FragmentItemTextBinding bind(@NonNull View rootView) {
        // It uses the findChildViewById() method to find the view by its ID.
        // If the view is missing, a NullPointerException is thrown.
        int id = R.id.contentText;
        // A view of another type under this id throws ClassCastException instead of reporting it
        // as missing.
        TextView contentText = ViewBindings.findChildViewById(rootView, id);
        if (contentText == null) {
            // getResourceName may throw Resources.NotFoundException before the message is built.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root must be a LinearLayout or this cast throws ClassCastException.
        return new FragmentItemTextBinding((LinearLayout) rootView, contentText);
    }
}
