package au.gov.wellaza.adeoportal.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.gov.wellaza.adeoportal.dev.R;

import java.util.Objects;

/**
 * FragmentItemSearchNoresultsBinding is a class that represents the layout for the "No Results" fragment.
 * It contains a LinearLayout that serves as the root view for the fragment.
 * The class implements the ViewBinding interface, which provides methods for inflating and binding the views.
 */
public final class FragmentItemSearchNoresultsBinding implements ViewBinding {
    /**
     * The root view of the fragment.
     * This is the LinearLayout that contains all the other views in the layout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Constructor for FragmentItemSearchNoresultsBinding.
     * This constructor is private to prevent instantiation from outside the class.
     * @param rootView The root view of the fragment, which is a LinearLayout.
     */
    private FragmentItemSearchNoresultsBinding(@NonNull LinearLayout rootView) {
        // This binding holds only the root; the layout has no child views that the binding
        // requires.
        this.rootView = rootView;
    }

    /**
     * Get the root view of the fragment.
     * @return The root view of the fragment, which is a LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // This returns the root passed to bind, as a LinearLayout.
        return rootView;
    }

    /**
     * Inflate the layout for the fragment.
     * @param inflater The LayoutInflater used to inflate the layout.
     * @return A new instance of FragmentItemSearchNoresultsBinding bound to the inflated view.
     */
    @NonNull
    public static FragmentItemSearchNoresultsBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the other inflate method with a null parent and false for attachToParent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout for the fragment.
     * If attachToParent is true, the inflated view is added to the parent view.
     *
     * @param inflater The LayoutInflater used to inflate the layout.
     * @param parent The parent view to which the inflated view will be added.
     * @param attachToParent If true, the inflated view is added to the parent view.
     * @return A new instance of FragmentItemSearchNoresultsBinding bound to the inflated view.
     */
    @NonNull
    public static FragmentItemSearchNoresultsBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // The layout is always inflated unattached; attachment, if requested, happens in the next
        // step.
        View root = inflater.inflate(R.layout.fragment_item_search_noresults, parent, false);
        if (attachToParent) {
            // A true flag with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind the root view of the layout to a new binding instance.
     * @param rootView The root view of the fragment.
     * @return A new instance of FragmentItemSearchNoresultsBinding bound to the root view.
     */
    @NonNull
    public static FragmentItemSearchNoresultsBinding bind(@NonNull View rootView) {
        // This reports a null root with the message "rootView" before the cast; no child views are
        // checked.
        Objects.requireNonNull(rootView, "rootView");
        // A root that is not a LinearLayout throws ClassCastException.
        return new FragmentItemSearchNoresultsBinding((LinearLayout) rootView);
    }
}
