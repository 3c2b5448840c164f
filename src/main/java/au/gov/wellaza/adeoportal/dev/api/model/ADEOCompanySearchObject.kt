/*
 * Carries a search text and a catalogue year as a Parcelable, writing both strings in declaration
 * order and reading them back in that same order.
 */
package au.gov.wellaza.adeoportal.dev.api.model

import android.os.Parcel
import android.os.Parcelable

data class ADEOCompanySearchObject (
    var searchText: String?,
    var catalogueYear: String?
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order, because a Parcel stores no field names.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchText)
        parcel.writeString(catalogueYear)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ADEOCompanySearchObject> {
        override fun createFromParcel(parcel: Parcel): ADEOCompanySearchObject {
            return ADEOCompanySearchObject(parcel)
        }

        override fun newArray(size: Int): Array<ADEOCompanySearchObject?> {
            return arrayOfNulls(size)
        }
    }
}
