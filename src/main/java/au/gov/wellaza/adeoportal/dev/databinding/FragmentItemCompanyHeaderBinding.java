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
 * Layout bindings - Views that should be quickly accessible from code.
 *
 * @noinspection ALL, WeakerAccess, CanBeFinal
 */
public final class FragmentItemCompanyHeaderBinding implements ViewBinding {
  /**
   * bind() casts the root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field is found below the root. A view of another class fails the cast in bind.
   */
  @NonNull
  public final TextView companyCapabilitiesList;

  @NonNull
  public final ImageView companyImage;

  /**
   * Private: only bind builds one, after both views have been found.
   */
  private FragmentItemCompanyHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView companyCapabilitiesList, @NonNull ImageView companyImage) {
    this.rootView = rootView;
    this.companyCapabilitiesList = companyCapabilitiesList;
    this.companyImage = companyImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemCompanyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemCompanyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_item_company_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemCompanyHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each break leaves id naming the missing view for the message below.
    missingId: {
      id = R.id.companyCapabilitiesList;
      // Searches the root's children, never the root itself. A root that is not a ViewGroup yields
      // null.
      TextView companyCapabilitiesList = ViewBindings.findChildViewById(rootView, id);
      if (companyCapabilitiesList == null) {
        break missingId;
      }

      id = R.id.companyImage;
      // The inferred type is cast at assignment, so a non-ImageView here throws
      // ClassCastException.
      ImageView companyImage = ViewBindings.findChildViewById(rootView, id);
      if (companyImage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentItemCompanyHeaderBinding((ConstraintLayout) rootView,
          companyCapabilitiesList, companyImage);
    }
    // Gives the full resource name, such as package:id/companyImage.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time rather than at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
