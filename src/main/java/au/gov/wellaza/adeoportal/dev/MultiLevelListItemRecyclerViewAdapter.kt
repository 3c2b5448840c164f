/*
 * Shows a flat list of company items at several nesting levels, where an item's descendants are
 * the items that follow it with a greater level. The constructor and setItems wrap each item in a
 * BindingItem holding its index in the full list (allItems), while listItems holds the subset
 * actually shown. setFilter and expandAndRefreshTopLevelItem rebuild that subset and redraw every
 * row. Each ViewHolder styles its row by level and asks ADEOSession for level 1 bookmarks. To
 * expand or collapse a row it scans allItems on a background thread, calls the listener there, and
 * then splices listItems on the UI thread.
 */
package au.gov.wellaza.adeoportal.dev

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import au.gov.wellaza.adeoportal.dev.data.model.CompanyListItem
import au.gov.wellaza.adeoportal.dev.databinding.FragmentItemBinding
import au.gov.wellaza.adeoportal.dev.ui.theme.ThemeService
import kotlin.math.min

/**
 * [RecyclerView.Adapter] that can display several levels of data in a list.
 *
 * Top level elements are expandable to show the item at the next level of detail.
 *
 * @property values The data to display
 * @property clickListener A class to notify when an element is selected
 * @property context the activity context in which the list is being shown
 * @property hideExpand if true, hide the "Expand" button for each item (default: false)
 */
class MultiLevelListItemRecyclerViewAdapter(
        private val values: List<CompanyListItem>,
        private val clickListener: ItemClickListener,
        private val context: Context?,
        private val hideExpand: Boolean = false
) : RecyclerView.Adapter<MultiLevelListItemRecyclerViewAdapter.ViewHolder>() {

    /**
     * Every item passed in, in order; a row's descendants are the run of following entries whose
     * level is greater than its own.
     */
    private var allItems: List<BindingItem>
    /**
     * The rows shown, in display order; adapter positions index into this list, so each change to
     * it is followed by a notify call.
     */
    private var listItems: ArrayList<BindingItem>

    /**
     * actualIndex is the item's position in allItems, which lets expand and collapse find a shown
     * row's descendants even after filtering has shifted positions.
     */
    inner class BindingItem(val listItem: CompanyListItem, val actualIndex: Int)

    init {
        allItems = values.mapIndexed { index, value -> BindingItem(value, index) }
        // At start only items whose shouldDisplay is true are shown.
        listItems = ArrayList(allItems.filter { it.listItem.shouldDisplay })
    }

    fun setItems(to: List<CompanyListItem>) {
        allItems = to.mapIndexed { index, value -> BindingItem(value, index) }
        // Unlike the constructor, this shows every new item regardless of shouldDisplay, and any
        // earlier filter is dropped.
        listItems = ArrayList(allItems)
        notifyDataSetChanged()
    }

    fun setFilter(filter: String?) {
        if (filter == null) {
            // A null filter shows every item, including those whose shouldDisplay is false.
            listItems = ArrayList(allItems)
        } else {
            listItems =
                ArrayList(allItems.filter {
                    // Case-insensitive substring match on the title, with shouldDisplay not
                    // checked; for example, filter "ab" keeps "Cable".
                    it.listItem.title.lowercase().contains(filter.lowercase())
                })
        }
        notifyDataSetChanged()
    }

    fun expandAndRefreshTopLevelItem(item: CompanyListItem): Int {
        // Only the first level 0 entry with the same uuid is marked expanded; if none matches, the
        // shown list is still rebuilt from shouldDisplay.
        allItems.firstOrNull { it.listItem.uuid == item.uuid && it.listItem.level == 0 }?.listItem?.expanded =
            true
        listItems = ArrayList(allItems.filter { it.listItem.shouldDisplay })
        notifyDataSetChanged()
        // Returns the item's new position among the shown rows, or -1 if it is absent or not
        // displayed.
        return listItems.indexOfFirst { it.listItem.uuid == item.uuid && it.listItem.level == 0 }
    }

    /**
     * Inflate the layout for a row
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = FragmentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Bind the given row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position indexes listItems, not allItems.
        holder.bind(listItems[position], position)
    }

    override fun getItemCount() = listItems.size

    inner class ViewHolder(binding: FragmentItemBinding) : RecyclerView.ViewHolder(binding.root) {

        private val contentView: TextView = binding.content
        val expandButton = binding.expandButton
        private val linearLayout: LinearLayout = binding.root
        private val bookmarkButton: ImageView = binding.favouritesButton
        private val rightDivider: FrameLayout = binding.rightEdgeBorder
        private val bottomDivider: FrameLayout = binding.bottomEdgeBorder
        val loadingIndicator: ProgressBar = binding.loadingIndicator
        /**
         * Set in bind, so that setBookmark can tell whether this holder still shows the item a
         * favourite answer was asked for.
         */
        private var shownItem: CompanyListItem? = null

        /**
         * Runs on the UI thread of the adapter's context and does nothing when that context is
         * null; value picks the filled or the empty bookmark icon, and ctx is used only to load
         * the drawable.
         */
        fun setBookmark(value: Boolean, ctx: Context, forItem: CompanyListItem) {
            (context as AppCompatActivity?)?.runOnUiThread {
                // A late answer for a row this holder no longer shows is dropped.
                if (shownItem !== forItem) return@runOnUiThread
                bookmarkButton.visibility = View.VISIBLE
                bookmarkButton.setImageDrawable(AppCompatResources.getDrawable(
                    ctx,
                    if (value) R.drawable.bookmark_selected else R.drawable.bookmark_unselected
                ))
            }
        }

        fun bind(bindingItem: BindingItem, position: Int) {
            val item = bindingItem.listItem
            shownItem = item
            val actualIndex = bindingItem.actualIndex
            contentView.text = item.title

            // Shared by the expand button and by a tap on a top-level title; the arrow reflects
            // item.expanded at the moment of the tap, down when true and up when false.
            val expand = {
                if (context != null) {
                    if (item.expanded) {
                        expandButton.setImageDrawable(
                            AppCompatResources.getDrawable(
                                context,
                                R.drawable.expand_down_arrow
                            )
                        )
                    } else {
                        expandButton.setImageDrawable(
                            AppCompatResources.getDrawable(
                                context,
                                R.drawable.expand_up_arrow
                            )
                        )
                    }
                }
                Thread {
                    // delta ends one past the last descendant: for a level 0 item at index 3
                    // followed by levels 1, 1, 2, 0, the loop stops at index 7 with delta 4, so
                    // indices 4 to 6 are its descendants.
                    var delta = 1
                    while (
                        (actualIndex + delta < allItems.size) && (allItems[actualIndex + delta].listItem.level > item.level)
                    ) {
                        delta += 1
                    }
                    // Called on this background thread before item.expanded is read, so the branch
                    // below sees any change the listener makes.
                    clickListener.itemExpanded(item)
                    if (item.expanded) {
                        // Of the descendants at every depth, only those whose shouldDisplay is
                        // true are candidates for insertion.
                        val items = allItems.subList(
                            actualIndex + 1,
                            min(actualIndex + delta, allItems.size)
                        ).filter { it.listItem.shouldDisplay }
                        (itemView.context as AppCompatActivity).runOnUiThread {
                            // The shown list is read and changed on the UI thread only, where
                            // earlier expansions or collapses have shifted this row's position.
                            val listIndexInPartitioned = listItems.indexOfFirst { it.actualIndex == actualIndex }
                            // Children are inserted right after the parent; rows hidden by
                            // shouldDisplay, or already shown by setItems or setFilter, are skipped.
                            val newItems = items.filter { it !in listItems }
                            listItems.addAll(listIndexInPartitioned + 1, newItems)
                            // Only the inserted range is announced, so other rows keep their
                            // views.
                            notifyItemRangeInserted(listIndexInPartitioned + 1, newItems.count())
                            loadingIndicator.visibility = View.GONE
                        }
                    } else {
                        (itemView.context as AppCompatActivity).runOnUiThread {
                            val listIndexInPartitioned = listItems.indexOfFirst { it.actualIndex == actualIndex }
                            val newListItems = listItems.filter {
                                // Drops every shown descendant at any depth by its allItems index,
                                // wherever it now sits in the shown list.
                                !(it.actualIndex > actualIndex && it.actualIndex < actualIndex + delta)
                            }
                            val diff = listItems.size - newListItems.size
                            listItems = ArrayList(newListItems)
                            // The removed rows are announced as one block directly after the
                            // parent: with the parent at position 2 and three descendants shown,
                            // diff is 3 and positions 3 to 5 are removed.
                            notifyItemRangeRemoved(listIndexInPartitioned + 1, diff)
                            loadingIndicator.visibility = View.GONE
                        }
                    }
                }.start()
            }

            expandButton.setOnClickListener {
                // Hidden again on the UI thread once the list has been updated; a title tap on a
                // top-level row expands without showing it.
                loadingIndicator.visibility = View.VISIBLE
                expand()
            }
            contentView.setOnClickListener {
                // Levels 1 and 2 report a selection, while level 0 and any other level expand or
                // collapse instead.
                if (item.level == 1) {
                    clickListener.itemSelected(item)
                } else if (item.level == 2) {
                    clickListener.itemSelected(item)
                } else {
                    expand()
                }
            }

            // Holders are reused, so each bind resets the visibilities that a previous row may
            // have changed before applying the level styling.
            expandButton.visibility = View.VISIBLE
            if (hideExpand) {
                expandButton.visibility = View.GONE
            }

            rightDivider.visibility = View.GONE
            bottomDivider.visibility = View.GONE
            when (item.level) {
                0 -> {
                    contentView.setTypeface(null, Typeface.BOLD)
                    contentView.textSize = 18F
                    linearLayout.setBackgroundColor(ThemeService.theme.listCategory)
                    bookmarkButton.visibility = View.GONE
                    rightDivider.visibility = View.VISIBLE
                    bottomDivider.visibility = View.VISIBLE
                }
                1 -> {
                    contentView.setTypeface(null, Typeface.NORMAL)
                    contentView.textSize = 18F
                    if (context != null) {
                        // The bookmark becomes visible only when this answer arrives through
                        // setBookmark; nothing in this branch shows it directly.
                        ADEOSession.checkFavourite(item.uuid) { value ->
                            setBookmark(value, context, item)
                        }
                        bookmarkButton.setOnClickListener {
                            // The result of the toggle redraws the icon, again only if this holder
                            // still shows the item.
                            ADEOSession.toggleFavourite(item.uuid, item.title) { value ->
                                setBookmark(value, context, item)
                            }
                        }
                    }
                    linearLayout.setBackgroundColor(ThemeService.theme.listCompany)
                }
                else -> {
                    contentView.setTypeface(null, Typeface.NORMAL)
                    contentView.textSize = 15F
                    linearLayout.setBackgroundColor(ThemeService.theme.listCompanyCapability)
                    // Rows at levels other than 0 and 1 show no expand button and no bookmark.
                    expandButton.visibility = View.GONE
                    bookmarkButton.visibility = View.GONE
                }
            }
        }
    }
}
