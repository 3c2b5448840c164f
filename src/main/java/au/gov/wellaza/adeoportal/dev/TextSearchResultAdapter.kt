/*
 * Lists company search results together with status rows: a loading row, an optional offline
 * warning at the top and a no-results row. setResults stores the results and flags, logs a search
 * event and redraws. getItemViewType and getItemCount derive the row layout from those flags, and
 * onBindViewHolder shifts positions past the warning row. A result row shows a window of about 24
 * words around the first word that matches the query, with the match tinted. Tapping a result
 * hands its company UUID to the delegate.
 */
package au.gov.wellaza.adeoportal.dev

import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import au.gov.wellaza.adeoportal.dev.api.analytics.AnalyticsHandler
import au.gov.wellaza.adeoportal.dev.api.analytics.SearchAnalyticsEvent
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompanySearchResult
import au.gov.wellaza.adeoportal.dev.databinding.FragmentItemSearchLoadingBinding
import au.gov.wellaza.adeoportal.dev.databinding.FragmentItemSearchNoresultsBinding
import au.gov.wellaza.adeoportal.dev.databinding.FragmentItemSearchWarningBinding
import au.gov.wellaza.adeoportal.dev.databinding.FragmentItemTextSearchResultBinding
import au.gov.wellaza.adeoportal.dev.ui.theme.ThemeService

class TextSearchResultAdapter(private val delegate: ReceivesSelection) :
    RecyclerView.Adapter<TextSearchResultAdapter.ViewHolder>() {
    var values: List<ADEOCatalogueCompanySearchResult> = ArrayList()
    var queryString: String = ""
    private var loading = true
    /**
     * Null means no warning row is shown; true or false picks which offline text it shows.
     */
    private var allDataCached: Boolean? = null
    private var noResults = false

    /**
     * Each constant's ordinal is the view type number passed between getItemViewType and
     * onCreateViewHolder.
     */
    enum class cellType () {
        LOADING,
        NORESULTS,
        WARNING,
        STANDARD
    }

    fun setResults(searchResults: List<ADEOCatalogueCompanySearchResult>, forQuery: String, allDataCached: Boolean? = null, loading: Boolean) {
        this.values = searchResults
        queryString = forQuery
        this.allDataCached = allDataCached
        this.loading = loading
        // The no-results row appears only once loading is finished and the list is empty.
        this.noResults = !loading && searchResults.size == 0

        // log to analytics
        AnalyticsHandler.append(SearchAnalyticsEvent(queryString))
        notifyDataSetChanged()
    }

    /**
     * Holds a plain ViewBinding, so each bind method casts to its own binding type and must only
     * be called on a holder created for that view type.
     */
    inner class ViewHolder(private val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {


        fun bindResult(bindContent: ADEOCatalogueCompanySearchResult) {
            with((binding as FragmentItemTextSearchResultBinding)) {
                this.root.setOnClickListener {
                    // A result with a null companyUUID ignores taps.
                    bindContent.companyUUID?.let { uuid -> this@TextSearchResultAdapter.delegate.itemSelected(uuid) }
                }
                companyNameTextView.text = bindContent.companyName

                // flags are only accepted from API 24 onwards
                val plainStr = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(bindContent.matchingString, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(bindContent.matchingString)
                // split by words then reduce to only what we think is relevant (esp. on phones)
                val spl = plainStr.split(" ")

                // index of the first word containing the query term
                val relevantWordIdx = spl.map { it.lowercase() }.indexOfFirst { it.contains(queryString.lowercase()) }

                // the approximate no. of words to display
                val displayCount = 24

                // the max number of words shown before the matching word
                val numPreGap = 12

                // find range centred on the term match index
                val okBound = Math.max(relevantWordIdx - numPreGap, 0)
                // The reach keeps the window at 24 words when the list is long enough. A match at
                // word 20 gives bound 8 and reach 32, so 12 words come before it. A match at word
                // 3 gives bound 0 and reach 24. No match (-1) gives bound 0 and reach 24, which is
                // the first 24 words.
                val okReach = Math.min((displayCount - (relevantWordIdx - okBound)) + relevantWordIdx, spl.size)

                // join the words in that range back together
                val str = spl.subList(okBound, okReach).reduce { acc, s ->  "$acc $s"}

                // highlight the query term
                val ss = SpannableString(str)
                if(relevantWordIdx > -1) {
                    // Finds the first case-insensitive occurrence in the joined window and tints
                    // queryString.length characters from there.
                    val loc = str.lowercase().indexOf(queryString.lowercase())
                    ss.setSpan(ForegroundColorSpan(ThemeService.theme.tintColor), loc, (loc + queryString.length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                matchStringTextView.text = ss
            }
        }

        fun bindWarning() {
            with((binding as FragmentItemSearchWarningBinding)) {
                // bindWarning is only called when allDataCached is non-null, so the empty branch
                // leaves the text as inflated.
                when(this@TextSearchResultAdapter.allDataCached) {
                    true -> warningTextDescription.text = "Your device is currently offline and the displayed search results may be incomplete or out of date."
                    false -> warningTextDescription.text = "Your device is currently offline and the displayed search results may be incomplete or out of date.  You may not be able to view all catalogue listings if you have not previously downloaded them to your device."
                    else -> {

                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // A view type outside the four ordinals throws.
        return when  {
            viewType == cellType.LOADING.ordinal -> {
                ViewHolder(
                    FragmentItemSearchLoadingBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            viewType == cellType.NORESULTS.ordinal -> {
                ViewHolder(
                    FragmentItemSearchNoresultsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            viewType == cellType.STANDARD.ordinal -> {
                ViewHolder(
                    FragmentItemTextSearchResultBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            viewType == cellType.WARNING.ordinal -> {
                ViewHolder(
                    FragmentItemSearchWarningBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                throw Exception("Unknown view type")
            }
        }
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The loading row has no data to bind.
        if(loading) {
            return
        }

        // The warning row takes position 0 and pushes results down by one, so position 1 binds
        // values[0].
        if(allDataCached != null && position == 0) {
            holder.bindWarning()
        } else {
            // The no-results row is static.
            if(noResults) {
                return
            }
            holder.bindResult(this.values[position - if(allDataCached == null) { 0 } else { 1 }])
        }
    }

    /**
     * Three results with a warning and loading finished give 3 + 1 = 4 rows. An empty list that is
     * still loading and has a warning gives 2 rows, and getItemViewType makes both of them loading
     * rows.
     */
    override fun getItemCount(): Int = values.size + (if(allDataCached != null) { 1 } else { 0 }) + (if(loading) { 1 } else { 0 }) + (if(noResults) { 1 } else { 0 })

    override fun getItemViewType(position: Int): Int {
        // The order sets precedence: loading overrides every row, then the warning at position 0,
        // then no-results.
        return when {
            loading -> cellType.LOADING.ordinal
            allDataCached != null && position == 0 -> cellType.WARNING.ordinal
            noResults -> cellType.NORESULTS.ordinal
            else -> cellType.STANDARD.ordinal
        }
    }
}
