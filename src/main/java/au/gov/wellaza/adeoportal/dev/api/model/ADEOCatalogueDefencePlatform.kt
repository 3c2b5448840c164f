/*
 * Carries a piece of platform content (identifiers, texts, a signed image URL, table rows and a
 * validity flag) through an Android Parcel. The seven strings are written first in field order,
 * followed by the table list as presence flag, count and each row's own data. Last comes the
 * Boolean as a presence flag and a 1/0 value. CREATOR reads back exactly this sequence, so any
 * change to one side needs the same change on the other. Unlike the other models it is a plain
 * class, so it has no generated equals, hashCode or copy.
 */
package au.gov.wellaza.adeoportal.dev.api.model

import android.os.Parcel
import android.os.Parcelable

class ADEOCatalogueDefencePlatform(
    var contentUUID: String?,
    var contentType: String?,
    var contentName: String?,
    var shortTitle: String?,
    var productInformation: String?,
    var availability: String?,
    var imageSignedURL: String?,
    var tableData: List<ADEOCatalogueDefencePlatformTableData>?,
    var contentIsValid: Boolean?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentUUID)
        parcel.writeString(contentType)
        parcel.writeString(contentName)
        parcel.writeString(shortTitle)
        parcel.writeString(productInformation)
        parcel.writeString(availability)
        parcel.writeString(imageSignedURL)
        if (tableData == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(tableData?.size!!)
            for (datum in tableData!!) {
                datum.writeToParcel(parcel, flags)
            }
        }
        // The leading flag keeps three states apart: true is written as [1, 1], false as [1, 0]
        // and null as [0].
        if(contentIsValid == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if(contentIsValid==true) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ADEOCatalogueDefencePlatform> =
            object : Parcelable.Creator<ADEOCatalogueDefencePlatform> {
                override fun createFromParcel(source: Parcel): ADEOCatalogueDefencePlatform {
                    return ADEOCatalogueDefencePlatform(
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        if (source.readInt() == 0) null else ArrayList<ADEOCatalogueDefencePlatformTableData>().apply {
                            val size = source.readInt()
                            for (i in 0..size - 1) {
                                this.add(ADEOCatalogueDefencePlatformTableData.CREATOR.createFromParcel(source))
                            }
                        },
                        if (source.readInt() == 0)null else source.readInt()!=0
                    )
                }

                override fun newArray(size: Int): Array<ADEOCatalogueDefencePlatform?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
