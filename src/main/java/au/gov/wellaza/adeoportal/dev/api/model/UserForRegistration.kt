/*
 * Holds the nullable details a new user registers with and passes them through Parcels as six
 * strings. writeToParcel and createFromParcel must keep the same field order, because the parcel
 * stores values by position, not by name.
 */
package au.gov.wellaza.adeoportal.dev.api.model

import android.os.Parcel
import android.os.Parcelable

data class UserForRegistration(
    var userUUID: String?,
    var firstName: String?,
    var lastName: String?,
    var emailAddress: String?,
    var mobileNumber: String?,
    var password: String?): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order must match the constructor arguments in createFromParcel: UUID, first name,
        // last name, email, mobile, password.
        parcel.writeString(userUUID)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(emailAddress)
        parcel.writeString(mobileNumber)
        parcel.writeString(password)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserForRegistration> {
        override fun createFromParcel(parcel: Parcel): UserForRegistration {
            return UserForRegistration(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserForRegistration?> {
            return arrayOfNulls(size)
        }
    }
}
