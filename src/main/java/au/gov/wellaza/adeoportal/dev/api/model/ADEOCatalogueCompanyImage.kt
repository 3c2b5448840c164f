/*
 * Holds one catalogue image with a signed URL and parcels it with a flag-then-value scheme for its
 * nullable Int and Boolean fields. Equality ignores isExpanded and any query part of the URL, and
 * hashCode strips the URL the same way, so a freshly signed copy of an image still equals and
 * hashes like the old one.
 */
package au.gov.wellaza.adeoportal.dev.api.model

import android.os.Parcel
import android.os.Parcelable

data class ADEOCatalogueCompanyImage(
    var imageUUID: String?
    , var altText: String?
    , var displayOrder: Int?
    , var imageSignedURL: String?
    , var isExpanded: Boolean?) : Parcelable {

    // Signed URLs are compared only up to the last '?', so the same image with a different signature still matches.
    override fun equals(other: Any?): Boolean = when (other) {
        is ADEOCatalogueCompanyImage -> {
            // A null URL is treated as empty, so two images with no URL compare equal on that
            // field.
            val thisURL = imageSignedURL ?: ""
            val otherURL = other.imageSignedURL ?: ""
            // lastIndexOf returns -1 when there is no '?', and the substring then keeps the whole
            // URL; for example "img/a.png?sig=x" compares as "img/a.png".
            val thisEnd = thisURL.lastIndexOf('?')
            val otherEnd = otherURL.lastIndexOf('?')
            (imageUUID == other.imageUUID
                    && altText == other.altText
                    && displayOrder == other.displayOrder
                    && thisURL.substring(0, if (thisEnd < 0) thisURL.length else thisEnd) ==
                        otherURL.substring(0, if (otherEnd < 0) otherURL.length else otherEnd)
                    )
        }

        else -> super.equals(other)
    }


    /**
     * Hashes the fields equals compares: the URL without its query part, and not isExpanded, so
     * equal images hash alike.
     */
    override fun hashCode(): Int {
        var result = imageUUID?.hashCode() ?: 0
        result = 31 * result + (altText?.hashCode() ?: 0)
        // An Int's hash is its own value, so the raw displayOrder is mixed in directly, with 0 for
        // null.
        result = 31 * result + (displayOrder?: 0)
        // substringBeforeLast returns the whole string when no '?' exists, matching the cut that
        // equals makes.
        result = 31 * result + (imageSignedURL ?: "").substringBeforeLast('?').hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUUID)
        parcel.writeString(altText)

        if (displayOrder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(displayOrder!!)
        }
        // The URL sits between displayOrder and isExpanded, and createFromParcel reads it back at
        // that same position.
        parcel.writeString(imageSignedURL)

        if(isExpanded == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if(isExpanded!!) {1} else {0})
        }
    }

    companion object CREATOR : Parcelable.Creator<ADEOCatalogueCompanyImage> {
        override fun createFromParcel(parcel: Parcel): ADEOCatalogueCompanyImage {
            return ADEOCatalogueCompanyImage(
                imageUUID = parcel.readString(),
                altText = parcel.readString(),
                displayOrder = if (parcel.readInt() == 0) null else parcel.readInt(),
                imageSignedURL = parcel.readString(),
                isExpanded = if (parcel.readInt() == 0) null else parcel.readInt()!=0
            )
        }

        override fun newArray(size: Int): Array<ADEOCatalogueCompanyImage?> {
            return arrayOfNulls(size)
        }
    }
}
