package au.gov.wellaza.adeoportal.dev

import android.view.View
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOAPI
import au.gov.wellaza.adeoportal.dev.api.model.ADEOUserDetail
import org.robolectric.Shadows.shadowOf

/** The signed-in catalogue as the tests drive it: tabs, rows, taps and the search field. */
class CatalogueScreen(val activity: MainActivity) {
    /**
     * Resolved once at construction, so it stays bound to the activity passed in.
     */
    val nav: NavController = activity.findNavController(R.id.nav_host_fragment_content_main)

    /**
     * Two levels down: the nav host's shown fragment, then that fragment's own shown child. The
     * cast throws unless the catalogue tabs are the current destination.
     */
    val home: TabbedCompanyListFragment
        get() = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment as TabbedCompanyListFragment

    val pager: ViewPager2 get() = activity.findViewById(R.id.company_list_pager)
    val bookmarks: RecyclerView get() = home.recentsAndBookmarksFragment.view as RecyclerView
    val searchResults: RecyclerView get() = home.textSearchResultFragment.view as RecyclerView
    val details: RecyclerView get() = activity.findViewById(R.id.company_details_list)

    /** The list of catalogue tab [index] (0 category, 1 capability). */
    fun tab(index: Int): RecyclerView =
        (home.childFragmentManager.findFragmentByTag("f$index") as MultiLevelListItemFragment).recyclerView

    /** The titles of the rows the list shows now, in order. */
    fun titles(list: RecyclerView): List<String> =
        (0 until count(list)).map { row(list, it).findViewById<TextView>(R.id.content).text.toString() }

    /**
     * Settles first so pending adapter changes are counted.
     */
    fun count(list: RecyclerView): Int { settle(list); return list.adapter!!.itemCount }

    /**
     * findViewByPosition only finds rows that are laid out, so the row is scrolled to and laid out
     * first. A position past the end throws on the !!.
     */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        settle(list)
        return list.layoutManager!!.findViewByPosition(position)!!
    }

    /**
     * Duplicate titles resolve to the first match. The failure message lists every title the list
     * shows.
     */
    fun row(list: RecyclerView, title: String): View {
        val position = titles(list).indexOf(title)
        check(position >= 0) { "No row $title in ${titles(list)}" }
        return row(list, position)
    }

    /** The drawable resource that image view [id] under [view] shows. */
    fun icon(view: View, id: Int) = shadowOf(view.findViewById<ImageView>(id).drawable).createdFromResId

    /** Taps a row's title: opens a company, or selects a capability. */
    fun tap(list: RecyclerView, title: String) = row(list, title).findViewById<View>(R.id.content).performClick()

    /** Taps a row's expand button and waits for the rows below it to come or go. */
    fun toggle(list: RecyclerView, title: String) {
        // The wait below compares against this count. Toggling a row that adds or removes no rows
        // times out.
        val before = count(list)
        row(list, title).findViewById<View>(R.id.expandButton).performClick()
        TestHost.waitFor("$title to expand or collapse") { count(list) != before }
    }

    /** Submits [text] in the search field and waits for the answer. */
    fun search(text: String) {
        // Passing true submits the query as well as setting it.
        activity.findViewById<SearchView>(R.id.searchView).setQuery(text, true)
        TestHost.waitFor("search results for $text") {
            // Done only when the first row is a real result, not the loading cell. An empty answer
            // that shows no row times out.
            count(searchResults) > 0 &&
                searchResults.adapter!!.getItemViewType(0) != TextSearchResultAdapter.cellType.LOADING.ordinal
        }
    }

    fun openDetails(list: RecyclerView, title: String) {
        tap(list, title)
        TestHost.waitFor("$title's details") { nav.currentDestination?.id == R.id.nav_company_details }
        settle(details)
    }

    fun back(to: Int = R.id.nav_home) {
        activity.onBackPressedDispatcher.onBackPressed()
        TestHost.waitFor("back") { nav.currentDestination?.id == to }
    }

    /** The started activity's intent after [tap], if any. */
    fun startedBy(tap: () -> Unit) = tap().let { shadowOf(activity).nextStartedActivity }

    /**
     * Runs queued main-thread work, then measures and lays the list out at a fixed 1080 by 1920.
     * Without the layout pass the layout manager holds no child views to find.
     */
    fun settle(list: RecyclerView) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    companion object {
        /** A kept session launched to the catalogue. */
        fun open() = CatalogueScreen(TestHost.signedIn().get())

        /** Waits until no request has been running for half a second and their answers are handled. */
        fun quiet() {
            // The start of the quiet period is reset whenever any call is running or queued. The
            // wait only ends after more than 500 ms with none.
            val dispatcher = ADEOAPI.HTTPClient.dispatcher()
            var since = System.currentTimeMillis()
            TestHost.waitFor("the requests to finish") {
                if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) since = System.currentTimeMillis()
                System.currentTimeMillis() - since > 500
            }
        }

        /** The signed-in user's record as the server has it now. */
        fun serverUser(): ADEOUserDetail {
            var user: ADEOUserDetail? = null
            // The error callback rethrows, so a failed request fails the test instead of timing
            // out. Only the first user of the answer is kept.
            ADEOAPI.getUserDetails({ user = it.first() }, { throw it })
            TestHost.waitFor("the user's record") { user != null }
            return user!!
        }
    }
}
