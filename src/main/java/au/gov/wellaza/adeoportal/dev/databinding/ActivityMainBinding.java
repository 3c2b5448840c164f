package au.gov.wellaza.adeoportal.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.gov.wellaza.adeoportal.dev.R;

import com.google.android.material.navigation.NavigationView;

/**
 * Layout bindings - Views that should be quickly accessible from code.
 *
 * @noinspection ALL, WeakerAccess, CanBeFinal
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * bind() casts the root to DrawerLayout, so the layout's top element must be one.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Binding of the included app_bar_main layout.
   */
  @NonNull
  public final AppBarMainBinding appBarMain;

  /**
   * The root view itself, which carries this id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Found below the root. A child of another class fails the cast in bind.
   */
  @NonNull
  public final NavigationView navView;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarMainBinding appBarMain,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.appBarMain = appBarMain;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each break leaves id naming the view that was not found, for the message below.
    missingId: {
      id = R.id.app_bar_main;
      // Searches the root's children and their subtrees, never the root itself. A root that is not
      // a ViewGroup yields null.
      View appBarMain = ViewBindings.findChildViewById(rootView, id);
      if (appBarMain == null) {
        break missingId;
      }
      // The included layout's root takes the id of the <include> tag.
      AppBarMainBinding binding_appBarMain = AppBarMainBinding.bind(appBarMain);

      // The root carries this id, so it is the root itself rather than a child.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a DrawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, binding_appBarMain, drawerLayout,
          navView);
    }
    // Gives the full resource name, such as package:id/nav_view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time rather than at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
