/*
 * Holds one catalogue product with its nullable flags, texts and list of display images, and
 * carries it across an Android Parcel. writeToParcel writes each nullable Int or Boolean as a
 * presence flag then a value, and writes the images inline after a count. CREATOR.createFromParcel
 * reads back in exactly that order, so any field that is added or moved must change on both sides
 * together. Equality and hashing cover every field, and images are compared with the image type's
 * own equals.
 */
package au.gov.wellaza.adeoportal.dev.api.model

import android.os.Parcel
import android.os.Parcelable

data class ADEOCatalogueCompanyProduct(
    var productUUID: String?
    , var dataType: String?
    , var displayOrder: Int?
    , var exportControlApprovalRequired: Boolean?
    , var sparesAndSupportAvailable: Boolean?
    , var availabilityText: String?
    , var displayText: String?
    , var productName: String?
    , override var displayImages: List<ADEOCatalogueCompanyImage>?)
    : Parcelable, IHasImages{

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ADEOCatalogueCompanyProduct) return false

        if (productUUID != other.productUUID) return false
        if (dataType != other.dataType) return false
        if (displayOrder != other.displayOrder) return false
        if (exportControlApprovalRequired != other.exportControlApprovalRequired) return false
        if (sparesAndSupportAvailable != other.sparesAndSupportAvailable) return false
        if (availabilityText != other.availabilityText) return false
        if (displayText != other.displayText) return false
        if (productName != other.productName) return false
        // List equality compares images pairwise in order with ADEOCatalogueCompanyImage.equals,
        // so images that differ only in isExpanded or URL signature still count as equal.
        if (displayImages != other.displayImages) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productUUID?.hashCode() ?: 0
        result = 31 * result + (dataType?.hashCode() ?: 0)
        result = 31 * result + (displayOrder?.hashCode() ?: 0)
        result = 31 * result + (exportControlApprovalRequired?.hashCode() ?: 0)
        result = 31 * result + (sparesAndSupportAvailable?.hashCode() ?: 0)
        result = 31 * result + (availabilityText?.hashCode() ?: 0)
        result = 31 * result + (displayText?.hashCode() ?: 0)
        result = 31 * result + (productName?.hashCode() ?: 0)
        // The list hash is built from each image's hashCode, which skips the same fields the image
        // equals skips, so equal products hash alike.
        result = 31 * result + (displayImages?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productUUID)
        parcel.writeString(dataType)
        if (displayOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(displayOrder!!)
        }
        if (exportControlApprovalRequired == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans go as 1 or 0 after their presence flag; the reader turns any nonzero value
            // back into true.
            parcel.writeInt(if (exportControlApprovalRequired!!) { 1 } else { 0 })
        }
        if(sparesAndSupportAvailable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (sparesAndSupportAvailable!!) { 1 } else { 0 })
        }
        parcel.writeString(availabilityText)
        parcel.writeString(displayText)
        parcel.writeString(productName)
        // A null list writes only flag 0. A present list writes flag 1, its size, then each
        // image's fields directly with no per-item type header, so an empty list still round-trips
        // as empty rather than null.
        if (displayImages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(displayImages!!.size)
            displayImages!!.forEach { it.writeToParcel(parcel, flags) }
        }
    }


    companion object CREATOR : Parcelable.Creator<ADEOCatalogueCompanyProduct> {
        override fun createFromParcel(source: Parcel): ADEOCatalogueCompanyProduct =
            ADEOCatalogueCompanyProduct(
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt() != 0,
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) {
                    // The count read here sets how many images are read next, each consuming
                    // exactly the fields that ADEOCatalogueCompanyImage.writeToParcel wrote.
                    val size = source.readInt()
                    ArrayList<ADEOCatalogueCompanyImage>(size).apply {
                        repeat(size) {
                            add(ADEOCatalogueCompanyImage.createFromParcel(source))
                        }
                    }
                } else null
            )

        override fun newArray(size: Int): Array<ADEOCatalogueCompanyProduct?> = arrayOfNulls(size)
    }
}
