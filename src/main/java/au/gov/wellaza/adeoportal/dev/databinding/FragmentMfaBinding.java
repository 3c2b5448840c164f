/*
 * Binds the multi-factor confirmation layout to typed fields: a code text box, a confirm button
 * and a progress bar. inflate builds the tree from R.layout.fragment_mfa and passes it to bind,
 * which finds the three views by id and returns a binding only when all are present. A missing
 * view raises NullPointerException naming its resource; a root other than a ConstraintLayout fails
 * at the cast.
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
public final class FragmentMfaBinding implements ViewBinding {
  /**
   * bind() casts the root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText MFAConfirmationTextbox;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so bind is the only way to get a binding, and it passes only views it has found.
   */
  private FragmentMfaBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText MFAConfirmationTextbox, @NonNull Button confirmButton,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.MFAConfirmationTextbox = MFAConfirmationTextbox;
    this.confirmButton = confirmButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMfaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMfaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mfa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMfaBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.MFAConfirmationTextbox;
      // Searches the root's descendants by id, not the root view itself.
      EditText MFAConfirmationTextbox = ViewBindings.findChildViewById(rootView, id);
      if (MFAConfirmationTextbox == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentMfaBinding((ConstraintLayout) rootView, MFAConfirmationTextbox,
          confirmButton, progressBar);
    }
    // id still holds the last id tried, which is the one not found; if confirmButton is absent, id
    // equals R.id.confirmButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
