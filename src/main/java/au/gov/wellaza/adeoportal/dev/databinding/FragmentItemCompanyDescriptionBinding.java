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
 * Layout bindings - Views that should be quickly accessible from code.
 *
 * @noinspection ALL, WeakerAccess, CanBeFinal
 */
public final class FragmentItemCompanyDescriptionBinding implements ViewBinding {
  /**
   * bind() casts the root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named as the camel-case form of the id company_description_text.
   */
  @NonNull
  public final TextView companyDescriptionText;

  @NonNull
  public final TextView titleTextLabel;

  /**
   * Private: only bind builds one, after both text views have been found.
   */
  private FragmentItemCompanyDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView companyDescriptionText, @NonNull TextView titleTextLabel) {
    this.rootView = rootView;
    this.companyDescriptionText = companyDescriptionText;
    this.titleTextLabel = titleTextLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemCompanyDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemCompanyDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_item_company_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemCompanyDescriptionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each break leaves id naming the missing view for the message below.
    missingId: {
      id = R.id.company_description_text;
      // Searches the root's children, never the root itself. A root that is not a ViewGroup yields
      // null.
      TextView companyDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (companyDescriptionText == null) {
        break missingId;
      }

      id = R.id.title_text_label;
      TextView titleTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleTextLabel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new FragmentItemCompanyDescriptionBinding((LinearLayout) rootView,
          companyDescriptionText, titleTextLabel);
    }
    // Gives the full resource name, such as package:id/title_text_label.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time rather than at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
