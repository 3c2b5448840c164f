/*
 * Holds one catalogue company with its categories, capabilities, products and services, and
 * carries it across Android Parcels. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them: four strings, a flagged catalogueEntrant, four flagged lists whose
 * elements use their own writeToParcel and CREATOR, the website string, two flagged Booleans and
 * the year. Equality and hashing cover only content fields, leaving out catalogueEntrant,
 * isExpanded, hasDownloadedFullDetails and catalogueYear, and compare the logo URL without its
 * query string.
 */
package au.gov.wellaza.adeoportal.dev.api.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * catalogueYear is the only non-nullable property and the only one with a default; isExpanded and
 * hasDownloadedFullDetails are parcelled but take no part in equality.
 */
@Keep
data class ADEOCatalogueCompany(
    var companyUUID:String?,
    var companyName: String?,
    var logoSignedURL: String?,
    var overview:String?,
    var catalogueEntrant: Boolean?,
    var catalogueCategories: List<ADEOCatalogueCompanyCategory>?,
    var catalogueCapabilities: List<ADEOCatalogueCompanyCapability>?,
    var products: List<ADEOCatalogueCompanyProduct>?,
    var services: List<ADEOCatalogueCompanyService>?,
    var websiteURL: String?,
    var isExpanded: Boolean?,
    var hasDownloadedFullDetails: Boolean?,
    var catalogueYear: String = "2023"
    ): Parcelable {
    /**
     * A mismatch in order or shape with writeToParcel shifts every later read. Each nullable
     * Boolean is a presence int, where 0 means null, followed by a 1/0 value: ints 1,0 give false,
     * and a lone 0 gives null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() != 0) {
            // A nonzero presence int means the list was non-null; the next int is its size, and
            // that many elements follow, each decoded by the element's CREATOR. A list written as
            // empty comes back empty, not null.
            ArrayList<ADEOCatalogueCompanyCategory>().apply {
                repeat(parcel.readInt()) {
                    add(ADEOCatalogueCompanyCategory.CREATOR.createFromParcel(parcel))
                }
            }
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            ArrayList<ADEOCatalogueCompanyCapability>().apply {
                repeat(parcel.readInt()) {
                    add(ADEOCatalogueCompanyCapability.CREATOR.createFromParcel(parcel))
                }
            }
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            ArrayList<ADEOCatalogueCompanyProduct>().apply {
                repeat(parcel.readInt()) {
                    add(ADEOCatalogueCompanyProduct.CREATOR.createFromParcel(parcel))
                }
            }
        } else {
            null
        },
        if (parcel.readInt() != 0) {
            ArrayList<ADEOCatalogueCompanyService>().apply {
                repeat(parcel.readInt()) {
                    add(ADEOCatalogueCompanyService.CREATOR.createFromParcel(parcel))
                }
            }
        } else {
            null
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString() as String
    )

    /**
     * Every nullable value goes behind a presence int so the Parcel constructor can tell null from
     * a value. For example, catalogueCategories with two entries writes 1, then 2, then the two
     * categories in list order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyUUID)
        parcel.writeString(companyName)
        parcel.writeString(logoSignedURL)
        parcel.writeString(overview)
        if(catalogueEntrant == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if (catalogueEntrant as Boolean) 1 else 0)
        }
        if(catalogueCategories == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt((catalogueCategories as List<ADEOCatalogueCompanyCategory>).size)
            for (category in (catalogueCategories as List<ADEOCatalogueCompanyCategory>)){
                category.writeToParcel(parcel, flags)
            }
        }
        if(catalogueCapabilities == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt((catalogueCapabilities as List<ADEOCatalogueCompanyCapability>).size)
            for (capability in (catalogueCapabilities as List<ADEOCatalogueCompanyCapability>)){
                capability.writeToParcel(parcel, flags)
            }
        }
        if(products == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt((products as List<ADEOCatalogueCompanyProduct>).size)
            for (product in (products as List<ADEOCatalogueCompanyProduct>)){
                product.writeToParcel(parcel, flags)
            }
        }
        if(services == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt((services as List<ADEOCatalogueCompanyService>).size)
            for (service in (services as List<ADEOCatalogueCompanyService>)){
                service.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(websiteURL)
        if(isExpanded == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if (isExpanded as Boolean) 1 else 0)
        }
        if(hasDownloadedFullDetails == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if (hasDownloadedFullDetails as Boolean) 1 else 0 )
        }
        // catalogueYear cannot be null, so the constructor's cast of the string it reads holds for
        // Parcels written here.
        parcel.writeString(catalogueYear)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is ADEOCatalogueCompany -> {
                // The list comparisons use each element's equals, so capabilities that differ only
                // in isExpanded make two companies unequal, although the company's own isExpanded
                // is ignored.
                val allFieldsMatch =
                    companyUUID == other.companyUUID &&
                    overview == other.overview &&
                    companyName == other.companyName &&
                    catalogueCapabilities == other.catalogueCapabilities &&
                    catalogueCategories == other.catalogueCategories &&
                    products == other.products &&
                    services == other.services &&
                    websiteURL == other.websiteURL

                // Signed logo URLs are compared without their query string
                val logoHeader1 = logoSignedURL ?: ""
                val logoHeader2 = other.logoSignedURL ?: ""
                // Null becomes an empty string, and a URL without '?' is kept whole;
                // 'img/logo.png?sig=1' and 'img/logo.png?sig=2' both reduce to 'img/logo.png' and
                // match.
                val logoURLMatch = logoHeader1.substringBeforeLast('?') ==
                    logoHeader2.substringBeforeLast('?')


                allFieldsMatch && logoURLMatch
            }
            else -> {
                // Null or any other type falls to the identity check of Any.equals, which cannot
                // succeed here.
                super.equals(other)
            }
        }
    }

    /**
     * Uses the 31-multiplier scheme with null as 0, over the same fields that equals compares, so
     * equal companies hash alike.
     */
    override fun hashCode(): Int {
        var result = companyUUID?.hashCode() ?: 0
        result = 31 * result + (companyName?.hashCode() ?: 0)
        // Hashes only what equals compares, the logo URL without its query string.
        result = 31 * result + (logoSignedURL ?: "").substringBeforeLast('?').hashCode()
        result = 31 * result + (overview?.hashCode() ?: 0)
        result = 31 * result + (catalogueCategories?.hashCode() ?: 0)
        result = 31 * result + (catalogueCapabilities?.hashCode() ?: 0)
        result = 31 * result + (products?.hashCode() ?: 0)
        result = 31 * result + (services?.hashCode() ?: 0)
        result = 31 * result + (websiteURL?.hashCode() ?: 0)
        return result
    }

    /**
     * newArray returns an all-null array for the Parcel framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<ADEOCatalogueCompany> {
        override fun createFromParcel(parcel: Parcel): ADEOCatalogueCompany {
            return ADEOCatalogueCompany(parcel)
        }

        override fun newArray(size: Int): Array<ADEOCatalogueCompany?> {
            return arrayOfNulls(size)
        }
    }
}
