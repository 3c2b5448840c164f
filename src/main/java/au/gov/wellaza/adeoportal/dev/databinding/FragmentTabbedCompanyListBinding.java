/*
 * Holds direct references to the fourteen named child views of the tabbed company list layout,
 * plus its ConstraintLayout root. The inflate overloads load that layout and pass its root to
 * bind. bind looks up each child by id in a fixed order and either builds the binding from all of
 * them or throws on the first one that is absent, naming it. The resulting object only stores
 * these references and reads or changes nothing else.
 */
package au.gov.wellaza.adeoportal.dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import au.gov.wellaza.adeoportal.dev.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Layout bindings - Views that should be quickly accessible from code.
 *
 * @noinspection ALL, WeakerAccess, CanBeFinal
 */
public final class FragmentTabbedCompanyListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the supplied view to ConstraintLayout only after every child
   * lookup has succeeded, so a view of another class fails with ClassCastException just before
   * construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bookmarkToggle;

  @NonNull
  public final ConstraintLayout browseContainer;

  @NonNull
  public final ViewPager2 companyListPager;

  @NonNull
  public final ImageView imageViewHeroBanner;

  @NonNull
  public final TextView loadingTextLabel;

  @NonNull
  public final ConstraintLayout loadingView;

  @NonNull
  public final ConstraintLayout pageContent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView recentsToggle;

  @NonNull
  public final ConstraintLayout resultsContainer;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout textSearchResultsContainer;

  /**
   * Private, so instances come only from bind, which passes each argument only after a null check.
   */
  private FragmentTabbedCompanyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bookmarkToggle, @NonNull ConstraintLayout browseContainer,
      @NonNull ViewPager2 companyListPager, @NonNull ImageView imageViewHeroBanner,
      @NonNull TextView loadingTextLabel, @NonNull ConstraintLayout loadingView,
      @NonNull ConstraintLayout pageContent, @NonNull ProgressBar progressBar,
      @NonNull ImageView recentsToggle, @NonNull ConstraintLayout resultsContainer,
      @NonNull ConstraintLayout searchLayout, @NonNull SearchView searchView,
      @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout textSearchResultsContainer) {
    this.rootView = rootView;
    this.bookmarkToggle = bookmarkToggle;
    this.browseContainer = browseContainer;
    this.companyListPager = companyListPager;
    this.imageViewHeroBanner = imageViewHeroBanner;
    this.loadingTextLabel = loadingTextLabel;
    this.loadingView = loadingView;
    this.pageContent = pageContent;
    this.progressBar = progressBar;
    this.recentsToggle = recentsToggle;
    this.resultsContainer = resultsContainer;
    this.searchLayout = searchLayout;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.textSearchResultsContainer = textSearchResultsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated without layout params from a container and left
   * unattached.
   */
  @NonNull
  public static FragmentTabbedCompanyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabbedCompanyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root for
    // bind. When attachToParent is true, the root is then added manually, which needs a non-null
    // parent; otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tabbed_company_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabbedCompanyListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each lookup sets id first. A null result breaks out of this block, skipping the constructor
    // and leaving id naming the view that was not found.
    missingId: {
      // The order is fixed, so when several children are absent, only the earliest in this
      // sequence is reported.
      id = R.id.bookmark_toggle;
      ImageView bookmarkToggle = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkToggle == null) {
        break missingId;
      }

      id = R.id.browse_container;
      ConstraintLayout browseContainer = ViewBindings.findChildViewById(rootView, id);
      if (browseContainer == null) {
        break missingId;
      }

      id = R.id.company_list_pager;
      ViewPager2 companyListPager = ViewBindings.findChildViewById(rootView, id);
      if (companyListPager == null) {
        break missingId;
      }

      id = R.id.imageViewHeroBanner;
      ImageView imageViewHeroBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHeroBanner == null) {
        break missingId;
      }

      id = R.id.loadingTextLabel;
      TextView loadingTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextLabel == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ConstraintLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.page_content;
      ConstraintLayout pageContent = ViewBindings.findChildViewById(rootView, id);
      if (pageContent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recents_toggle;
      ImageView recentsToggle = ViewBindings.findChildViewById(rootView, id);
      if (recentsToggle == null) {
        break missingId;
      }

      id = R.id.results_container;
      ConstraintLayout resultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      id = R.id.search_layout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_search_results_container;
      ConstraintLayout textSearchResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (textSearchResultsContainer == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Swapping two of the same type,
      // such as the ConstraintLayout containers, would compile but bind fields to the wrong views.
      return new FragmentTabbedCompanyListBinding((ConstraintLayout) rootView, bookmarkToggle,
          browseContainer, companyListPager, imageViewHeroBanner, loadingTextLabel, loadingView,
          pageContent, progressBar, recentsToggle, resultsContainer, searchLayout, searchView,
          tabLayout, textSearchResultsContainer);
    }
    // For example, if the tabLayout child is missing, every lookup up to searchView succeeds, id
    // is R.id.tabLayout, and the message ends with a name of the form package:id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
