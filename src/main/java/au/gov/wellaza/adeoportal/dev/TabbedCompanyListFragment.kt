/*
 * Hosts the company list screen: a pager with category and capability tabs, a recents or bookmarks
 * overlay, and a text-search results panel, with exactly one of the three containers visible at a
 * time. Two state fields, the search mode and the screen mode, change only through
 * transitionState, and manageState reads them to set visibility, load lists or start a search, and
 * swap the toggle icons. The child result fragments are kept as fields and reused, including after
 * a restore, through a fragment factory set in onCreate. One scroll listener, shared by the lists,
 * hides the keyboard whenever a list scrolls vertically.
 */
package au.gov.wellaza.adeoportal.dev

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.SearchView

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOAPI
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import au.gov.wellaza.adeoportal.dev.data.model.CompanyListItem
import au.gov.wellaza.adeoportal.dev.databinding.FragmentTabbedCompanyListBinding
import au.gov.wellaza.adeoportal.dev.ui.CompanyListItemType
import au.gov.wellaza.adeoportal.dev.ui.CompanyListPagerAdapter

import com.google.android.material.tabs.TabLayoutMediator

import kotlin.math.abs

class TabbedCompanyListFragment : Fragment(), HandlesCapabilitySelection, HandlesLoadingAnimation, ShowsCapability {

    companion object {
        /**
         * Argument key for a capability UUID string; when present, onViewCreated asks the pager
         * adapter to find that capability shortly after the view is built.
         */
        const val CAPABILITY_EXTRA_UUID = "CAPABILITY_UUID"
    }

    /**
     * Set in onCreateView; because it is lateinit, calling manageState, BeginLoading or EndLoading
     * before the view exists throws.
     */
    private lateinit var binding: FragmentTabbedCompanyListBinding
    /**
     * These two are set in onViewCreated, so selectCapability and findCapability need the view to
     * have been created first.
     */
    private lateinit var pageCollectionAdapter: CompanyListPagerAdapter
    private lateinit var viewPager: ViewPager2

    /**
     * screenState wins over searchState in manageState: while an overlay is open, the search mode
     * only decides nothing on its own.
     */
    private var searchState = SearchState.Browse
    private var screenState = ScreenState.Browse
    /**
     * Last submitted query, reset to empty when the box is cleared; typing alone never changes it,
     * so it serves both as the search query and as the recents/bookmarks filter.
     */
    private var searchText = ""

    /**
     * Must stay declared above the two fragments below, because their initializers pass it in and
     * Kotlin initializes properties in declaration order.
     */
    private var scrollListener = CompanyListScrollListener {
        hideKeyboard()
    }

    // Navigation fragments
    var recentsAndBookmarksFragment = RecentsAndBookmarksFragment(scrollListener)
    /**
     * The factory in onCreate returns these same instances, so results set here reach the
     * fragments the system restores.
     */
    var textSearchResultFragment = SearchResultFragment(scrollListener)

    /**
     * Hides the soft keyboard for whichever view has focus; does nothing if the view is gone, the
     * fragment is detached or nothing is focused.
     */
    fun hideKeyboard() {
        view?.let { activity?.let {
            val focus = activity?.currentFocus
            focus?.let { focusedView ->
                val imm = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
            }
        } }
    }

    /**
     * A non-null screen state toggles: choosing the open overlay again closes it, e.g. Recents
     * then Recents gives Browse, while Recents then Bookmarks gives Bookmarks. A non-null search
     * state is set as given, null leaves either state as it is, and the view is refreshed on every
     * call.
     */
    fun transitionState(screenStateTo: ScreenState?, searchStateTo: SearchState?) {

        screenStateTo?.let {
            if(this.screenState == it) {
                this.screenState = ScreenState.Browse
            } else {
                this.screenState = it
            }
        }
        searchStateTo?.let {
            this.searchState = it
        }

        manageState()
    }
    fun manageState() {

        // Search results show only when no overlay is open; with Recents or Bookmarks open, the
        // query filters that list instead and no request is sent.
        if(this.searchState == SearchState.Search && this.screenState == ScreenState.Browse) {
            // Search result

            binding.resultsContainer.visibility = View.GONE
            binding.browseContainer.visibility = View.GONE
            binding.textSearchResultsContainer.visibility = View.VISIBLE

            // Clears the old results with the last flag true before the request; each answer calls
            // setResults again with false.
            textSearchResultFragment.setResults(ArrayList(), searchText, null, true)
            // An answer to an older query, arriving after a newer one was sent, is dropped.
            val query = searchText
            ADEOAPI.searchCompanies(query, { results ->
                if (query == searchText) textSearchResultFragment.setResults(results, query, null, false)
            }, {
                // On a failed request the search runs over the session's local data, and
                // ADEOSession.allCached is passed along with those results.
                exception ->
                if (query == searchText) {
                    val localResult = ADEOSession.performOfflineSearch(query)
                    textSearchResultFragment.setResults(localResult, query, ADEOSession.allCached,false)
                }
            })


        } else if(this.screenState != ScreenState.Browse) {
            // Specific item chosen

            binding.resultsContainer.visibility = View.VISIBLE
            binding.browseContainer.visibility = View.GONE
            binding.textSearchResultsContainer.visibility = View.GONE

            if(this.screenState == ScreenState.Recents) {

                // Null names and UUIDs become empty strings, and missing user details give an
                // empty list; the other constructor arguments are the same for every row.
                val list : List<CompanyListItem> = ADEOSession.userDetails?.recentCompanies ?.map() { it -> CompanyListItem(it.companyName ?: "", 1, null, false, it.companyUUID ?: "") } ?: ArrayList()

                recentsAndBookmarksFragment.setList(list)

            } else if (this.screenState == ScreenState.Bookmarks) {
                val list : List<CompanyListItem> = ADEOSession.userDetails?.favouriteCompanies ?.map() { it -> CompanyListItem(it.companyName ?: "", 1, null, false, it.companyUUID ?: "") } ?: ArrayList()

                recentsAndBookmarksFragment.setList(list)
            }

            // Applied after setList so the newly set list is filtered by the current search text.
            recentsAndBookmarksFragment.setFilter(searchText)
        } else  {
            // Neither a search nor an overlay is active, so the category/capability pager is
            // shown.
            binding.browseContainer.visibility = View.VISIBLE
            binding.resultsContainer.visibility = View.GONE
            binding.textSearchResultsContainer.visibility = View.GONE
        }


        // Fix up toggle
        binding.apply {
            // Each toggle shows its selected icon only while its own overlay is open, so at most
            // one is highlighted.
            if(screenState == ScreenState.Bookmarks) {
                this.bookmarkToggle.setImageDrawable(AppCompatResources.getDrawable(this@TabbedCompanyListFragment.requireContext(),
                    R.drawable.bookmark_selected
                ))
            } else {
                this.bookmarkToggle.setImageDrawable(AppCompatResources.getDrawable(this@TabbedCompanyListFragment.requireContext(),
                    R.drawable.bookmark_unselected
                ))
            }

            if(screenState == ScreenState.Recents) {
                this.recentsToggle.setImageDrawable(AppCompatResources.getDrawable(this@TabbedCompanyListFragment.requireContext(),
                    R.drawable.recents_selected
                ))
            } else {
                this.recentsToggle.setImageDrawable(AppCompatResources.getDrawable(this@TabbedCompanyListFragment.requireContext(),
                    R.drawable.recents_unselected
                ))
            }
        }
    }


    enum class SearchState {
        Browse, Search
    }

    enum class ScreenState {
        Browse, Recents, Bookmarks
    }

    /**
     * Calls func for any vertical movement in either direction; horizontal-only scrolling, where
     * dy is 0, does nothing.
     */
    class CompanyListScrollListener(val func : () -> Unit): RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (abs(dy) > 0) {
                this.func()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Children the system restores, e.g. after a rotation, get this screen's collaborators: the
        // result fragments are its own fields, and the pager shows restored tabs without asking its
        // adapter, so a capability chosen in one goes where the adapter would send it: to the
        // capability tab (the other tab ignores it) and to this screen.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment = when (className) {
                RecentsAndBookmarksFragment::class.java.name -> recentsAndBookmarksFragment
                SearchResultFragment::class.java.name -> textSearchResultFragment
                // The wrapper hands a selection to every MultiLevelListItemFragment currently held
                // by this manager, then to this screen.
                MultiLevelListItemFragment::class.java.name -> MultiLevelListItemFragment(scrollListener, object : HandlesCapabilitySelection {
                    override fun selectCapability(capability: CompanyListItem) {
                        childFragmentManager.fragments.filterIsInstance<MultiLevelListItemFragment>().forEach { it.selectCapability(capability) }
                        this@TabbedCompanyListFragment.selectCapability(capability)
                    }
                }, this@TabbedCompanyListFragment)
                else -> super.instantiate(classLoader, className)
            }
        }
        // The factory is set before this call because super.onCreate is where saved child
        // fragments are recreated; set afterwards, the default factory would build them instead.
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        pageCollectionAdapter = CompanyListPagerAdapter(this, scrollListener, this, this, this)
        viewPager = binding.companyListPager
        viewPager.adapter = pageCollectionAdapter
        // Keeps pages up to two positions from the current one alive instead of letting the pager
        // drop them.
        viewPager.offscreenPageLimit = 2
        val tabLayout = binding.tabLayout

        // Titles come from matching the position against the enum values; any other position gets
        // a blank title.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            // Title each tab here
            tab.text = when(position) {
                CompanyListItemType.Category.value -> {
                    getString(R.string.tab_category)
                }
                CompanyListItemType.Capability.value -> {
                    getString(R.string.tab_capability)
                }
                else -> ""
            }
        }.attach()



        binding.apply {

            // Recents and bookmarks toggles
            bookmarkToggle.setOnClickListener() {
                transitionState(ScreenState.Bookmarks, null)
            }

            recentsToggle.setOnClickListener() {
                transitionState(ScreenState.Recents, null)
            }

            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Empty text returns to browse and anything else enters search; returning false
                // also lets SearchView run its default submit handling.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    searchText = query ?: ""

                    if ((query ?: "") == "") {
                        transitionState(null, SearchState.Browse)
                    } else {
                        transitionState(null, SearchState.Search)
                    }

                    return false
                }

                // Only clearing the box changes state; new text waits for a submit before anything
                // is searched. Returning true marks the change as handled.
                override fun onQueryTextChange(newText: String?): Boolean {
                    if ((newText ?: "") == "") {
                        searchText = ""
                    }


                    if ((newText ?: "") == "") {
                        transitionState(null, SearchState.Browse)
                    }

                    return true
                }
            })
        }

        // We were asked to go somewhere
        if(arguments != null && requireArguments().containsKey(CAPABILITY_EXTRA_UUID)) {
            // Runs 100 ms after the view is built, on the main thread; if the activity is gone by
            // then nothing happens. The argument is read again at that point, and a non-string
            // value is ignored.
            Handler().postDelayed({
                this.activity?.runOnUiThread {
                    var capId = arguments?.get(CAPABILITY_EXTRA_UUID) as? String
                    if (capId != null) {
                        pageCollectionAdapter.findCapability(capId)
                    }
                }
            }, 100)

        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentTabbedCompanyListBinding.inflate(inflater)
        val view = binding.root

        // After a restore the factory has already returned these same instances and the manager
        // holds them, so they are not added twice; adding an added fragment throws. The commits
        // run later, once the returned view holds the containers.
        if(!recentsAndBookmarksFragment.isAdded) {
            childFragmentManager.beginTransaction()?.let {
                it.add(R.id.results_container, recentsAndBookmarksFragment)
                it.commit()
            }
        }

        if(!textSearchResultFragment.isAdded) {
            childFragmentManager.beginTransaction()?.let {
                it.add(R.id.text_search_results_container, textSearchResultFragment)
                it.commit()
            }
        }

        // Applies the current states to the new view; the fields outlive the view, so a recreated
        // view shows the same panel, and an active search is sent again.
        manageState()

        return view
    }

    /**
     * Only switches to the capability tab, with animation; for restored pages, the wrapper in
     * onCreate passes the item to the list fragments before calling this.
     */
    override fun selectCapability(capability: CompanyListItem) {
        // We've selected a capability in the category list
        // Send it to the viewpager
        viewPager.setCurrentItem(CompanyListItemType.Capability.value, true)
    }

    override fun findCapability(uuid: String) {
        // Someone elsewhere selected a capability
        // So switch to that tab
        viewPager.setCurrentItem(CompanyListItemType.Capability.value, true)
    }

    /**
     * Both loading methods post to the UI thread, so they can be called from any thread; they swap
     * the loading view and page content and do nothing once the activity is gone.
     */
    override fun BeginLoading() {
        activity?.runOnUiThread {
            binding.apply {
                loadingView.visibility = View.VISIBLE
                pageContent.visibility = View.GONE
            }
        }
    }

    override fun EndLoading() {
        activity?.runOnUiThread {
            binding.apply {
                loadingView.visibility = View.GONE
                pageContent.visibility = View.VISIBLE
            }
        }
    }
}
