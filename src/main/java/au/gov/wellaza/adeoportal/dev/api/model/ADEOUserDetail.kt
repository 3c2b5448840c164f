/*
 * Holds a user's profile plus two lists of company references and flattens it into a Parcel for
 * passing between Android components. writeToParcel writes seven scalar fields, then each list as
 * a count followed by its elements. The Parcel constructor reads the same sequence, so the two
 * must change together. The login date goes through Java serialization rather than as a string.
 */
package au.gov.wellaza.adeoportal.dev.api.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class ADEOUserDetail (
    var userUUID: String?,
    var emailAddress: String?,
    var firstName: String?,
    var lastName: String?,
    var userStatus: String?,
    var lastLoginDate: Date?,
    var mobileNumber: String?,
    var favouriteCompanies: List<ADEOCatalogueCompanyReference>,
    var recentCompanies: List<ADEOCatalogueCompanyReference>
) : Parcelable {
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readString(),
        parcel.readInt().let { count ->
            ArrayList<ADEOCatalogueCompanyReference>(count).apply {
                // The count read just before sizes the list and bounds the loop. Each element is
                // read by the reference type's own CREATOR, so its layout must match that type's
                // writeToParcel. A count of 0 gives an empty list.
                for (i in 0 until count)
                    add(ADEOCatalogueCompanyReference.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt().let { count ->
            ArrayList<ADEOCatalogueCompanyReference>(count).apply {
                for (i in 0 until count)
                    add(ADEOCatalogueCompanyReference.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userUUID)
        parcel.writeString(emailAddress)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(userStatus)
        parcel.writeSerializable(lastLoginDate)
        parcel.writeString(mobileNumber)
        // An empty list writes only the count 0. Two favourites write 2 and then both entries, and
        // the reader consumes exactly two entries before it reads the recent count.
        parcel.writeInt(favouriteCompanies.size)
        favouriteCompanies.forEach {f -> f.writeToParcel(parcel, flags)}
        parcel.writeInt(recentCompanies.size)
        recentCompanies.forEach {r -> r.writeToParcel(parcel, flags)}
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ADEOUserDetail> {
        override fun createFromParcel(parcel: Parcel): ADEOUserDetail {
            return ADEOUserDetail(parcel)
        }

        override fun newArray(size: Int): Array<ADEOUserDetail?> {
            return arrayOfNulls(size)
        }
    }
}
