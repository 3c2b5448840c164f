/*
 * Holds one row of a catalogue search result and moves it between Android components by writing
 * and reading its seven fields in a fixed order through a Parcel. writeToParcel and the Parcel
 * constructor must stay in step: strings are written directly, while the nullable Int and Boolean
 * each get a presence flag first.
 */
package au.gov.wellaza.adeoportal.dev.api.model

import android.os.Parcel
import android.os.Parcelable

data class ADEOCatalogueSearchRowItem (
    var itemType: String?,
    var itemDisplayLevel: Int?,
    var itemUUID: String?,
    var itemDisplayName: String?,
    var itemIsExpanded: Boolean?,
    var parentUUID: String?,
    var parentParentUUID: String?
) : Parcelable {
    // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemType)
        // A null level writes only the flag 0, so the reader skips the second readInt; level 3
        // writes 1, then 3.
        if(itemDisplayLevel == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(itemDisplayLevel as Int)
        }
        parcel.writeString(itemUUID)
        parcel.writeString(itemDisplayName)
        if(itemIsExpanded == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean travels as an Int, 1 for true and 0 for false, and the constructor reads
            // any nonzero value back as true.
            parcel.writeInt(if(itemIsExpanded as Boolean) 1 else 0)
        }
        parcel.writeString(parentUUID)
        parcel.writeString(parentParentUUID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ADEOCatalogueSearchRowItem> {
        override fun createFromParcel(parcel: Parcel): ADEOCatalogueSearchRowItem {
            return ADEOCatalogueSearchRowItem(parcel)
        }

        override fun newArray(size: Int): Array<ADEOCatalogueSearchRowItem?> {
            return arrayOfNulls(size)
        }
    }
}
