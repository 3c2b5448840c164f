/*
 * Holds a company's identifier and name and moves them through an Android Parcel. writeToParcel
 * writes the two strings in field order, and CREATOR reads them back in that same order.
 */
package au.gov.wellaza.adeoportal.dev.api.model

import android.os.Parcel
import android.os.Parcelable

data class ADEOCatalogueCompanyReference(
    var companyUUID: String?,
    var companyName: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order must match the two readString calls in createFromParcel. A null string is
        // written and read back as null.
        parcel.writeString(companyUUID)
        parcel.writeString(companyName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ADEOCatalogueCompanyReference> =
            object : Parcelable.Creator<ADEOCatalogueCompanyReference> {
                override fun createFromParcel(source: Parcel): ADEOCatalogueCompanyReference {
                    return ADEOCatalogueCompanyReference(
                        source.readString(),
                        source.readString()
                    )
                }

                override fun newArray(size: Int): Array<ADEOCatalogueCompanyReference?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
