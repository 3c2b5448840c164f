/*
 * Describes one service a company offers, with its ordering, texts and images, and flattens it
 * into a Parcel. Nullable values that are not strings get a leading 0/1 presence flag. The image
 * list is written as flag, count, then each image's own data. CREATOR reads this layout back in
 * the same order, so the two methods must change together.
 */
package au.gov.wellaza.adeoportal.dev.api.model

import android.os.Parcel
import android.os.Parcelable

data class ADEOCatalogueCompanyService(
    var serviceUUID: String?,
    var dataType: String?,
    var displayOrder: Int?,
    var availabilityText: String?,
    var displayText: String?,
    var serviceName: String?,
    override var displayImages: List<ADEOCatalogueCompanyImage>?
) : Parcelable, IHasImages {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(serviceUUID)
        parcel.writeString(dataType)
        // A null displayOrder gives just [0], while a value of 5 gives [1, 5]. The reader
        // therefore consumes the flag before deciding whether to read a value.
        if (displayOrder == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(displayOrder!!)
        }
        parcel.writeString(availabilityText)
        parcel.writeString(displayText)
        parcel.writeString(serviceName)
        if (displayImages == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The count is written before the items so the reader knows how many images to
            // rebuild; a two-image list gives [1, 2, image, image].
            parcel.writeInt(displayImages?.size!!)
            for (image in displayImages!!) {
                image.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ADEOCatalogueCompanyService> =
            object : Parcelable.Creator<ADEOCatalogueCompanyService> {
                override fun createFromParcel(source: Parcel): ADEOCatalogueCompanyService {
                    return ADEOCatalogueCompanyService(
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else source.readInt(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else ArrayList<ADEOCatalogueCompanyImage>().apply {
                            val size = source.readInt()
                            // The loop runs size times. With size 0 the range 0..-1 is empty, so
                            // an empty list is returned rather than null.
                            for (i in 0..size - 1) {
                                this.add(ADEOCatalogueCompanyImage.CREATOR.createFromParcel(source))
                            }
                        }
                    )
                }

                override fun newArray(size: Int): Array<ADEOCatalogueCompanyService?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
