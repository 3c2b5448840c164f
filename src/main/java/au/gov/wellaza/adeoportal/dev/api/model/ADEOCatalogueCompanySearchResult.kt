/*
 * Carries one company search hit (its identifier, name and matching text) through an Android
 * Parcel. writeToParcel emits the three strings in field order, and CREATOR rebuilds the object by
 * reading them back in the same sequence.
 */
package au.gov.wellaza.adeoportal.dev.api.model

import android.os.Parcel
import android.os.Parcelable

data class ADEOCatalogueCompanySearchResult(
    var companyUUID: String?,
    var companyName: String?,
    var matchingString: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyUUID)
        parcel.writeString(companyName)
        // Adding a field means adding a write here and a matching readString at the same position
        // in createFromParcel; otherwise every later value shifts by one.
        parcel.writeString(matchingString)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ADEOCatalogueCompanySearchResult> =
            object : Parcelable.Creator<ADEOCatalogueCompanySearchResult> {
                override fun createFromParcel(source: Parcel): ADEOCatalogueCompanySearchResult {
                    return ADEOCatalogueCompanySearchResult(
                        source.readString(),
                        source.readString(),
                        source.readString()
                    )
                }

                override fun newArray(size: Int): Array<ADEOCatalogueCompanySearchResult?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
