/*
 * Shows one defence platform's details as a scrolling list built from whichever of its optional
 * fields are present. The `cells` list is built once at construction, in a fixed order: header,
 * product information, availability, image, then table rows. `getItemViewType` reports each cell's
 * section ordinal. `onCreateViewHolder` turns that ordinal into the matching layout binding.
 * `ViewHolder.bindCell` then casts both the cell's data and the binding back to the types that
 * section implies. Image cells resolve their link through `ADEOSession` before Glide loads it, and
 * tapping the image opens a full-screen viewer.
 */
package au.gov.wellaza.adeoportal.dev

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueDefencePlatform
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueDefencePlatformTableData
import au.gov.wellaza.adeoportal.dev.databinding.FragmentItemCompanyDescriptionBinding
import au.gov.wellaza.adeoportal.dev.databinding.FragmentItemSingleImageBinding
import au.gov.wellaza.adeoportal.dev.databinding.FragmentItemTablerowBinding
import au.gov.wellaza.adeoportal.dev.databinding.FragmentItemTitleCellBinding
import au.gov.wellaza.adeoportal.dev.ui.theme.ThemeService
import com.bumptech.glide.Glide
import com.stfalcon.imageviewer.StfalconImageViewer

class DefencePlatformRecyclerViewAdapter(private val defencePlatform: ADEOCatalogueDefencePlatform,
                                         val context: Context) :
    RecyclerView.Adapter<DefencePlatformRecyclerViewAdapter.ViewHolder>() {

    /**
     * The ordinals of these entries serve as RecyclerView view types, so `getItemViewType` and
     * `onCreateViewHolder` must both keep using `ordinal` to stay in step.
     */
    enum class Sections {
        HEADER,
        SECTION_OVERVIEW,
        SECTION_AVAILABILITY,
        SECTION_TABLE_ROW,
        SECTION_IMAGE
    }

    /**
     * Computed once by `toList()`, so the list is not rebuilt afterwards. A null field adds no
     * cell, and a null or empty `tableData` adds no rows.
     */
    val cells: List<Cell<out Any>> = sequence<Cell<out Any>> {
                defencePlatform.contentName?.let { yield(Cell(Sections.HEADER, it)) }
                defencePlatform.productInformation?.let { yield(Cell(Sections.SECTION_OVERVIEW, it)) }
                defencePlatform.availability?.let { yield(Cell(Sections.SECTION_AVAILABILITY, it)) }
                defencePlatform.imageSignedURL?.let { yield(Cell(Sections.SECTION_IMAGE, it)) }
                // A null `displayOrder` sorts as 0, and `sortedBy` is stable, so orders [2, null,
                // 1] become [null, 1, 2] and equal orders keep their original order.
                defencePlatform.tableData?.sortedBy { it.displayOrder ?: 0 }?.forEach {
                    yield(Cell(Sections.SECTION_TABLE_ROW, it))
                }
    }.toList()

    /**
     * The section decides the payload type: `String` for header, overview, availability and image,
     * and `ADEOCatalogueDefencePlatformTableData` for table rows.
     */
    data class Cell<T>(val section: Sections, val data: T)


    /**
     * `binding` is the concrete binding inflated for `itemType`. The bind methods cast it, which
     * holds because the view type and the bound cell are both read from the same `cells` position.
     */
    inner class ViewHolder(val binding: ViewBinding, val itemType: Int) : RecyclerView.ViewHolder(binding.root) {
        private val linearLayout: View = binding.root   //root view of the item layout

        @Suppress("UNCHECKED_CAST")
        fun bindCell(cellData: Cell<*>) {
            // Each branch casts the payload to the type its section implies. A cell whose data did
            // not match its section would throw `ClassCastException` here.
            when (cellData.section) {
                Sections.HEADER -> {
                    this.bind(data(cellData) as String, cellData.section)
                }
                Sections.SECTION_OVERVIEW -> {
                    bind(data(cellData) as String, cellData.section)
                }
                Sections.SECTION_AVAILABILITY -> {
                    bind(data(cellData) as String, cellData.section)
                }
                Sections.SECTION_IMAGE -> {
                    bind(data(cellData) as String, cellData.section)
                }
                Sections.SECTION_TABLE_ROW -> {
                    bind(data(cellData) as ADEOCatalogueDefencePlatformTableData)
                }
            }
        }

        @Suppress("NOTHING_TO_INLINE")
        private inline fun <T> data(cellData: Cell<T>): T {
            return cellData.data
        }

        //returns a spannable string based on HTML strings using the appropriate method based on the API version
        fun getHTML(string: String): Spanned {
            // API 24 and above use compact mode, and older versions fall back to the
            // single-argument overload.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(string)
            }
        }

        // Overview and availability share one layout and differ only in the title text set here.
        private fun bind(data: String, section: Sections) {
            if (section == Sections.HEADER) {
                //since binding is set to FragmentItemTitleCellBinding we can call .titleTextLabel
                (this.binding as FragmentItemTitleCellBinding).titleTextLabel.text = data
            } else if (section == Sections.SECTION_OVERVIEW) {
                (this.binding as FragmentItemCompanyDescriptionBinding).apply {
                    companyDescriptionText.setText(getHTML(data))  //sets text using the getHTML method
                    titleTextLabel.text = "Product Information"
                }
            } else if (section == Sections.SECTION_AVAILABILITY) {
                (this.binding as FragmentItemCompanyDescriptionBinding).apply {
                    companyDescriptionText.setText(getHTML(data))   //sets text using the getHTML method
                    titleTextLabel.text = "Availability"
                }
            } else if (section == Sections.SECTION_IMAGE) {
                (this.binding as FragmentItemSingleImageBinding).apply {
                    // `imageLinks` holds this cell's own string, not the link returned by
                    // `fetchImage`. `fetchImage` passes a link to the success callback, which
                    // Glide loads, while the failure callback does nothing.
                    var imageLinks: List<String> = listOf(data)
                    // the function call below takes callbacks for both success and failure
                    ADEOSession.fetchImage(
                        data,
                        { newLink ->
                            Glide
                                .with(context)
                                .load(newLink)
                                .into(imageContainer)
                        },
                        {  }
                    )
                    // The listener is set on every bind, replacing the previous one, so a recycled
                    // holder opens the current cell's links.
                    imageContainer.setOnClickListener {
                        // The viewer loads each link in `imageLinks` into its own view with Glide.
                        StfalconImageViewer.Builder<String>(
                            context,
                            imageLinks  //imageLinks is a list holding the image link to display
                        ) { view, link ->
                            Glide
                                .with(context)
                                .load(link)
                                .into(view)
                        }.show()                //displays image
                    }
                }
            }
        }

        private fun bind(data: ADEOCatalogueDefencePlatformTableData) {
            (binding as FragmentItemTablerowBinding).apply {
                // A null name or value is shown as an empty string.
                tableTextLeft.text = data.name ?: ""    //tablerow consists of the name (left) and value (right)
                tableTextRight.text = data.value ?: ""

                // The colour is read from `ThemeService.theme` on every bind, so it follows
                // whichever theme is current at that moment.
                centreSeparator.setBackgroundColor(ThemeService.theme.separatorColor)
                centreSeparator.invalidate()
                //checks whether this entry is the last one shown (by display order); only other rows get a bottom separator
                val isLastItem = defencePlatform.tableData != null && defencePlatform.tableData?.sortedBy { it.displayOrder ?: 0 }?.indexOfFirst {
                        row -> row.name == data.name && row.displayOrder == data.displayOrder
                } == defencePlatform.tableData?.let {
                        rows -> rows.size-1
                }
                // Only rows that are not last get their bottom separator coloured.
                if (!isLastItem) {
                    bottomSeparator.setBackgroundColor(ThemeService.theme.separatorColor)
                    bottomSeparator.invalidate()
                }
            }
        }

    }

    //inflates the layout matching the section type
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Maps each section ordinal back to its layout. Overview and availability both use the
        // company description layout.
        val binding = when(viewType) {
            Sections.HEADER.ordinal ->  {
                FragmentItemTitleCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
            Sections.SECTION_OVERVIEW.ordinal -> {
                FragmentItemCompanyDescriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
            Sections.SECTION_AVAILABILITY.ordinal -> {
                FragmentItemCompanyDescriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
            Sections.SECTION_IMAGE.ordinal -> {
                FragmentItemSingleImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
            Sections.SECTION_TABLE_ROW.ordinal -> {
                FragmentItemTablerowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }
            else -> {
                // Reached only for a view type that is not a `Sections` ordinal.
                throw Exception("Unknown item type.")
            }
        }

        return ViewHolder(binding, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        return cells[position].section.ordinal
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindCell(cells[position])
    }

    override fun getItemCount(): Int {
        return cells.count()
    }
}
