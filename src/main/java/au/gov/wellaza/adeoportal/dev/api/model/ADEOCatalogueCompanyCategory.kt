/*
 * Holds one catalogue category with nullable fields and flattens it into an Android Parcel and
 * back. writeToParcel and CREATOR.createFromParcel must keep the same field order, because Parcel
 * values are read by position. Equality and hashing cover all four fields, including isExpanded.
 */
package au.gov.wellaza.adeoportal.dev.api.model

import android.os.Parcel
import android.os.Parcelable

data class ADEOCatalogueCompanyCategory(
    var categoryUUID: String?
    , var categoryName: String?
    , var displayOrder: Int?
    , var isExpanded: Boolean?
) : Parcelable {

    /**
     * Two categories are equal only when every field matches, so flipping isExpanded alone makes
     * them unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ADEOCatalogueCompanyCategory) return false

        if (categoryUUID != other.categoryUUID) return false
        if (categoryName != other.categoryName) return false
        if (displayOrder != other.displayOrder) return false
        if (isExpanded != other.isExpanded) return false

        return true
    }

    override fun hashCode(): Int {
        var result = categoryUUID?.hashCode() ?: 0
        result = 31 * result + (categoryName?.hashCode() ?: 0)
        result = 31 * result + (displayOrder?.hashCode() ?: 0)
        result = 31 * result + (isExpanded?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(categoryUUID)
        out.writeString(categoryName)
        // A nullable Int is written as a presence flag followed by its value; null writes only the
        // flag 0, so the reader must check the flag before reading again.
        if (displayOrder == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(displayOrder!!)
        }

        if (isExpanded == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The Boolean travels as an int, 1 for true and 0 for false, after its own presence
            // flag.
            out.writeInt(if (isExpanded!!) {1} else {0})
        }
    }

    companion object CREATOR : Parcelable.Creator<ADEOCatalogueCompanyCategory> {
        override fun createFromParcel(parcel: Parcel): ADEOCatalogueCompanyCategory {
            return ADEOCatalogueCompanyCategory(
                categoryUUID = parcel.readString(),
                categoryName = parcel.readString(),
                displayOrder = if (parcel.readInt() == 0) null else parcel.readInt(),
                isExpanded = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ADEOCatalogueCompanyCategory?> {
            return arrayOfNulls(size)
        }
    }
}
