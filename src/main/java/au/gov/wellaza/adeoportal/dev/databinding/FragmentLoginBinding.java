/*
 * Binds the sign-in layout's six views: username and password fields, sign-in, register and
 * reset-password buttons, and a loading bar. inflate turns R.layout.fragment_login into a view
 * tree and passes it to bind, which finds each view by id and returns a binding only once all six
 * are found. A missing view raises NullPointerException naming its resource. The binding holds
 * references only; it reads no text and sets no listeners.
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
public final class FragmentLoginBinding implements ViewBinding {
  /**
   * bind() casts the root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonResetPassword;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final Button login;

  @NonNull
  public final EditText password;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final EditText username;

  /**
   * Private, so bind is the only way to get a binding, and it passes only views it has found.
   */
  private FragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonResetPassword, @NonNull ProgressBar loading, @NonNull Button login,
      @NonNull EditText password, @NonNull Button registerButton, @NonNull EditText username) {
    this.rootView = rootView;
    this.buttonResetPassword = buttonResetPassword;
    this.loading = loading;
    this.login = login;
    this.password = password;
    this.registerButton = registerButton;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no parent layout params to fill, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.buttonResetPassword;
      // Searches the root's descendants by id, not the root view itself.
      Button buttonResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonResetPassword == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentLoginBinding((ConstraintLayout) rootView, buttonResetPassword, loading,
          login, password, registerButton, username);
    }
    // id still holds the last id tried, which is the one not found; if only username is absent, id
    // equals R.id.username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
