/*
 * Carries a mobile flag and a catalogue year (defaulting to true and "2023") across Parcels,
 * writing the flag as an int and the year as a string in that order.
 */
package au.gov.wellaza.adeoportal.dev.api.model

import android.os.Parcel
import android.os.Parcelable

data class RequestObject(val isMobile: Boolean = true, val catalogueYear: String = "2023"): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Encoded as 1 or 0; createFromParcel treats any non-zero int as true.
        parcel.writeInt(if (isMobile) 1 else 0)
        parcel.writeString(catalogueYear)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequestObject> {
        override fun createFromParcel(parcel: Parcel): RequestObject {
            // Reads in the same order as writeToParcel; the !! throws if a null year was ever
            // written.
            return RequestObject(
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RequestObject?> {
            return arrayOfNulls(size)
        }
    }

}
