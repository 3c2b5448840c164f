/*
 * Shows one catalogue company as a scrolling list of rows, and rebuilds that list when a changed
 * copy of the company arrives through ADEOSession events. initializeWithCompany flattens the
 * company into an ordered list of Cell rows, each tagged with a Sections value. getItemViewType
 * hands that value's ordinal to RecyclerView, and onCreateViewHolder maps it back to a layout
 * binding. bindCell then casts the row's payload to the type that section expects. Product and
 * service rows fetch their images asynchronously and fill a carousel only once every fetch has
 * answered. Capability names in the header become tappable spans that report to the
 * ShowsCapability delegate.
 */
package au.gov.wellaza.adeoportal.dev

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import au.gov.wellaza.adeoportal.dev.api.interfaces.ADEOSession
import au.gov.wellaza.adeoportal.dev.api.interfaces.SubscribesToEvent
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompany
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompanyProduct
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompanyService
import au.gov.wellaza.adeoportal.dev.databinding.FragmentItemCompanyDescriptionBinding
import au.gov.wellaza.adeoportal.dev.databinding.FragmentItemCompanyHeaderBinding
import au.gov.wellaza.adeoportal.dev.databinding.FragmentItemProductBinding
import au.gov.wellaza.adeoportal.dev.databinding.FragmentItemServiceBinding
import au.gov.wellaza.adeoportal.dev.databinding.FragmentItemTitleCellBinding
import au.gov.wellaza.adeoportal.dev.util.Tools

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import org.imaginativeworld.whynotimagecarousel.model.CarouselItem

/**
 * Registers itself for company events as soon as it is constructed. Rows always come from the
 * latest company passed to initializeWithCompany.
 */
class CompanyDetailsRecyclerAdapter (company: ADEOCatalogueCompany,
                                     val context: Context,
                                     val delegate: ShowsCapability) : RecyclerView.Adapter<CompanyDetailsRecyclerAdapter.ViewHolder>(),
    SubscribesToEvent<ADEOCatalogueCompany> {

    /**
     * Each value's ordinal doubles as the RecyclerView view type, so every value needs a branch in
     * onCreateViewHolder and in bindCell.
     */
    enum class Sections {
        HEADER,
        COMPANY_OVERVIEW,
        SECTION_TITLE,
        PRODUCT_CELL,
        SERVICE_CELL,
        WEBSITE_CELL
    }

    /**
     * Pairs a row kind with its payload: the company for HEADER, a String for SECTION_TITLE,
     * COMPANY_OVERVIEW and WEBSITE_CELL, and a product or service object for the two cell kinds.
     */
    data class Cell<T> (val section: Sections, val data: T)

    /**
     * Holds the flattened rows in display order. getItemCount, getItemViewType and
     * onBindViewHolder all index into this list.
     */
    var cells: List<Cell<*>> = listOf()
    /**
     * Holds the last company shown, which receiveEvent compares against to skip a rebuild.
     */
    var companyStored: ADEOCatalogueCompany? = null
    /**
     * Holds the company's UUID, or an empty string when the company has none. subscriptionID()
     * returns it to the event registry.
     */
    var subscriptionID: String = ""

    /**
     * The ID is set before registerEventListener is called, so any read of subscriptionID() during
     * registration already sees the company UUID.
     */
    init {
        subscriptionID = company.companyUUID ?: ""
        ADEOSession.registerEventListener(this)
        initializeWithCompany(company)
    }

    /**
     * Builds rows in a fixed order: header, overview, products, services, then website. Example: a
     * company with an overview, two products, no services and a website gives six rows: header,
     * overview, "Products", product 1, product 2, website.
     */
    fun initializeWithCompany (company: ADEOCatalogueCompany) {
        companyStored = company

        val localCells = mutableListOf<Cell<*>>()
        localCells.add(Cell(Sections.HEADER, company))
        company.overview?.let {
            localCells.add(Cell(Sections.COMPANY_OVERVIEW, it))
        }


        // A null or empty product list adds neither the title nor any rows, so no "Products" title
        // appears without products under it.
        if ((company.products?.size ?: 0) > 0) {
            localCells.add(Cell(Sections.SECTION_TITLE, "Products"))
            company.products?.let { products ->
                localCells.addAll(products.map { product -> Cell<Any>(Sections.PRODUCT_CELL, product) })
            }
        }

        // Services follow the same rule as products: the title row appears only when at least one
        // service exists.
        if ((company.services?.size ?: 0) > 0) {
            localCells.add(Cell(Sections.SECTION_TITLE, "Services"))
            company.services?.let { services ->
                localCells.addAll(services.map { service -> Cell<Any>(Sections.SERVICE_CELL, service) })
            }
        }

        company.websiteURL?.let {
            localCells.add(Cell(Sections.WEBSITE_CELL, it))
        }

        // The whole list is swapped in at once, and every visible row is rebound.
        cells = localCells
        notifyDataSetChanged()
    }

    /**
     * Creates one binding per view type. Overview and website rows use the same description
     * layout, but they keep separate view types.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            Sections.HEADER.ordinal -> {
                val binding = FragmentItemCompanyHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolder(binding, viewType)
            }
            Sections.SECTION_TITLE.ordinal -> {
                val binding = FragmentItemTitleCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolder(binding, viewType)
            }
            Sections.PRODUCT_CELL.ordinal -> {
                val binding = FragmentItemProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolder(binding, viewType)
            }
            Sections.SERVICE_CELL.ordinal -> {
                val binding = FragmentItemServiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolder(binding, viewType)
            }
            Sections.COMPANY_OVERVIEW.ordinal -> {
                val binding = FragmentItemCompanyDescriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolder(binding, viewType)
            }
            // Because WEBSITE_CELL has its own view type, a holder with the website click listener
            // is never recycled for an overview row.
            Sections.WEBSITE_CELL.ordinal -> {
                val binding = FragmentItemCompanyDescriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ViewHolder(binding, viewType)
            }
            else -> {
                // Reached only for a view type that is not one of the six Sections ordinals.
                throw Exception ("Unknown item type.")
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val cellData = cells[position]
        holder.bindCell(cellData)
    }

    override fun getItemCount(): Int {
        return cells.size
    }

    /**
     * The ordinal returned here is the viewType that onCreateViewHolder receives.
     */
    override fun getItemViewType(position: Int): Int {
        return cells[position].section.ordinal
    }

    /**
     * Rebuilds only when the incoming company is not equal to the stored one. An equal event
     * leaves the rows and their bindings untouched.
     */
    override fun receiveEvent(event: ADEOCatalogueCompany) {
        if (event != companyStored) {
            initializeWithCompany(event)
        }
    }

    /**
     * Returns the UUID captured at construction, or an empty string if the company had no UUID.
     */
    override fun subscriptionID(): Any {
        return subscriptionID
    }

    /**
     * Declared inner so the binding code can reach the adapter's context and delegate.
     */
    inner class ViewHolder(val binding: ViewBinding, val itemType: Int) : RecyclerView.ViewHolder(binding.root) {
        private val linearLayout: View = binding.root

        /**
         * Casts the payload by section. A cell whose payload does not match its section throws
         * ClassCastException here.
         */
        fun bindCell(cellData: Cell<*>) {
            when (cellData.section) {
                Sections.HEADER -> {
                    bind(data(cellData) as ADEOCatalogueCompany)
                }
                Sections.SECTION_TITLE, Sections.COMPANY_OVERVIEW, Sections.WEBSITE_CELL -> {
                    bind(data(cellData) as String, cellData.section)
                }
                Sections.PRODUCT_CELL -> {
                    bind(data(cellData) as ADEOCatalogueCompanyProduct)
                }
                Sections.SERVICE_CELL -> {
                    bind(data(cellData) as ADEOCatalogueCompanyService)
                }
            }
        }

        /**
         * Returns the payload with the cell's own type parameter, which bindCell then casts.
         */
        private fun <T>data(cellData: Cell<T>) : T {
            return cellData.data
        }

        /**
         * On API 24 and later this uses compact HTML mode. Older versions use the single-argument
         * fromHtml.
         */
        fun getHTML(string: String?) : Spanned {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(string)
            }
        }

        /**
         * The cast to a binding class depends on the section. onCreateViewHolder must have built
         * the matching layout for that section's view type.
         */
        private fun bind(data: String, section: Sections) {
            when (section) {
                Sections.HEADER, Sections.SECTION_TITLE -> {
                    (binding as FragmentItemTitleCellBinding).titleTextLabel.apply {
                        text = data
                    }
                }
                // Renders the overview as HTML under a fixed "Overview" title.
                Sections.COMPANY_OVERVIEW -> {
                    (binding as FragmentItemCompanyDescriptionBinding).let { binding ->
                        binding.companyDescriptionText.apply {
                            text = getHTML(data)
                        }
                        binding.titleTextLabel.apply {
                            text = "Overview"
                        }
                    }

                }
                // Shows the URL as plain text. Tapping the row sends an ACTION_VIEW intent with
                // the parsed URL.
                Sections.WEBSITE_CELL -> {
                    (binding as FragmentItemCompanyDescriptionBinding).let { binding ->
                        binding.companyDescriptionText.apply {
                            text = data
                        }
                        binding.titleTextLabel.apply {
                            text = "Website"
                        }
                        binding.root.setOnClickListener {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data)))
                        }
                    }
                }
                else -> {}
            }
        }

        /**
         * Fills a product row: name, availability, HTML description, image carousel and two yes/no
         * flags.
         */
        private fun bind(data: ADEOCatalogueCompanyProduct) {
            (binding as FragmentItemProductBinding).let { binding ->
                binding.productTitleLabel.apply {
                    text = data.productName
                }
                binding.availabilityContent.apply {
                    text = data.availabilityText
                }
                binding.productDescriptionLabel.apply {
                    text = getHTML(data.displayText)
                }
                // Zero images hide the carousel. One image gets the disabled carousel setup and
                // two or more get the enabled one; both cases leave the carousel visible.
                if ((data.displayImages?.size ?: 0) > 0) {

                    if (data.displayImages?.size == 1) {
                        Tools.disableImageCarousel(context, binding.productImageCarousel)
                    } else {
                        Tools.enableImageCarousel(context, binding.productImageCarousel)
                    }
                    binding.productImageCarousel.visibility = View.VISIBLE
                } else {
                    binding.productImageCarousel.visibility = View.GONE
                }
                // Counts answered fetches for this one bind call. Both callbacks capture it, and
                // each new bind starts a fresh counter.
                var count = 0
                // One slot per display image, so each fetched result lands at its own index
                // whatever order the callbacks arrive in. The carousel is filled once count
                // reaches the list size; a failed fetch counts too and its image is left out.
                var listOfImages = MutableList<String?>(data.displayImages?.size ?: 0, { null })
                // A recycled holder may show another product before these fetches answer; answers
                // for a product the carousel no longer shows are dropped.
                binding.productImageCarousel.tag = data
                (0..(data.displayImages?.size ?: 0)-1).forEach { it ->
                    val imageURL = data.displayImages?.get(it)?.imageSignedURL ?: ""

                    // One fetch per display image. An image without a signed URL is still fetched,
                    // using an empty string. With zero images the range is empty and no fetch
                    // runs.
                    ADEOSession.fetchImage(imageURL,
                        { bmp ->
                            // A cached image answers again once downloaded anew; only its first answer counts.
                            if (binding.productImageCarousel.tag !== data || listOfImages[it] != null) return@fetchImage
                            listOfImages[it] = bmp
                            count += 1

                            // Example: three images, where the second one fails. The third answer
                            // brings count to 3, and the carousel receives items 0 and 2 with
                            // their alt texts, in that order.
                            if (count == listOfImages.size) {
                                var list = mutableListOf<CarouselItem>()

                                for (i in 0..count-1) {
                                    val image = listOfImages[i] ?: continue
                                    val title = data.displayImages?.get(i)?.altText ?: ""
                                    list.add(
                                        CarouselItem(
                                            imageURL = image,
                                            caption = title
                                        )
                                    )
                                }

                                binding.productImageCarousel.setData(list)
                            }
                        },
                        {
                            // A failure checks only that this product is still shown. It leaves
                            // its slot null, so the image is left out.
                            if (binding.productImageCarousel.tag !== data) return@fetchImage
                            count += 1
                            if (count == listOfImages.size) {
                                // Builds the same ordered list as the success path, skipping null
                                // slots. A failure can be the last answer to arrive, so it also
                                // has to fill the carousel.
                                binding.productImageCarousel.setData(listOfImages.mapIndexedNotNull { i, image ->
                                    image?.let { CarouselItem(imageURL = image, caption = data.displayImages?.get(i)?.altText ?: "") }
                                })
                            }
                        }
                    )
                }


                binding.exportControlApprovalLabel.apply {
                    // A null flag is shown as "No", the same as false.
                    text = if (data.exportControlApprovalRequired ?: false)  "Yes" else "No"
                }
                binding.sparesAndSupportLabel.apply {
                    text = if (data.sparesAndSupportAvailable ?: false)  "Yes" else "No"
                }
            }
        }

        /**
         * Fills a service row, and hides the title or the availability section when its text is
         * null or empty.
         */
        private fun bind(data: ADEOCatalogueCompanyService) {
            (binding as FragmentItemServiceBinding).let { binding ->
                binding.serviceTitleLabel.apply {
                    text = data.serviceName
                }
                binding.availabilityContent.apply {
                    text = data.availabilityText
                }

                if ((data.serviceName ?: "") == "") {
                    binding.serviceTitleLabel.visibility = View.GONE
                } else {
                    binding.serviceTitleLabel.visibility = View.VISIBLE
                }

                if ((data.availabilityText ?: "") == "") {
                    binding.availabilitySection.visibility = View.GONE
                } else {
                    binding.availabilitySection.visibility = View.VISIBLE
                }

                // The carousel setup matches the product rule: none hides it, one gets the
                // disabled setup and two or more get the enabled one.
                if ((data.displayImages?.size ?: 0) > 0) {

                    if (data.displayImages?.size == 1) {
                        Tools.disableImageCarousel(context, binding.serviceImageCarousel)
                    } else {
                        Tools.enableImageCarousel(context, binding.serviceImageCarousel)
                    }
                    binding.serviceImageCarousel.visibility = View.VISIBLE
                } else {
                    binding.serviceImageCarousel.visibility = View.GONE
                }
                var count = 0
                var listOfImages = MutableList<String?>(data.displayImages?.size ?: 0, { null })
                // As for products, answers for a service the recycled carousel no longer shows are dropped.
                binding.serviceImageCarousel.tag = data
                (0..(data.displayImages?.size ?: 0)-1).forEach { it ->
                    val imageURL = data.displayImages?.get(it)?.imageSignedURL ?: ""

                    ADEOSession.fetchImage(imageURL,
                        { bmp ->
                            // A cached image answers again once downloaded anew; only its first answer counts.
                            if (binding.serviceImageCarousel.tag !== data || listOfImages[it] != null) return@fetchImage
                            listOfImages[it] = bmp
                            count += 1

                            // This is the same completion rule as for products: every fetch must
                            // answer before the carousel gets any data, failed images are left
                            // out, and items keep their original order by index.
                            if (count == listOfImages.size) {
                                var list = mutableListOf<CarouselItem>()

                                for (i in 0..count-1) {
                                    val image = listOfImages[i] ?: continue
                                    val title = data.displayImages?.get(i)?.altText ?: ""
                                    list.add(
                                        CarouselItem(
                                            imageURL = image,
                                            caption = title
                                        )
                                    )
                                }

                                binding.serviceImageCarousel.setData(list)
                            }
                        },
                        {
                            if (binding.serviceImageCarousel.tag !== data) return@fetchImage
                            count += 1
                            if (count == listOfImages.size) {
                                binding.serviceImageCarousel.setData(listOfImages.mapIndexedNotNull { i, image ->
                                    image?.let { CarouselItem(imageURL = image, caption = data.displayImages?.get(i)?.altText ?: "") }
                                })
                            }
                        }
                    )
                }

                // Renders the description with the same version split that getHTML uses.
                binding.serviceDescriptionLabel.apply {
                    text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(data.displayText, Html.FROM_HTML_MODE_COMPACT)
                    } else {
                        Html.fromHtml(data.displayText)
                    }
                }
            }
        }

        /**
         * Builds the header: a tappable capability list, the logo, and a logo tap that opens the
         * website.
         */
        private fun bind(data: ADEOCatalogueCompany) {
            (binding as FragmentItemCompanyHeaderBinding).let { binding ->
                val list: MutableList<String> = data.catalogueCapabilities?.mapNotNull { it.capabilityName }?.toMutableList() ?: mutableListOf()
                // Example: names "Air" and "Sea" give "Air | Sea". Capabilities without a name are
                // dropped, so an empty or null list gives an empty string and no spans.
                var capabilitiesText = list.joinToString(separator = " | ")

                val caps = SpannableString(capabilitiesText)

                var startFrom = 0

                (0..list.size-1).forEach {
                    // Each span covers one name at startFrom; the next name starts after that
                    // name's length plus the 3 characters of " | ". Example: names "Air" and "Sea"
                    // join to "Air | Sea", giving spans 0..3 and 6..9. The UUID is taken from the
                    // capabilities that have a name, as list is, so a nameless one shifts no link.
                    val uuid = data.catalogueCapabilities?.filter { cap -> cap.capabilityName != null }?.get(it)?.capabilityUUID ?: ""
                    // Each span is tied to one capability's UUID and the delegate. Exclusive
                    // bounds keep text inserted at either edge out of the span.
                    caps.setSpan(
                        CapabilityLink(uuid, delegate),
                        startFrom,
                        startFrom + list[it].length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // skip past the " | " separator
                    startFrom += list[it].length + 3
                }

                // Lets the text view pass taps to the spans set above.
                binding.companyCapabilitiesList.movementMethod = LinkMovementMethod.getInstance()
                binding.companyCapabilitiesList.text = caps
                binding.companyCapabilitiesList.setLinksClickable(true)

                // The logo's signed URL is fetched first, and its result is loaded by Glide
                // without disk caching. A failed fetch does nothing.
                ADEOSession.fetchImage(data.logoSignedURL ?: "",
                    {uri ->
                        Glide.with(context)
                            .load(uri)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(binding.companyImage)
                    },
                    { }
                )

                // Tapping the logo opens the company website only when websiteURL is not null.
                binding.companyImage.setOnClickListener {
                    val url = data.websiteURL
                    if (url != null) {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                }
            }
        }
    }

}
