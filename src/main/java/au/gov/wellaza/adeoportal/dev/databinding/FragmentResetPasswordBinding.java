/*
 * Holds typed references to the reset-password screen's continue button, email field and loading
 * indicator under a ConstraintLayout root. inflate builds fragment_reset_password, may add it to a
 * parent, and passes it to bind. bind finds all three children by id before calling the private
 * constructor, so either every field is set or bind throws.
 */
package au.gov.wellaza.adeoportal.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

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
public final class FragmentResetPasswordBinding implements ViewBinding {
  /**
   * bind() casts the root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final EditText editTextTextEmailAddress;

  @NonNull
  public final ProgressBar loadingIndicator;

  /**
   * Private: only bind calls it, after each argument has been found non-null.
   */
  private FragmentResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonContinue, @NonNull EditText editTextTextEmailAddress,
      @NonNull ProgressBar loadingIndicator) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.editTextTextEmailAddress = editTextTextEmailAddress;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    // This only chooses whether addView runs; the parent given to inflate above already shaped the
    // root's layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Lookups run in button, email, indicator order, so when several ids are absent the message
    // names the first one in that order.
    missingId: {
      id = R.id.buttonContinue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.editTextTextEmailAddress;
      EditText editTextTextEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextEmailAddress == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only after all three lookups succeed, and it throws
      // if the root is another view type.
      return new FragmentResetPasswordBinding((ConstraintLayout) rootView, buttonContinue,
          editTextTextEmailAddress, loadingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, not a null return, so a mismatched layout
    // fails where the binding is made.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
