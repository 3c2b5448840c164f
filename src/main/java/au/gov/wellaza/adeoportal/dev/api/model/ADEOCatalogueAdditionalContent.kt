/*
 * Moves a content page through a Parcel so it can pass between Android components. writeToParcel
 * and createFromParcel must keep one field order: title, display order, raw content, then images.
 * Each nullable number or list is sent as a flag, 0 for null or 1 followed by the value, so null
 * survives the round trip. Images are written with ADEOCatalogueCompanyImage's own writeToParcel,
 * not writeParcelable, so no class name goes into the parcel and the reader must use that class's
 * CREATOR directly.
 */
package au.gov.wellaza.adeoportal.dev.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A "Doing Business" content page. rawContent is HTML with image markers
 * (**IMG**uuid**IMG** and **IMGINLINE**uuid**IMGINLINE**) naming entries of displayImages.
 */
data class ADEOCatalogueAdditionalContent(
    val contentTitle: String?,
    val displayOrder: Int?,
    val rawContent: String?,
    override var displayImages: List<ADEOCatalogueCompanyImage>?
) : Parcelable, IHasImages {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentTitle)
        if (displayOrder == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(displayOrder)
        }
        parcel.writeString(rawContent)
        if (displayImages == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The count tells the reader how many images follow; two images write 1, then 2, then
            // each image's fields in turn.
            parcel.writeInt(displayImages!!.size)
            displayImages!!.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ADEOCatalogueAdditionalContent> =
            object : Parcelable.Creator<ADEOCatalogueAdditionalContent> {
                override fun createFromParcel(source: Parcel): ADEOCatalogueAdditionalContent {
                    // Kotlin evaluates these arguments left to right, which keeps the reads in the
                    // order writeToParcel wrote them.
                    return ADEOCatalogueAdditionalContent(
                        source.readString(),
                        if (source.readInt() == 0) null else source.readInt(),
                        source.readString(),
                        if (source.readInt() == 0) null else ArrayList<ADEOCatalogueCompanyImage>().apply {
                            // An empty list was written as 1 then 0, so it comes back as an empty
                            // list rather than null.
                            repeat(source.readInt()) {
                                add(ADEOCatalogueCompanyImage.CREATOR.createFromParcel(source))
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<ADEOCatalogueAdditionalContent?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
