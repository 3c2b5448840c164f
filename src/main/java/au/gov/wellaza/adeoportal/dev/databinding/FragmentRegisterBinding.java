/*
 * Holds typed references to the register form's views (seven text fields, a progress bar and a
 * submit button) under a ConstraintLayout root. inflate builds the view tree from the
 * fragment_register layout, may add it to a parent, and then hands it to bind. bind finds every
 * child by id and only then calls the private constructor. If the layout lacks any of the nine
 * ids, bind throws rather than returning a partly filled binding, so every public field can be
 * used without a null check.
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
public final class FragmentRegisterBinding implements ViewBinding {
  /**
   * bind() casts the root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextCountryCode;

  @NonNull
  public final EditText editTextFirstName;

  @NonNull
  public final EditText editTextLastName;

  @NonNull
  public final EditText editTextPhoneNumber;

  @NonNull
  public final EditText editTextTextEmailAddress;

  @NonNull
  public final EditText editTextTextPassword;

  @NonNull
  public final EditText editTextTextRepeatPassword;

  /**
   * Typed as ProgressBar through the assignment in bind, so a view with this id of another type
   * makes bind throw ClassCastException instead of storing it.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final Button submitButton;

  /**
   * Private, so instances come only from bind, after each view argument has been found non-null.
   */
  private FragmentRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextCountryCode, @NonNull EditText editTextFirstName,
      @NonNull EditText editTextLastName, @NonNull EditText editTextPhoneNumber,
      @NonNull EditText editTextTextEmailAddress, @NonNull EditText editTextTextPassword,
      @NonNull EditText editTextTextRepeatPassword, @NonNull ProgressBar loading,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.editTextCountryCode = editTextCountryCode;
    this.editTextFirstName = editTextFirstName;
    this.editTextLastName = editTextLastName;
    this.editTextPhoneNumber = editTextPhoneNumber;
    this.editTextTextEmailAddress = editTextTextEmailAddress;
    this.editTextTextPassword = editTextTextPassword;
    this.editTextTextRepeatPassword = editTextTextRepeatPassword;
    this.loading = loading;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_ attributes are not turned into LayoutParams, since
    // LayoutInflater has no container type to build them for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    // attachToParent only decides whether addView runs; the parent was already passed to inflate
    // above, so its layout params are applied even when this is false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so a missing id throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // The labelled block sends every failed lookup to one shared error path below. id keeps the
    // last id tried, so the message names the view that failed. For example, if editTextLastName
    // is absent, id is R.id.editTextLastName when break leaves the block, and the two views
    // already found are dropped.
    missingId: {
      id = R.id.editTextCountryCode;
      // findChildViewById searches the views beneath rootView and returns null when none has the
      // id, which is what each break tests.
      EditText editTextCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (editTextCountryCode == null) {
        break missingId;
      }

      id = R.id.editTextFirstName;
      EditText editTextFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editTextFirstName == null) {
        break missingId;
      }

      id = R.id.editTextLastName;
      EditText editTextLastName = ViewBindings.findChildViewById(rootView, id);
      if (editTextLastName == null) {
        break missingId;
      }

      id = R.id.editTextPhoneNumber;
      EditText editTextPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhoneNumber == null) {
        break missingId;
      }

      id = R.id.editTextTextEmailAddress;
      EditText editTextTextEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextEmailAddress == null) {
        break missingId;
      }

      id = R.id.editTextTextPassword;
      EditText editTextTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextPassword == null) {
        break missingId;
      }

      id = R.id.editTextTextRepeatPassword;
      EditText editTextTextRepeatPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextRepeatPassword == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new FragmentRegisterBinding((ConstraintLayout) rootView, editTextCountryCode,
          editTextFirstName, editTextLastName, editTextPhoneNumber, editTextTextEmailAddress,
          editTextTextPassword, editTextTextRepeatPassword, loading, submitButton);
    }
    // getResourceName turns the int id into its full package:type/name form, so the message is
    // readable instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
