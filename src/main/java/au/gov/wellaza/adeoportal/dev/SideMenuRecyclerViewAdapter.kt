/*
 * Shows a flat list of side-menu items as an indented tree, in which only items whose isVisible is
 * true take up rows. A parent item's row flips its expanded flag and redraws every row. A leaf
 * item's row passes its navFragment, the result of its function and its navTitle to the click
 * handler. Each row's title is indented by 16dp per depth level.
 */
package au.gov.wellaza.adeoportal.dev

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import au.gov.wellaza.adeoportal.dev.data.model.SideMenuItem
import au.gov.wellaza.adeoportal.dev.databinding.FragmentItemSidemenuBinding

class SideMenuRecyclerViewAdapter(
    private var values: List<SideMenuItem>,
    private val clickedHandler: ISideMenuItemClickedHandler,
    private val dpConversion: providesDPConversion
) :
    RecyclerView.Adapter<SideMenuRecyclerViewAdapter.ViewHolder>() {

    /**
     * Declared inner so rows can reach the adapter's dpConversion, clickedHandler and
     * notifyDataSetChanged.
     */
    inner class ViewHolder(binding: FragmentItemSidemenuBinding) : RecyclerView.ViewHolder(binding.root) {
        val title: TextView = binding.itemTitle
        val root: ConstraintLayout = binding.root
        val expandIcon: ImageView = binding.expandIcon

        fun bind(item: SideMenuItem) {
            title.text = item.title
            (title.layoutParams as ConstraintLayout.LayoutParams).apply {
                // The 16dp step is converted to pixels first and then multiplied, so depth 2 with
                // a 16dp conversion of 42px gives a margin of 84px; depth 0 gives no margin.
                marginStart = dpConversion.dpToPx(16f) * item.depth()
            }

            if(item.hasChildren) {
                expandIcon.visibility = View.VISIBLE
                this.root.setOnClickListener {
                    item.expanded = !item.expanded
                    // A full refresh makes getItemCount and onBindViewHolder recount visibility
                    // over the whole list, so any row whose isVisible changed is added or dropped.
                    this@SideMenuRecyclerViewAdapter.notifyDataSetChanged()
                }
            } else {
                expandIcon.visibility = View.GONE
                this.root.setOnClickListener {
                    // The function runs at click time rather than at bind time; a null function
                    // passes null.
                    this@SideMenuRecyclerViewAdapter.clickedHandler.clicked(
                        item.navFragment,
                        item.function?.invoke(),
                        item.navTitle
                    )
                }
            }
        }
    }

    /**
     * Swapping the list redraws every row, because positions are derived from visibility and not
     * from list indices.
     */
    fun setValues(values: List<SideMenuItem>) {
        this.values = values
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        return ViewHolder(
            FragmentItemSidemenuBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        )
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            // find the item that is the position-th visible one
        var index = 0
        var counter = 0

        // Walks the list counting only visible items, so with visibility [true, false, true]
        // position 1 skips index 1 and binds values[2]. The walk has no end check, so it relies on
        // position being below getItemCount.
        while (true) {
            if (values[index].isVisible) {
                if (position == counter) {
                    break
                }
                counter++
            }
            index++
        }

            holder.bind(values[index])

    }

    override fun getItemCount(): Int {
        // The count must agree with the isVisible test in the scan above.
        return values.count { it.isVisible }
    }

}
