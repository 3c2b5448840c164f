/*
 * Wraps one cache timestamp so it can travel through an Android Parcel, written as a Serializable
 * and restored by CREATOR.
 */
package au.gov.wellaza.adeoportal.dev.api.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class CacheRecencyStore(var lastCached: Date): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(lastCached)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CacheRecencyStore> {
        override fun createFromParcel(parcel: Parcel): CacheRecencyStore {
            // Reads back what writeToParcel wrote; the cast throws if the parcel held null or a
            // non-Date value.
            return CacheRecencyStore(parcel.readSerializable() as Date)
        }

        override fun newArray(size: Int): Array<CacheRecencyStore?> {
            return arrayOfNulls(size)
        }
    }
}
