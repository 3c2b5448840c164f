/*
 * Turns one ADEOCatalogueAdditionalContent into a flat list of RecyclerView rows: an optional
 * title header, then HTML text blocks and images in the order they appear in rawContent. The cells
 * list is built once at construction by splitting rawContent on the **IMG** and **IMGINLINE**
 * markers and resolving each image id against displayImages. getItemViewType reports a cell's
 * section ordinal, onCreateViewHolder inflates the binding for that ordinal, and
 * ViewHolder.bindCell casts the cell's data back to the type its section carries. Images are
 * requested through ADEOSession.fetchImage and drawn with Glide, and tapping one opens
 * StfalconImageViewer.
 */
package au.gov.wellaza.adeoportal.dev

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueAdditionalContent
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompanyImage
import au.gov.wellaza.adeoportal.dev.databinding.FragmentItemSingleImageBinding
import au.gov.wellaza.adeoportal.dev.databinding.FragmentItemTextBinding
import au.gov.wellaza.adeoportal.dev.databinding.FragmentItemTitleCellBinding
import com.bumptech.glide.Glide
import com.stfalcon.imageviewer.StfalconImageViewer
import java.util.UUID

class AdditionalContentAdapter(private val additionalContent: ADEOCatalogueAdditionalContent,
                               val context: Context):
    RecyclerView.Adapter<AdditionalContentAdapter.ViewHolder>() {
    /**
     * Each section's ordinal serves as the RecyclerView view type, so getItemViewType and
     * onCreateViewHolder must both keep mapping through ordinal.
     */
    enum class Sections {
        HEADER,
        SECTION_TEXT,
        SECTION_IMAGE
    }

    /**
     * Pairs a section with its payload: HEADER carries the title, SECTION_TEXT the parsed HTML
     * from getHTML, and SECTION_IMAGE an ADEOCatalogueCompanyImage. bindCell casts data by
     * section, so a mismatch throws ClassCastException.
     */
    data class Cell<T> (val section: Sections, val data: T)

    /**
     * Built once in the constructor, so list order is display order and later changes to
     * additionalContent are not picked up.
     */
    private val cells: List<Cell<*>> = run {
        val localCells = mutableListOf<Cell<*>>()

        if (additionalContent.contentTitle != null) {
            localCells.add(
                Cell<Any?>(
                    Sections.HEADER,
                    additionalContent.contentTitle
                )
            )
        }

        if (additionalContent.rawContent != null) {
            // Segments alternate between HTML text and image UUIDs; the flag is shared with the inline segments
            var nextIsImageId = false
            // Example: "A**IMG**id1**IMG**B**IMGINLINE**id2**IMGINLINE**C" splits into "A", "id1"
            // and the rest. A becomes text and leaves the flag true, and id1 becomes an image. The
            // last segment then yields text B, image id2 and text C. **IMGINLINE** has no "**"
            // right after IMG, so this split leaves it intact.
            for (htmlContent in additionalContent.rawContent.split("**IMG**")) {
                if (nextIsImageId) {
                    // The parsed UUID is discarded. The call only throws IllegalArgumentException
                    // for a segment not in UUID form, which fails adapter construction.
                    UUID.fromString(htmlContent)
                    localCells.add(
                        Cell(
                            Sections.SECTION_IMAGE,
                            getImage(htmlContent)
                        )
                    )
                    nextIsImageId = false
                } else {
                    // A text segment may also hold inline images, and its pieces alternate between
                    // text and image id under the same flag.
                    val inlineContents = htmlContent.split("**IMGINLINE**")
                    for (moreHTMLContent in inlineContents) {
                        if (nextIsImageId) {
                            UUID.fromString(moreHTMLContent)
                            localCells.add(
                                Cell(
                                    Sections.SECTION_IMAGE,
                                    getImage(moreHTMLContent)
                                )
                            )
                        } else {
                            localCells.addString(moreHTMLContent)
                        }
                        // The flag flips after every piece, so a segment whose last piece is text
                        // leaves it true and the next **IMG** segment is read as an image id.
                        nextIsImageId = !nextIsImageId
                    }
                    if (inlineContents.isEmpty()) {
                        nextIsImageId = !nextIsImageId
                    }
                }
            }
        }

        return@run localCells
    }

    /**
     * On API 24 and up this uses FROM_HTML_MODE_COMPACT, which separates block elements with
     * single line breaks. Older releases fall back to the one-argument fromHtml.
     */
    fun getHTML(string: String) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(string)
        }

    /**
     * Matches the segment string exactly against imageUUID, with no trimming. Throws
     * NullPointerException if displayImages is null and NoSuchElementException if no image has
     * that id.
     */
    private fun getImage(imageUUID: String): ADEOCatalogueCompanyImage =
        additionalContent.displayImages!!.first {
            it.imageUUID == imageUUID
        }

    /**
     * Trims before parsing and skips results with no characters, so whitespace between adjacent
     * markers adds no empty text row.
     */
    private fun MutableList<Cell<*>>.addString(string: String) {
        val htmlText = getHTML(string.trim())
        if (htmlText.isNotEmpty()) {
            this.add(
                Cell(
                    Sections.SECTION_TEXT,
                    htmlText
                )
            )
        }
    }

    /**
     * Inflates the layout for the section ordinal that getItemViewType returned; any other value
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when {
            viewType == Sections.HEADER.ordinal -> {
                val binding =
                    FragmentItemTitleCellBinding.inflate(LayoutInflater.from(parent.context),
                        parent,
                        false)
                ViewHolder(binding, viewType)
            }
            viewType == Sections.SECTION_TEXT.ordinal -> {
                val binding =
                    FragmentItemTextBinding.inflate(LayoutInflater.from(parent.context),
                        parent,
                        false)
                ViewHolder(binding, viewType)
            }
            viewType == Sections.SECTION_IMAGE.ordinal -> {
                val binding =
                    FragmentItemSingleImageBinding.inflate(LayoutInflater.from(parent.context),
                        parent,
                        false)
                ViewHolder(binding, viewType)
            }
            else -> throw Exception("Unknown item type.")
        }
    }

    override fun getItemCount(): Int {
        return cells.size
    }

    /**
     * The view type is the section ordinal: HEADER 0, SECTION_TEXT 1, SECTION_IMAGE 2.
     */
    override fun getItemViewType(position: Int): Int {
        return cells[position].section.ordinal
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindCell(cells[position])
    }

    /**
     * Holds the binding as a generic ViewBinding. Each bind overload casts it to the concrete
     * binding, and the cast holds because the holder was created for the same section's view type.
     */
    inner class ViewHolder(binding: ViewBinding, itemType: Int)
        : RecyclerView.ViewHolder(binding.root) {
        val binding: ViewBinding = binding
        val itemType: Int = itemType
        private val linearLayout: View = binding.root

        /**
         * Dispatches on section to the bind overload for that payload type. HEADER is the only
         * section this passes to the String overload.
         */
        fun bindCell(cellData: Cell<*>) {
            when (cellData.section) {
                Sections.HEADER -> {
                    bind(data(cellData) as String, cellData.section)
                }
                Sections.SECTION_TEXT -> {
                    bind(data(cellData) as SpannableStringBuilder)
                }
                Sections.SECTION_IMAGE -> {
                    bind(data(cellData) as ADEOCatalogueCompanyImage)
                }
            }
        }

        private fun <T> data(cellData: Cell<T>) : T {
            return cellData.data
        }

        /**
         * LinkMovementMethod makes link spans from the HTML respond to taps.
         */
        private fun bind(data: SpannableStringBuilder) {
            (binding as FragmentItemTextBinding).contentText.text = data
            (binding as FragmentItemTextBinding).contentText.movementMethod =
                LinkMovementMethod.getInstance()
        }

        private fun bind(data: String, section: Sections) {
            if (section == AdditionalContentAdapter.Sections.HEADER) {
                (binding as FragmentItemTitleCellBinding).titleTextLabel.text = data
            } else if (section == AdditionalContentAdapter.Sections.SECTION_IMAGE) {
                (binding as FragmentItemSingleImageBinding).imageContainer?.also { imageContainer ->
                    ADEOSession.fetchImage(data,
                        { imageURL: String ->
                            Glide
                                .with(context)
                                .load(imageURL)
                                .into(imageContainer)
                        },
                        {

                        })
                    imageContainer.setOnClickListener {
                        val images = listOf(data)
                        StfalconImageViewer.Builder<String>(
                            context,
                            images
                        ) { imageView, image ->
                            Glide
                                .with(context)
                                .load(image)
                                .into(imageView)
                        }.show()
                    }
                }
            }

        }

        /**
         * An image without a signed URL gets neither a load nor a tap handler, and a recycled view
         * drops the ones it had. Fetch failures are ignored, which leaves the view empty.
         */
        private fun bind(data: ADEOCatalogueCompanyImage) {
            (binding as FragmentItemSingleImageBinding).imageContainer?.also { imageContainer ->
                data.imageSignedURL?.also { imageURL ->
                    ADEOSession.fetchImage(
                        imageURL,
                        { fetchedURL: String ->
                            Glide
                                .with(context)
                                .load(fetchedURL)
                                .into(imageContainer)
                        },
                        {

                        })
                    // The viewer gets a one-item list and loads imageSignedURL directly, not the
                    // URL returned by fetchImage.
                    imageContainer.setOnClickListener {
                        val images = listOf(data)
                        StfalconImageViewer.Builder<ADEOCatalogueCompanyImage>(
                            context,
                            images
                        ) { imageView, image ->
                            Glide
                                .with(context)
                                .load(image.imageSignedURL)
                                .into(imageView)
                        }.show()
                    }
                } ?: run {
                    // Glide's clear also cancels any load still pending for this view.
                    Glide.with(context).clear(imageContainer)
                    imageContainer.setOnClickListener(null)
                }
            }
        }
    }
}
