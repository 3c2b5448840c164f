/*
 * Holds one capability entry, with UUID, name, display order and expanded flag, and carries it
 * across Android Parcels. writeToParcel emits two strings and then two presence-flagged values,
 * which the Parcel constructor reads back in the same order; equality and hashing cover all four
 * fields.
 */
package au.gov.wellaza.adeoportal.dev.api.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ADEOCatalogueCompanyCapability(
    var capabilityUUID: String?,
    var capabilityName: String?,
    var displayOrder: Int?,
    var isExpanded: Boolean?
) : Parcelable {
    /**
     * displayOrder reads a presence int and then the value, so ints 1,5 give 5 and a lone 0 gives
     * null; isExpanded follows the same pattern, with 1/0 for true/false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(capabilityUUID)
        dest.writeString(capabilityName)
        if(displayOrder == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(displayOrder as Int)
        }

        if(isExpanded == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(if (isExpanded as Boolean) 1 else 0)
        }
    }

    /**
     * Unlike the company's equals, isExpanded counts here, so toggling it changes both equality
     * and hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ADEOCatalogueCompanyCapability) return false

        if (capabilityUUID != other.capabilityUUID) return false
        if (capabilityName != other.capabilityName) return false
        if (displayOrder != other.displayOrder) return false
        if (isExpanded != other.isExpanded) return false

        return true
    }

    override fun hashCode(): Int {
        var result = capabilityUUID?.hashCode() ?: 0
        result = 31 * result + (capabilityName?.hashCode() ?: 0)
        result = 31 * result + (displayOrder?.hashCode() ?: 0)
        result = 31 * result + (isExpanded?.hashCode() ?: 0)
        return result
    }


    /**
     * newArray returns nulls for the Parcel framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<ADEOCatalogueCompanyCapability> {
        override fun createFromParcel(parcel: Parcel): ADEOCatalogueCompanyCapability {
            return ADEOCatalogueCompanyCapability(parcel)
        }

        override fun newArray(size: Int): Array<ADEOCatalogueCompanyCapability?> {
            return arrayOfNulls(size)
        }
    }
}
