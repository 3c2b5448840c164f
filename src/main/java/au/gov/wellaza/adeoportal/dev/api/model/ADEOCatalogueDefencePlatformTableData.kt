/*
 * Sends one table row through a Parcel: name, value, then the display order as a flag of 0 for
 * null or 1 followed by the number. createFromParcel reads in that same order, so the writer and
 * the reader must change together.
 */
package au.gov.wellaza.adeoportal.dev.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One name and value row of a defence platform's table.
 */
data class ADEOCatalogueDefencePlatformTableData(
    var name: String?,
    var value: String?,
    var displayOrder: Int?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
        if (displayOrder == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The !! is needed because displayOrder is a var, so the null check above does not
            // smart-cast it.
            parcel.writeInt(displayOrder!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ADEOCatalogueDefencePlatformTableData> =
            object : Parcelable.Creator<ADEOCatalogueDefencePlatformTableData> {
                override fun createFromParcel(source: Parcel): ADEOCatalogueDefencePlatformTableData {
                    return ADEOCatalogueDefencePlatformTableData(
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else source.readInt()
                    )
                }

                override fun newArray(size: Int): Array<ADEOCatalogueDefencePlatformTableData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
