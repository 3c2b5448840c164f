/*
 * Binds the cache-all screen's layout to typed fields: a button, a recency text, a progress bar
 * and a progress text. inflate builds the view tree from R.layout.fragment_cache_all and passes it
 * to bind, which finds each child by id and returns one binding holding them all. A missing child
 * stops bind with a NullPointerException, so no binding is ever built with an empty field. Callers
 * keep the binding and use getRoot() as the screen's view.
 */
package au.gov.wellaza.adeoportal.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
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
public final class FragmentCacheAllBinding implements ViewBinding {
  /**
   * bind() casts the root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cacheAllButton;

  @NonNull
  public final TextView cacheRecency;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressDescriptor;

  private FragmentCacheAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cacheAllButton, @NonNull TextView cacheRecency,
      @NonNull ProgressBar progressBar, @NonNull TextView progressDescriptor) {
    this.rootView = rootView;
    this.cacheAllButton = cacheAllButton;
    this.cacheRecency = cacheRecency;
    this.progressBar = progressBar;
    this.progressDescriptor = progressDescriptor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCacheAllBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no parent layout params to fill, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCacheAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cache_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCacheAllBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.cacheAllButton;
      // Searches the root's descendants by id, not the root view itself.
      Button cacheAllButton = ViewBindings.findChildViewById(rootView, id);
      if (cacheAllButton == null) {
        break missingId;
      }

      id = R.id.cacheRecency;
      TextView cacheRecency = ViewBindings.findChildViewById(rootView, id);
      if (cacheRecency == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressDescriptor;
      TextView progressDescriptor = ViewBindings.findChildViewById(rootView, id);
      if (progressDescriptor == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentCacheAllBinding((ConstraintLayout) rootView, cacheAllButton, cacheRecency,
          progressBar, progressDescriptor);
    }
    // id still holds the last id tried, which is the one not found; if only progressBar is absent,
    // id equals R.id.progressBar here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
