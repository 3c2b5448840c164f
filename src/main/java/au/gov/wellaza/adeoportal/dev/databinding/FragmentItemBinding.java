/*
 * Binds the list row layout R.layout.fragment_item to typed fields: a text, expand and favourites
 * images, a loading indicator and two border frames. inflate builds the row, attaching it only
 * when asked, and bind then looks up all six children by id in a fixed order. A binding is
 * returned only once every child is found; a missing one raises NullPointerException naming its
 * resource, and a root of the wrong type raises ClassCastException at the cast. getRoot() gives
 * the row's top LinearLayout.
 */
package au.gov.wellaza.adeoportal.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
public final class FragmentItemBinding implements ViewBinding {
  /**
   * bind() casts the root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never null once built, since bind constructs the binding only after every lookup has
   * succeeded.
   */
  @NonNull
  public final FrameLayout bottomEdgeBorder;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final ImageView favouritesButton;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final FrameLayout rightEdgeBorder;

  /**
   * Private, so bind is the only way to get a binding, and it passes only views it has found.
   */
  private FragmentItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bottomEdgeBorder,
      @NonNull TextView content, @NonNull ImageView expandButton,
      @NonNull ImageView favouritesButton, @NonNull ProgressBar loadingIndicator,
      @NonNull FrameLayout rightEdgeBorder) {
    this.rootView = rootView;
    this.bottomEdgeBorder = bottomEdgeBorder;
    this.content = content;
    this.expandButton = expandButton;
    this.favouritesButton = favouritesButton;
    this.loadingIndicator = loadingIndicator;
    this.rightEdgeBorder = rightEdgeBorder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no parent layout params to fill, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.bottomEdgeBorder;
      // Searches the root's descendants by id, not the root view itself.
      FrameLayout bottomEdgeBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomEdgeBorder == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.expandButton;
      ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.favouritesButton;
      ImageView favouritesButton = ViewBindings.findChildViewById(rootView, id);
      if (favouritesButton == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.rightEdgeBorder;
      FrameLayout rightEdgeBorder = ViewBindings.findChildViewById(rootView, id);
      if (rightEdgeBorder == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new FragmentItemBinding((LinearLayout) rootView, bottomEdgeBorder, content,
          expandButton, favouritesButton, loadingIndicator, rightEdgeBorder);
    }
    // id still holds the last id tried, which is the one not found; if content is absent, id
    // equals R.id.content and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
