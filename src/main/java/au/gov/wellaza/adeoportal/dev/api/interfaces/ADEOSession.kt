/*
 * The companion object of ADEOSession is a process-wide session store for the catalogue app. It
 * keeps the signed-in user's details, the company catalogue, additional content and defence
 * platforms in memory, mirrors each to a JSON file in the app's files directory, and saves
 * downloaded images to that same directory. Retrieval methods answer from the stored file when
 * there is one and then refresh from ADEOAPI, and the caching methods run on background threads
 * that wait on each other through BoundedSemaphore. initialize has to run first, because it sets
 * the directory that every file path here is built from.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.view.View
import au.gov.wellaza.adeoportal.dev.api.analytics.AnalyticsHandler
import au.gov.wellaza.adeoportal.dev.api.analytics.BoundedSemaphore
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueAdditionalContent
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompany
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompanyCapability
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompanyCategory
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompanyReference
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompanySearchResult
import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueDefencePlatform
import au.gov.wellaza.adeoportal.dev.api.model.ADEOUserDetail
import au.gov.wellaza.adeoportal.dev.api.model.CacheRecencyStore
import au.gov.wellaza.adeoportal.dev.api.model.IHasImages
import au.gov.wellaza.adeoportal.dev.data.model.CompanyListItem
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.results.Token
import com.amazonaws.mobile.client.results.Tokens
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.net.MalformedURLException
import java.net.URL
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import kotlin.jvm.internal.Ref

class ADEOSession {

    /**
     * All session state lives in this companion, so it is shared by every caller in the process.
     * Listeners are held through WeakReference, so being in this list does not keep a subscriber
     * alive.
     */
    companion object : DispatchesEvent<ADEOCatalogueCompany> {
        override var eventListeners: ArrayList<WeakReference<SubscribesToEvent<ADEOCatalogueCompany>>> = ArrayList()
        var connected = false

        /**
         * Becomes true on any assignment to userDetails, including the null assignment in signout.
         * Nothing in this file sets it back to false.
         */
        var userDetailsHasBeenSet = false

        /**
         * Cached by fetchToken, which replaces it once it is missing or its expiration time has
         * passed.
         */
        internal var idToken: Token? = null

        /**
         * In this file it is only ever set to true, by each of the three cache jobs when it
         * finishes.
         */
        var allCached = true

        /**
         * Both lists are built on first request and kept. Nothing here resets them, so they
         * reflect the companies and categories that were loaded at that moment.
         */
        private var _categoriesFirstList: List<CompanyListItem>? = null
        private var _capabilitiesFirstList: List<CompanyListItem>? = null

        /**
         * Flattens a three-level tree into one list. Each category is at level 0, the companies
         * tagged with it are at level 1 with the category as parent, and each company's
         * capabilities are at level 2 with the company as parent. For categories B and A, and
         * company X in A with capabilities Q and P, the result is A, X, P, Q, B. A company in two
         * categories appears under both of them, and null names become empty text.
         */
        fun getCategoriesFirstList(): List<CompanyListItem> {
            if(_categoriesFirstList == null) {
                _categoriesFirstList = this.categories
                    .sortedBy { it.categoryName }
                    .map { CompanyListItem(it.categoryName ?: "", 0, null, false, it.categoryUUID ?: "") }
                    .flatMap {listItemParent ->
                        listOf<CompanyListItem>(listItemParent)
                            .plus(this.companies
                                .filter { !it.catalogueCategories.isNullOrEmpty() &&
                                        it.catalogueCategories!!.any { categoryItem ->  categoryItem.categoryUUID == listItemParent.uuid}
                                }
                                .sortedWith(compareBy { it.companyName })
                                .flatMap { company ->
                                    val companyListItem = CompanyListItem(
                                        company.companyName ?: "",
                                        1, listItemParent,
                                        false,
                                        company.companyUUID ?: ""
                                    )
                                    // Each company row is followed by its capabilities sorted by
                                    // name. A company with no capability list adds only its own
                                    // row.
                                    listOf<CompanyListItem>(companyListItem)
                                        .plus(
                                            company.catalogueCapabilities?.sortedWith(compareBy { it.capabilityName })
                                                ?.map { capabilityItem ->
                                                CompanyListItem(capabilityItem.capabilityName ?: "",2, companyListItem, false, capabilityItem.capabilityUUID ?: "")
                                            } ?: listOf()
                                        )
                                }
                            )
                    }
            }
            // Not null here, because the branch above assigns it whenever it was null.
            return _categoriesFirstList!!
        }

        /**
         * Same shape as the categories list, with capabilities at the root. Level 2 still lists
         * all of the company's capabilities, including the root one. For root C1 and company X
         * with C1 and C2, the rows are C1, X, C1, C2.
         */
        fun getCapabilitiesFirstList(): List<CompanyListItem> {
            if(_capabilitiesFirstList == null) {
                _capabilitiesFirstList = this.capabilities
                    .sortedBy { it.capabilityName }
                    .map { CompanyListItem(it.capabilityName ?: "", 0, null, false, it.capabilityUUID ?: "") }
                    .flatMap {listItemParent ->
                        listOf<CompanyListItem>(listItemParent)
                            .plus(this.companies
                                .filter { !it.catalogueCapabilities.isNullOrEmpty() &&
                                        it.catalogueCapabilities!!.any { capItem ->  capItem.capabilityUUID == listItemParent.uuid}
                            }
                                .sortedWith(compareBy { it.companyName })
                                .flatMap { company ->
                                    val companyListItem = CompanyListItem(
                                        company.companyName ?: "",
                                        1, listItemParent,
                                        false,
                                        company.companyUUID ?: ""
                                    )
                                    listOf<CompanyListItem>(companyListItem)
                                        .plus(
                                            company.catalogueCapabilities?.sortedWith(compareBy { it.capabilityName })
                                                ?.map { capabilityItem ->
                                                    CompanyListItem(capabilityItem.capabilityName ?: "",2, companyListItem, false, capabilityItem.capabilityUUID ?: "")
                                                } ?: listOf()
                                        )
                                }
                            )
                    }
                }
            return _capabilitiesFirstList!!
        }

        /**
         * Every JSON file path in this class is filePath, a slash, the base name and ".json".
         */
        const val COMPANY_FILE = "companies"
        /**
         * Set to the app's internal files directory by initialize.
         */
        private var filePath: String = ""
        /**
         * In-memory copy of the company list, loaded lazily from the companies file on first
         * access.
         */
        private var companiesUnderlying: ArrayList<ADEOCatalogueCompany>? = null

        /**
         * Reading the property loads the list lazily. Assigning it merges the new list with what
         * is stored, so full company details survive a refresh of the summary list.
         */
        var companies: ArrayList<ADEOCatalogueCompany>
            get() = getCompaniesUnderlying()
            set(newValue) {
                // The merge compares against the file on disk, not the in-memory list.
                val type = object : TypeToken<ArrayList<ADEOCatalogueCompany>>() {}.type
                val file = File(filePath + "/" + COMPANY_FILE + ".json")
                val existingCompanies = if(file.exists()) {
                    GsonBuilder().create().fromJson<ArrayList<ADEOCatalogueCompany>>(file.readText(), type)
                } else {
                    null
                }

                // With no stored file or no parsed list there is nothing to keep, so the new list
                // is stored as it is.
                if(existingCompanies == null) {
                    setCompaniesUnderlying(newValue)
                    return
                }

                // Keep the already downloaded full details of companies that haven't changed
                for(i in 0 until newValue.size) {
                    // Entries that already carry full details win over anything stored.
                    if (newValue[i].hasDownloadedFullDetails == true) {
                        continue
                    }

                    // Matching is by UUID. If several stored entries share a UUID, the first one
                    // is used.
                    val existingCompany = existingCompanies.firstOrNull { it.companyUUID == newValue[i].companyUUID }

                    // A stored entry can replace the new one only when the stored entry has full
                    // details.
                    if(existingCompany == null || existingCompany.hasDownloadedFullDetails != true) {
                        continue
                    }

                    // The swap happens only when names, UUIDs and the capability and category sets
                    // match. If a company's capabilities grow from two to three, the new summary
                    // is kept and the stored details are dropped. The swap writes into the list
                    // that was passed in, so the caller's ArrayList is changed.
                    if(equivalentCompanies(existingCompany, newValue[i])) {
                        newValue[i] = existingCompany
                    }
                }

                setCompaniesUnderlying(newValue)
            }

        /**
         * Returns the same mutable list on every call. Edits made through it change memory but
         * reach the file only when the file is rewritten.
         */
        private fun getCompaniesUnderlying(): ArrayList<ADEOCatalogueCompany> {
            if(companiesUnderlying == null) {
                val type = object : TypeToken<ArrayList<ADEOCatalogueCompany>>() {}.type
                val file = File(filePath + "/" + COMPANY_FILE + ".json")
                var companies: ArrayList<ADEOCatalogueCompany>? = null

                if (file.exists()) {
                    val target = file.readText()
                    companies = GsonBuilder().create().fromJson(target, type)
                }
                // A missing file, or a file whose JSON parses to null, gives an empty list.
                companiesUnderlying = companies ?: ArrayList()
            }
            return companiesUnderlying!!
        }

        /**
         * A null value is ignored. Otherwise the value replaces the memory copy and the file, and
         * the derived capability and category lists are rebuilt from it.
         */
        private fun setCompaniesUnderlying(value: ArrayList<ADEOCatalogueCompany>?) {

            if(value == null) {
                return
            }

            companiesUnderlying = value

            val file = File(filePath + "/" + COMPANY_FILE + ".json")
            val target = GsonBuilder().create().toJson(companiesUnderlying)
            file.writeText(target)

            // If they're edited, the capabilities and categories must also be correspondingly edited
            capabilities = value.flatMap {
                it.catalogueCapabilities ?: listOf()
            }.distinctBy { it.capabilityUUID }


            categories = value.flatMap {
                it.catalogueCategories ?: listOf()
            }.distinctBy { it.categoryUUID }
        }

        /**
         * True only when UUID, name and both list sizes match, and every category and capability
         * of the first company has an entry with the same name and UUID in the second. A null list
         * makes the result false even when both sides are null, while two empty lists pass,
         * because all() on an empty list is true.
         */
        fun equivalentCompanies(company: ADEOCatalogueCompany, equivalentTo: ADEOCatalogueCompany): Boolean {
            return company.companyUUID == equivalentTo.companyUUID &&
                    company.companyName == equivalentTo.companyName &&
                    company.catalogueCapabilities?.size == equivalentTo.catalogueCapabilities?.size &&
                    company.catalogueCategories?.size == equivalentTo.catalogueCategories?.size &&
                    (company.catalogueCategories?.all { category ->
                        equivalentTo.catalogueCategories?.any {
                            it.categoryName == category.categoryName && it.categoryUUID == category.categoryUUID
                        } ?: false
                    } ?: false) &&
                    (company.catalogueCapabilities?.all { capability ->
                        equivalentTo.catalogueCapabilities?.any {
                            it.capabilityName == capability.capabilityName && it.capabilityUUID == capability.capabilityUUID
                        } ?: false
                    } ?: false)
        }

        /**
         * Overwrites the entry with the same UUID and rewrites the file. This skips the merge in
         * the companies setter and leaves capabilities and categories as they were.
         */
        fun forceUpdateCompany(company: ADEOCatalogueCompany) {
            val index = getCompaniesUnderlying().indexOfFirst { it.companyUUID == company.companyUUID }
            getCompaniesUnderlying()[index] = company

            val file = File(filePath + "/" + COMPANY_FILE + ".json")
            val target = GsonBuilder().create().toJson(getCompaniesUnderlying())
            file.writeText(target)
        }

        const val ADDITIONAL_CONTENT_FILE = "additionalContent"
        /**
         * Starts empty. The stored file is read by retrieveAdditionalContent, not by this
         * property. The setter writes the file before it updates the field.
         */
        var additionalContent: List<ADEOCatalogueAdditionalContent> = ArrayList()
            set(newValue) {
                val file = File(filePath + "/" + ADDITIONAL_CONTENT_FILE + ".json")
                val target = GsonBuilder().create().toJson(newValue)
                file.writeText(target)
                field = newValue
            }

        const val DEFENCE_PLATFORMS_FILE = "defencePlatforms"
        /**
         * Starts empty, and its setter writes the file first, the same way as additionalContent.
         */
        var defencePlatforms: List<ADEOCatalogueDefencePlatform> = ArrayList()
            set(newValue) {
                val file = File(filePath + "/" + DEFENCE_PLATFORMS_FILE + ".json")
                val target = GsonBuilder().create().toJson(newValue)
                file.writeText(target)
                field = newValue
            }

        /**
         * Filled only by setCompaniesUnderlying. Loading companies from the file in
         * getCompaniesUnderlying leaves these lists unchanged.
         */
        var categories: List<ADEOCatalogueCompanyCategory> = ArrayList()
        var capabilities: List<ADEOCatalogueCompanyCapability> = ArrayList()

        var userDetails: ADEOUserDetail? = null
            set(newValue) {
                field = newValue
                userDetailsHasBeenSet = true
            }

        /**
         * Must run before any other file or image call. fetchImage also depends on the ImageLoader
         * singleton being set up here.
         */
        fun initialize(context: Context) {
            filePath = context.filesDir.absolutePath
            AnalyticsHandler.initialize(filePath)
            val configuration = ImageLoaderConfiguration.Builder(context).build()
            ImageLoader.getInstance().init(configuration)
        }

        /**
         * Marks the upload status as succeeded, so checkUserDetailsSuccess reports nothing
         * pending. It then removes the stored user details from disk and memory. The catalogue
         * files and images are left in place.
         */
        fun signout() {
            recordUserDetailsSuccess(true)
            // The file is named after the class's simple name, the same name used by
            // fetchUserDetails and updateUserDetails.
            val filename = ADEOUserDetail::class.simpleName
            val file = File(filePath + "/" + filename + ".json")
            if(file.exists()) {
                file.delete()
            }
            userDetails = null
        }

        private fun makeSearchableString(str:String?): String {
            return str?.lowercase() ?: ""
        }

        /**
         * Only the field is lowercased, so the query must already be lowercase. For the field
         * "Acme Ltd", the query "acme" returns "Acme Ltd", and "Acme" returns null. The original
         * text is returned, not the lowercased copy.
         */
        fun containsOrNull(str: String?, query: String): String? {
            return if(str == null || makeSearchableString(str).contains(query) == false) { null } else { str }
        }

        /**
         * CompanyQueryMatcher gives each company its first matching field; companies without full
         * details cannot match yet and clear allCached.
         */
        fun performOfflineSearch(query: String): List<ADEOCatalogueCompanySearchResult> {
            return companies.map(CompanyQueryMatcher(query)).filter{ it.matchingString != null }
        }

        /* Answers from the loaded user details first, then again once the user details are fetched */
        fun checkFavourite(companyUUID: String, res: (Boolean) -> Unit) {
            // The background fetch also answers from the stored user details file when there is
            // one, so res can run twice even offline. The empty failure lambda means a failed
            // fetch leaves only the first answer. If no details are loaded and the fetch fails,
            // res is never called.
            userDetails?.let { details ->
                res(details.favouriteCompanies.any { it.companyUUID == companyUUID })
            }
            Thread {
                fetchUserDetails({
                    res(it.favouriteCompanies.any { company -> company.companyUUID == companyUUID })
                }, { })
            }.start()
        }

        /**
         * Completion is decided by whichever callback brings the total to four. If the last one to
         * arrive is a failure, failure() runs even though the others succeeded. Each request
         * answers once.
         */
        fun retrieveAllData(success: () -> Unit, failure: () -> Unit) {
            // Four requests: user details, companies, additional content and defence platforms
            var succeededCount = 0
            // These counters are shared by both lambdas below. The tally is complete once
            // succeeded plus failed equals four.
            var failedCount = 0
            val requestCount = 4
            val succeeded = {
                succeededCount += 1
                if (succeededCount + failedCount == requestCount) {
                    success()
                }
            }
            val failed = {
                failedCount += 1
                if (failedCount + succeededCount == requestCount) {
                    failure()
                }
            }

            // All four requests are started at once from the calling thread. Requests that find a
            // stored file may call back before this method returns.
            fetchUserDetails(RetrieveAllDataUserDetailsSuccess(succeeded), RetrieveAllDataUserDetailsFailure(failed))
            retrieveCatalogueCompanies(RetrieveAllDataCompaniesSuccess(succeeded), RetrieveAllDataCompaniesFailure(failed))
            retrieveAdditionalContent(RetrieveAllDataAdditionalContentSuccess(succeeded), RetrieveAllDataAdditionalContentFailure(failed))
            retrieveDefencePlatforms(RetrieveAllDataPlatformsSuccess(succeeded), RetrieveAllDataPlatformsFailure(failed))
        }

        /// --------------------------------------------------------------------------- //
        /// -------------- ---- ---- PRECACHE AND DELETION HANDLERS ---- ---- --------------- //
        /// --------------------------------------------------------------------------------- ///

        fun deleteAllCachedData(success: () -> Unit, failure: () -> Unit, notifyUpdate: (Int, Int) -> Unit) {
            // The stored lists are read before the JSON files are deleted, because they supply the
            // image URLs to remove.
            val cachedCompanies = retrieveDataFromFile<List<ADEOCatalogueCompany>>(COMPANY_FILE)
            val cachedDefencePlatforms = retrieveDataFromFile<List<ADEOCatalogueDefencePlatform>>(DEFENCE_PLATFORMS_FILE)
            val cachedAdditionalContent = retrieveDataFromFile<List<ADEOCatalogueAdditionalContent>>(ADDITIONAL_CONTENT_FILE)

            var deletedCount = 0
            // One progress step per stored item. With 3 companies, 2 platforms and 1 content item
            // the total is 6, and notifyUpdate receives 1 of 6 through 6 of 6.
            val totalCount = (cachedCompanies?.size ?: 0) + (cachedDefencePlatforms?.size ?: 0) +
                    (cachedAdditionalContent?.size ?: 0)

            cachedCompanies?.forEach { company ->
                val productsAndServices = ArrayList<IHasImages>()
                // Products and services are both IHasImages, so their display images go through
                // the same deleter. The logo is removed separately.
                company.products?.let { productsAndServices.addAll(it) }
                company.services?.let { productsAndServices.addAll(it) }
                deleteAllImages(productsAndServices)
                company.logoSignedURL?.let { deleteImageWithURL(it) }
                deletedCount += 1
                notifyUpdate(deletedCount, totalCount)
            }

            cachedDefencePlatforms?.forEach { platform ->
                platform.imageSignedURL?.let { deleteImageWithURL(it) }
                deletedCount += 1
                notifyUpdate(deletedCount, totalCount)
            }

            cachedAdditionalContent?.forEach { content ->
                deleteAllImages(arrayListOf<IHasImages>(content))
                deletedCount += 1
                notifyUpdate(deletedCount, totalCount)
            }

            // The JSON files go only after their images. Removing the cache recency file makes
            // getLastCachedDateString return null.
            File(filePath + "/" + ADDITIONAL_CONTENT_FILE + ".json").delete()
            File(filePath + "/" + DEFENCE_PLATFORMS_FILE + ".json").delete()
            File(filePath + "/" + COMPANY_FILE + ".json").delete()
            File(filePath + "/" + CACHE_RECENCY_FILE + ".json").delete()

            // The companies and content setters write empty JSON arrays back to their files. The
            // retrieveAllData call below then finds those files and answers at once with empty
            // lists, while the web requests refill them in the background.
            companies = ArrayList()
            defencePlatforms = ArrayList()
            additionalContent = ArrayList()
            retrieveAllData(success, failure)
        }

        const val CACHE_RECENCY_FILE = "cacheRecency"

        /**
         * Returns null when no caching has been recorded. Otherwise it formats the stored time
         * with the device's default date style.
         */
        fun getLastCachedDateString(): String? {
            val type = object : TypeToken<CacheRecencyStore>() {}.type
            val file = File(filePath + "/${CACHE_RECENCY_FILE}.json")
            val cacheRecencyStore = (if(file.exists()) {
                GsonBuilder().create().fromJson<CacheRecencyStore>(file.readText(), type)
            } else { null }) ?: return null

            return DateFormat.getDateInstance().format(cacheRecencyStore.lastCached).toString()
        }

        /**
         * Overwrites the recency file with the current time. cacheAllData calls it whether the run
         * succeeds or fails.
         */
        fun didCacheDataNow() {
            val currentDate = CacheRecencyStore(Date())
            val file = File(filePath + "/${CACHE_RECENCY_FILE}.json")
            val target = GsonBuilder().create().toJson(currentDate)
            file.writeText(target)
        }

        /**
         * Images are stored under the last segment of the URL path, and the query string is not
         * part of it. A URL whose path ends in /img/logo.png maps to logo.png, so different URLs
         * with the same last segment share one file. Returns false for a malformed URL, true when
         * no file exists, and otherwise the result of the delete.
         */
        fun deleteImageWithURL(baseURL: String): Boolean {
            val url = try { URL(baseURL) } catch (e: MalformedURLException) { return false }
            val urlReferenceNameOfImage = url.path.substringAfterLast("/")
            val imagePathOrNull = checkIfImageExists(urlReferenceNameOfImage) ?: return true

            return File(imagePathOrNull).delete()
        }

        /**
         * Deletion results are ignored. Items or images without a URL are skipped.
         */
        fun deleteAllImages(inList: List<IHasImages>) {
            inList.forEach { item ->
                item.displayImages?.forEach {
                    it.imageSignedURL?.let { url -> deleteImageWithURL(url) }
                }
            }
        }

        /**
         * Runs the company, additional-content and platform jobs at the same time and reports
         * combined counts as succeeded, failed and total. success and failure run on the thread
         * started here. notifyUpdate runs on each job's own thread.
         */
        fun cacheAllData(
            success: () -> Unit,
            failure: (Int, Int, Int, Int) -> Unit,
            notifyUpdate: (Int, Int, Int) -> Unit
        ) {
            Thread {
                // Each job writes only its own counters. This thread reads them after the jobs
                // have released.
                var successfulImageCount = 0
                var failedImageCount = 0
                var successfulPlatformImageCount = 0
                var failedPlatformImageCount = 0
                var successfulAdditionalImageCount = 0
                var failedAdditionalImageCount = 0
                var missedCompanyImageCount = 0
                var missedAdditionalImageCount = 0

                var totalCompanies = 0
                var totalPlatforms = 0
                var totalAdditional = 0
                // A job whose list could not be fetched fails with all counts zero, so this flag
                // records that a job failed.
                var jobFailed = false

                // Each of the three jobs below releases once, on success or on failure, after storing
                // its counts. acquireAll waits for all of them before the totals are reported.
                val fetchComplete = BoundedSemaphore(3, 0)
                cacheAllCompanyData({
                    successfulImageCount = companies.size
                    fetchComplete.release()
                }, {x, y, z, a ->
                    successfulImageCount = x
                    failedImageCount = y
                    totalCompanies = z
                    missedCompanyImageCount = a
                    jobFailed = true
                    fetchComplete.release()
                }, {x, y, z->
                    successfulImageCount = x
                    failedImageCount = y
                    totalCompanies = z
                    notifyUpdate(successfulImageCount + successfulAdditionalImageCount + successfulPlatformImageCount,
                        failedImageCount + failedAdditionalImageCount + failedPlatformImageCount,
                        totalCompanies + totalPlatforms + totalAdditional)
                })

                cacheAllAdditionalData({
                    successfulAdditionalImageCount = additionalContent.size
                    fetchComplete.release()
                }, { x, y, z, a ->
                    successfulAdditionalImageCount = x
                    failedAdditionalImageCount = y
                    totalAdditional = z
                    missedAdditionalImageCount = a
                    jobFailed = true
                    fetchComplete.release()
                }, { x, y, z->
                    successfulAdditionalImageCount = x
                    failedAdditionalImageCount = y
                    totalAdditional = z
                    notifyUpdate(successfulImageCount + successfulAdditionalImageCount + successfulPlatformImageCount,
                        failedImageCount + failedAdditionalImageCount + failedPlatformImageCount,
                        totalCompanies + totalPlatforms + totalAdditional)
                })

                cacheAllDefencePlatformData({
                    totalPlatforms = defencePlatforms.size
                    fetchComplete.release()
                }, { x, y, z ->
                    successfulPlatformImageCount = x
                    failedPlatformImageCount = y
                    totalPlatforms = z
                    jobFailed = true
                    fetchComplete.release()
                }, { x, y, z->
                    successfulPlatformImageCount = x
                    failedPlatformImageCount = y
                    totalPlatforms = z
                    notifyUpdate(successfulImageCount + successfulAdditionalImageCount + successfulPlatformImageCount,
                        failedImageCount + failedAdditionalImageCount + failedPlatformImageCount,
                        totalCompanies + totalPlatforms + totalAdditional)
                })

                fetchComplete.acquireAll()
                // The run fails if any job failed outright or any image failed. The last figure
                // passed to failure adds the missed-image counts of companies and content to the
                // failed platform images.
                if(jobFailed || failedImageCount + failedAdditionalImageCount + failedPlatformImageCount > 0) {
                    didCacheDataNow()
                    failure(successfulImageCount + successfulAdditionalImageCount + successfulPlatformImageCount,
                        failedImageCount + failedAdditionalImageCount + failedPlatformImageCount,
                        totalCompanies + totalPlatforms + totalAdditional,
                        missedAdditionalImageCount + missedCompanyImageCount + failedPlatformImageCount)
                } else {
                    didCacheDataNow()
                    success()
                }

            }.start()
        }

        /**
         * Fetches the platform list, then downloads each platform image one after another on one
         * background thread. It reports once, through success or failure, with counts per image.
         */
        fun cacheAllDefencePlatformData(
            success: () -> Unit,
            failure: (Int, Int, Int) -> Unit,
            notifyUpdate: (Int, Int, Int) -> Unit
        ) {
            Thread {
                var successfulPlatformImageCount = 0
                var defencePlatforms: List<ADEOCatalogueDefencePlatform>? = null
                val fetchDefencePlatformsComplete = BoundedSemaphore()
                // Same handshake as the other cache jobs: the second acquire below waits until one
                // of the two callbacks has released.
                fetchDefencePlatformsComplete.acquire()
                retrieveDefencePlatforms({
                    defencePlatforms = it
                    fetchDefencePlatformsComplete.release()
                },{
                    fetchDefencePlatformsComplete.release()
                })
                fetchDefencePlatformsComplete.acquire()

                // A failed list fetch reports zeros, and cacheAllData detects it through its own
                // flag.
                val nonNullDefencePlatforms = defencePlatforms ?: run {
                    failure(0, 0, 0)
                    return@Thread
                }

                // Platforms without an image URL are left out of both the work and the total.
                val defencePlatformImageList = nonNullDefencePlatforms.map { it.imageSignedURL }.filterNotNull()
                var failedPlatformImageCount = 0
                defencePlatformImageList.forEach {
                    // fetchImageSync blocks on the network, which is why this runs on its own
                    // thread.
                    if(fetchImageSync(it) != null) {
                        successfulPlatformImageCount += 1
                    } else {
                        failedPlatformImageCount += 1
                    }
                    notifyUpdate(successfulPlatformImageCount,
                        failedPlatformImageCount,
                        defencePlatformImageList.size)
                }

                allCached = true
                // A list with no image URLs gives 0 of 0 and counts as success.
                if(successfulPlatformImageCount == defencePlatformImageList.size) {
                    success()
                } else {
                    failure(successfulPlatformImageCount,
                        failedPlatformImageCount,
                        defencePlatformImageList.size)
                }
            }.start()
        }

        /**
         * Fetches the additional content list, then loads every image of each item. Counts are per
         * item, not per image. An item with three images, one of which fails, adds one to the
         * failed items and one to totalFailedImages.
         */
        fun cacheAllAdditionalData(
            success: () -> Unit,
            failure: (Int, Int, Int, Int) -> Unit,
            notifyUpdate: (Int, Int, Int) -> Unit
        ) {
            Thread {
                var additionalContent: List<ADEOCatalogueAdditionalContent>? = null
                val fetchAdditionalComplete = BoundedSemaphore()

                // Blocks on the second acquire until the fetch returns or fails.
                fetchAdditionalComplete.acquire()
                retrieveAdditionalContent({
                    additionalContent = it
                    fetchAdditionalComplete.release()
                }, {
                    fetchAdditionalComplete.release()
                })
                fetchAdditionalComplete.acquire()

                val nonNullAdditionalContent = additionalContent ?: run {
                    failure(0, 0, 0, 0)
                    return@Thread
                }

                // loadAllImages downloads synchronously and calls back before it returns, so the
                // items are handled one after another on this thread.
                val imageConcurrentLock = BoundedSemaphore(4)
                var successfulAdditionalImageCount = 0
                var failedAdditionalImageCount = 0
                var totalFailedImages = 0
                val numberOfContentItems = nonNullAdditionalContent.size

                nonNullAdditionalContent.forEach {
                    imageConcurrentLock.acquire()
                    loadAllImages(
                        it,
                        {
                            successfulAdditionalImageCount += 1
                            imageConcurrentLock.release()
                        },
                        {
                            totalFailedImages += it
                            failedAdditionalImageCount += 1
                            imageConcurrentLock.release()
                        }
                    )

                    // Progress is reported after each item, with the item count as the total.
                    notifyUpdate(successfulAdditionalImageCount,
                        failedAdditionalImageCount,
                        numberOfContentItems)

                    Log.e("DATA FETCHING", "Fetching " + successfulAdditionalImageCount)
                }

                imageConcurrentLock.acquireAll()

                allCached = true
                // Success needs every item to succeed. An empty list gives 0 of 0 and succeeds.
                if(successfulAdditionalImageCount == numberOfContentItems) {
                    success()
                } else {
                    failure(successfulAdditionalImageCount,
                        failedAdditionalImageCount,
                        numberOfContentItems,
                        totalFailedImages)
                }
            }.start()
        }

        /**
         * Fetches the company list, then precaches each company's images. precacheCompanyImages
         * starts a thread per company, and the lock allows only a limited number of them in flight
         * at once.
         */
        fun cacheAllCompanyData(
            success: () -> Unit,
            failure: (Int, Int, Int, Int) -> Unit,
            notifyUpdate: (Int, Int, Int) -> Unit
        ) {
            Thread {
                var companies: List<ADEOCatalogueCompany>? = null
                val fetchCompanyComplete = BoundedSemaphore()

                // Waits for the company list, or for its fetch to fail.
                fetchCompanyComplete.acquire()
                retrieveCatalogueCompanies({
                    companies = it
                    fetchCompanyComplete.release()
                }, {
                    fetchCompanyComplete.release()
                })
                fetchCompanyComplete.acquire()

                // A failed list fetch reports zeros and ends the job.
                val nonNullCompanies = companies ?: run {
                    failure(0, 0, 0, 0)
                    return@Thread
                }

                val imageConcurrentLock = BoundedSemaphore(4)
                var successfulCompanies = 0
                var failedCompanies = 0
                var totalFailedImages = 0
                val numberOfCompanies = nonNullCompanies.size

                nonNullCompanies.forEach {
                    imageConcurrentLock.acquire()
                    // Each company answers on its own thread, so the counts change under a lock.
                    precacheCompanyImages(
                        it,
                        {
                            synchronized(imageConcurrentLock) { successfulCompanies += 1 }
                            imageConcurrentLock.release()
                        },
                        {
                            synchronized(imageConcurrentLock) {
                                totalFailedImages += it
                                failedCompanies += 1
                            }
                            imageConcurrentLock.release()
                        })

                    // Sent right after each company starts, so the counts show only the companies
                    // that have already finished.
                    notifyUpdate(successfulCompanies, failedCompanies, numberOfCompanies)
                    Log.e("DATA FETCHING", "Fetching " + successfulCompanies)
                }

                imageConcurrentLock.acquireAll()

                allCached = true
                // A company counts as succeeded only when all of its images, and its details if
                // they had to be fetched, came through.
                if(successfulCompanies == numberOfCompanies) {
                    success()
                } else {
                    failure(successfulCompanies, failedCompanies, numberOfCompanies, totalFailedImages)
                }
            }.start()
        }

        fun retrieveCompanyDetails(company: ADEOCatalogueCompany,
                                   success: (ADEOCatalogueCompany) -> Unit,
                                   failure: (Throwable) -> Unit) {
            // When full details are already stored, they are returned straight away. The later API
            // answer is then ignored, so the callback fires at most once from this path.
            // The API answer still marks and stores the full details, and updates an open details
            // screen.
            val hasReturned = Ref.BooleanRef()
            // Looks up the company by UUID in the in-memory list, which loads from the file on
            // first access. Only an entry with full details counts as a stored answer.
            companies.firstOrNull { it.companyUUID == company.companyUUID }?.let {
                if(it.hasDownloadedFullDetails == true) {
                    hasReturned.element = true
                    success(it)
                }
            }

            ADEOAPI.retrieveCompanyDetailsRequest(
                company,
                CompanyDetailsSuccess(hasReturned, success),
                CompanyDetailsFailure(hasReturned, failure)
            )
        }

        /**
         * Runs on its own thread and reports once with a failure count or success. If the company
         * has only summary data, it first waits for full details. A failed detail fetch reports
         * failure(0) and ends the thread. For two failed product images and a failed logo, it
         * reports failure(3).
         */
        fun precacheCompanyImages(company: ADEOCatalogueCompany, success: () -> Unit, failure: (Int) -> Unit) {
            Thread {
                var companyFullDetails: ADEOCatalogueCompany = company

                if(companyFullDetails.hasDownloadedFullDetails != true) {
                    // Forcibly load the company before continuing
                    val retrievalComplete = BoundedSemaphore(1)
                    var hasRetrievedData = false

                    retrievalComplete.acquire()
                    retrieveCompanyDetails(company,
                        {
                            companyFullDetails = it
                            hasRetrievedData = true
                            retrievalComplete.release()
                        }, {
                            failure(0)
                            retrievalComplete.release()
                        })
                    retrievalComplete.acquire()

                    if(!hasRetrievedData) { return@Thread }
                }

                // One release comes from each loadAllImagesForCompany call. Both calls download
                // synchronously, so their releases have happened by the time acquireAll runs.
                val productsAndServicesComplete = BoundedSemaphore(2)
                var cumulativeFailures = 0

                loadAllImagesForCompany(companyFullDetails.products,
                    { productsAndServicesComplete.release() },
                    {
                        cumulativeFailures += it
                        productsAndServicesComplete.release()
                    })

                loadAllImagesForCompany(companyFullDetails.services,
                    { productsAndServicesComplete.release() },
                    {
                        cumulativeFailures += it
                        productsAndServicesComplete.release()
                    })

                // A company without a logo URL has no logo to fetch, so it counts no failure.
                if(companyFullDetails.logoSignedURL?.let { fetchImageSync(it) == null } == true) {
                    cumulativeFailures += 1
                }

                productsAndServicesComplete.acquireAll()

                if (cumulativeFailures > 0) {
                    failure(cumulativeFailures)
                } else {
                    success()
                }
            }.start()
        }

        /**
         * Calls back once, after every item has answered. With three products where the second has
         * two failed images, it reports failure(2) after the third product. A null or empty list
         * succeeds at once.
         */
        fun loadAllImagesForCompany(items: List<IHasImages>?, success: () -> Unit, failure: (Int) -> Unit) {
            if(items.isNullOrEmpty()) {
                success()
                return
            }

            var completedItems = 0
            var failedImages = 0
            val complete = {
                if(completedItems == items.size) {
                    if(failedImages > 0) {
                        failure(failedImages)
                    } else {
                        success()
                    }
                }
            }

            for(item in items) {
                loadAllImages(
                    item,
                    {
                        completedItems += 1
                        complete()
                    },
                    {
                        failedImages += it
                        completedItems += 1
                        complete()
                    }
                )
            }
        }

        /**
         * Downloads each display image in order on the calling thread. The callback runs once,
         * after the last image. fileNames keeps one slot per image, so a full success lists the
         * saved paths in display order. With three images where the second fails, the result is
         * failure(1).
         */
        fun loadAllImages(item: IHasImages, success: (List<String>) -> Unit, failure: (Int) -> Unit) {
            var successCount = 0
            var failCount = 0

            val fileNames = ArrayList(MutableList(item.displayImages?.size ?: 0) { null as String? })

            val complete = {
                if(successCount + failCount == fileNames.size) {
                    if(failCount > 0) {
                        failure(failCount)
                    } else {
                        success(fileNames.filterNotNull())
                    }
                }
            }

            // Nothing to fetch, so report straight away
            if(fileNames.isEmpty()) {
                success(listOf())
                return
            }

            for(i in 0 until fileNames.size) {
                val url = item.displayImages?.get(i)?.imageSignedURL ?: ""
                val filename = fetchImageSync(url)
                if(filename != null) {
                    fileNames[i] = filename
                    successCount += 1
                    complete()
                } else {
                    failCount += 1
                    complete()
                }
            }
        }

        /**
         * Blocks on the network, so it must not run on Android's main thread. An existing file
         * with the same last path segment is reused without download. Otherwise the image is
         * decoded and saved as PNG under that name. Any exception during the download or save
         * gives null.
         */
        fun fetchImageSync(fromURL: String): String? {
            val url = try { URL(fromURL) } catch (e: MalformedURLException){ return null }
            val filename = url.path.substringAfterLast("/")
            val existingFilePath = checkIfImageExists(filename)
            if(existingFilePath == null) {
                // Download the image and save it
                try {
                    val image = url.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
                    return saveImage(filename, image)
                } catch (e: Exception) {
                    return null
                }
            } else {
                return existingFilePath
            }
        }

        /**
         * Asynchronous version of fetchImageSync. A stored copy is reported first, and unless
         * redownload is false the image is still fetched and success runs again with the newly
         * saved path. Failures are reported only when no stored copy was delivered, so the caller
         * gets either one or two success calls, or one failure.
         */
        fun fetchImage(fromURL: String,
                       success: (String) -> Unit, failure: () -> Unit, redownload: Boolean = true) {

            val url = try { URL(fromURL) } catch (e: MalformedURLException){ failure(); return }
            val filename = url.path.substringAfterLast("/")
            val existingFilePath = checkIfImageExists(filename)
            if(existingFilePath != null) {
                success(existingFilePath)
                if(!redownload) {
                    return
                }
            }
            // Download the image and save it
            ImageLoader.getInstance().loadImage(fromURL, object : ImageLoadingListener {
                override fun onLoadingStarted(imageUri: String?, view: View?) {}

                override fun onLoadingFailed(imageUri: String?, view: View?, failReason: FailReason?) {
                    if(existingFilePath == null) {
                        failure()
                    }
                }

                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    if(loadedImage == null) {
                        if(existingFilePath == null) {
                            failure()
                        }
                        return
                    }
                    success(saveImage(filename, loadedImage))
                }

                override fun onLoadingCancelled(imageUri: String?, view: View?) {
                    if(existingFilePath == null) {
                        failure()
                    }
                }
            })
        }

        /**
         * Returns the same path form that saveImage and fetchImageSync produce for a file in
         * filePath.
         */
        private fun checkIfImageExists(name: String): String? {
            val file = File(filePath, name)
            return if(file.exists()) {
                "$filePath/$name"
            } else {
                null
            }
        }

        /**
         * Writes PNG, which Android's compressor treats as lossless, so the quality value has no
         * effect. An existing file with the same name is overwritten. Returns the absolute path.
         */
        fun saveImage(fileName: String, image: Bitmap): String {
            val file = File(filePath, fileName)
            val fullFilePath = file.absolutePath
            val outStream = FileOutputStream(file)
            image.compress(Bitmap.CompressFormat.PNG, 100, outStream)
            outStream.close()
            return fullFilePath
        }

        /**
         * Flips the stored state. Adding puts the company at the front of the favourites, and
         * removing drops every entry with that UUID. res receives the new state before the upload
         * starts. When no user details are loaded, nothing changes and res is not called.
         */
        fun toggleFavourite(companyUUID: String, companyName: String, res: (Boolean) -> Unit) {
            val currentlyFavourite = ADEOSession.userDetails?.favouriteCompanies?.any { it.companyUUID == companyUUID } ?: false
            val setFavourite = !currentlyFavourite
            // Only applies when the user details are loaded
            ADEOSession.userDetails?.let { activeUserDetails ->
                activeUserDetails.favouriteCompanies =
                    if(setFavourite) {
                        arrayListOf(ADEOCatalogueCompanyReference(companyUUID, companyName))
                            .plus(activeUserDetails.favouriteCompanies)
                    } else
                    {
                        activeUserDetails.favouriteCompanies.filter { it.companyUUID != companyUUID }
                    }

                res(setFavourite)
                updateUserDetails(activeUserDetails)
            }
        }
        object validation {
            /**
             * We perform a client side validation on password with a regular expression
             * @param password password to validate
             * @return true if password provided matches requirements, false if it does not
             */
            fun validatePassword(password: String): Boolean {
                // The lookaheads require at least one lowercase letter, one uppercase letter, one
                // digit and one character from the listed symbol set, which includes the
                // typographic quotes “ and ’. The body then requires 10 to 99 characters with no
                // whitespace. "Abcdefgh1!" passes, while "Abcdefgh12" fails for lack of a symbol.
                val regex = Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[\\^$*.\\[\\]{}\\(\\)?\\-“!@#%&/,><’:;|_~`])\\S{10,99}\$")
                return regex.matches(password)
            }

            /**
             * We perform a client side validation on email with a regular expression
             * @param email email to validate
             * @return true if email provided matches requirements, false if it does not
             */
            fun validateEmailAddress(email: String): Boolean = android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()

            /**
             * Keeps only digits and plus signs, then cuts to at most 4 characters. "+1 (2)"
             * becomes "+12".
             */
            fun filterPhoneCountryCode(value:String):String{
                val allowedCharacters = "1234567890+".toSet()
                return value.filter { allowedCharacters.contains(it) }.substring(0,minOf(4, value.filter { allowedCharacters.contains(it) }.length))
            }

            /**
             * Same filtering as the country code, with a limit of 13 characters. "(02) 1234 5678"
             * becomes "0212345678".
             */
            fun filterPhoneNumber(value:String):String{
                val allowedCharacters = "1234567890+".toSet()
                return value.filter { allowedCharacters.contains(it) }.substring(0,minOf(13, value.filter { allowedCharacters.contains(it) }.length))
            }

            /**
             * Removes only spaces and parentheses and keeps every other character. "+ (61)"
             * becomes "+61".
             */
            fun safeFilterCountryCode(value: String):String{
                val filteredCharacters = " ()".toSet()
                return value.filter { !filteredCharacters.contains(it) }
            }

            /**
             * Also removes plus signs. "+61 (2) 345" becomes "612345".
             */
            fun safeFilterPhoneNumber(value:String):String{
                val filteredCharacters = "() +".toSet()
                return value.filter { !filteredCharacters.contains(it) }
            }
        }

        /* Data fetching */
        fun tryFetchToken(success: () -> Unit = {},
                          failure: (Throwable) -> Unit = {}) {

            AWSMobileClient.getInstance().getTokens(object : Callback<Tokens> {
                override fun onResult(result: Tokens) {
                    success()
                }

                override fun onError(e: Exception) {
                    failure(e)
                }
            })
        }

        /**
         * Uses the blocking getTokens overload, so callers wait on it. An expiration equal to the
         * current time counts as expired. After a refresh the method calls itself to check the new
         * token again. Any error while fetching returns null.
         */
        fun fetchToken(): Token? {
            val token = idToken
            return when {
                // If the ID token is missing or expired, fetch a fresh one and check again
                token == null || token.expiration.compareTo(Calendar.getInstance().time) <= 0 -> {
                    try { idToken = AWSMobileClient.getInstance().getTokens().idToken } catch (e: Throwable) { return null }
                    fetchToken()
                }
                else -> token
            }
        }

        /**
         * Stores the last upload outcome as a JSON boolean, which checkUserDetailsSuccess reads
         * back.
         */
        fun recordUserDetailsSuccess(succeeded: Boolean) {
            val file = File(filePath + "/userDetailsUploadStatus.json")
            val target = GsonBuilder().create().toJson(succeeded)
            file.writeText(target)
        }

        /**
         * With no status file, the last upload is treated as succeeded.
         */
        fun checkUserDetailsSuccess(): Boolean {
            val type = object : TypeToken<Boolean>() {}.type
            val status = File(filePath + "/userDetailsUploadStatus.json")
            return (if(status.exists()) {
                GsonBuilder().create().fromJson<Boolean>(status.readText(), type)
            } else {
                null
            }) ?: true
        }

        fun fetchUserDetails(success: (ADEOUserDetail) -> Unit,
                             failure: (Throwable) -> Unit) {

            val hasReturned = Ref.BooleanRef()
            // Every delivery goes through this wrapper. It marks the fetch as answered and stores
            // the details in userDetails before passing them on.
            val succ: (ADEOUserDetail) -> Unit = {
                hasReturned.element = true
                userDetails = it
                success(it)
            }

            // Cached user details are returned straight away, then the latest details are requested from the API
            val type = object : TypeToken<ADEOUserDetail>() {}.type
            val file = File(filePath + "/" + ADEOUserDetail::class.simpleName + ".json")
            val cachedDetails: ADEOUserDetail? = if(file.exists()) {
                GsonBuilder().create().fromJson<ADEOUserDetail>(file.readText(), type)
            } else {
                null
            }

            if(cachedDetails != null) { succ(cachedDetails) }

            // The API result is delivered if nothing has been delivered yet; otherwise it is only
            // stored. Favourites saved while the last upload failed are kept. A failure is reported
            // only when nothing has been delivered, so each fetch answers once.
            ADEOAPI.getUserDetails(UserDetailsListHandler(cachedDetails, hasReturned, succ), { if(!hasReturned.element) failure(it) })
        }

        /**
         * Returns at once. The work runs on a new thread, so userDetails is assigned from that
         * thread.
         */
        fun updateUserDetails(user: ADEOUserDetail) {
            Thread {
                // Memory and the cached file are updated before the upload. The upload's outcome is
                // recorded, so a later fetch knows whether the server has these details.
                ADEOSession.userDetails = user
                val file = File(filePath + "/" + ADEOUserDetail::class.simpleName + ".json")
                val target = GsonBuilder().create().toJson(user)
                file.writeText(target)
                ADEOAPI.updateUserDetailsRequest(
                    user,
                    UpdateUserDetailsSuccess,
                    UpdateUserDetailsFailure
                )
            }.start()
        }

        /**
         * Moves the company to the front of the recent list, with no length limit. [B, A, C] with
         * A added becomes [A, B, C]. Without loaded user details nothing is stored or uploaded.
         */
        fun addRecentCompany(companyUUID: String, companyName: String) {
            val recentCompanies = ArrayList<ADEOCatalogueCompanyReference>(userDetails?.recentCompanies ?: ArrayList())
            recentCompanies.removeAll { it.companyUUID == companyUUID }
            recentCompanies.add(0, ADEOCatalogueCompanyReference(companyUUID, companyName))
            userDetails?.recentCompanies = recentCompanies
            userDetails?.let { updateUserDetails(it) }
        }

        /**
         * When the companies file exists, success runs on the caller's thread with the stored
         * list, and the refresh from the web has no callbacks, so its failures go unreported. With
         * no file, the web request carries both callbacks.
         */
        fun retrieveCatalogueCompanies(success: ((List<ADEOCatalogueCompany>) -> Unit)? = null,
                                       failure: ((Throwable) -> Unit)? = null) {

            val type = object : TypeToken<List<ADEOCatalogueCompany>>() {}.type
            val file = File(filePath + "/" + COMPANY_FILE + ".json")
            val companies: List<ADEOCatalogueCompany>? = if(file.exists()) {
                GsonBuilder().create().fromJson<List<ADEOCatalogueCompany>>(file.readText(), type)
            } else {
                null
            }

            if(companies != null) {
                success?.invoke(companies)
                webRetrieveCatalogueCompanies()
            } else {
                webRetrieveCatalogueCompanies(success, failure)
            }
        }

        /**
         * Assigning companies runs the merge in the setter, which keeps full details. success
         * receives the list as the API returned it, not the merged list.
         */
        fun webRetrieveCatalogueCompanies(success: ((List<ADEOCatalogueCompany>) -> Unit)? = null,
                                          failure: ((Throwable) -> Unit)? = null) {
            ADEOAPI.webFetchCatalogueCompanies(
                {
                    companies = ArrayList(it)
                    success?.invoke(it)
                },
                failure ?: { _: Throwable -> })
        }

        /**
         * Same pattern as retrieveCatalogueCompanies: answer from the stored file if there is one,
         * then refresh without callbacks.
         */
        fun retrieveAdditionalContent(success: ((List<ADEOCatalogueAdditionalContent>) -> Unit)? = null,
                                      failure: ((Throwable) -> Unit)? = null) {
            val type = object : TypeToken<List<ADEOCatalogueAdditionalContent>>() {}.type
            val file = File(filePath + "/" + ADDITIONAL_CONTENT_FILE + ".json")
            val additionalContent: List<ADEOCatalogueAdditionalContent>? = if(file.exists()) {
                GsonBuilder().create().fromJson<List<ADEOCatalogueAdditionalContent>>(file.readText(), type)
            } else {
                null
            }
            if(additionalContent != null) {
                success?.invoke(additionalContent)
                webRetrieveAdditionalContent()
            } else {
                webRetrieveAdditionalContent(success, failure)
            }
        }

        /**
         * The setter rewrites the additional content file before success receives the new list.
         */
        fun webRetrieveAdditionalContent(success: ((List<ADEOCatalogueAdditionalContent>) -> Unit)? = null,
                                         failure: ((Throwable) -> Unit)? = null) {
            ADEOAPI.fetchAdditionalContent(
                {
                    ADEOSession.additionalContent = it
                    success?.invoke(it)
                },
                failure ?: { _: Throwable -> })
        }

        /**
         * Same pattern as retrieveCatalogueCompanies, for the defence platforms file.
         */
        fun retrieveDefencePlatforms(success: ((List<ADEOCatalogueDefencePlatform>) -> Unit)? = null,
                                     failure: ((Throwable) -> Unit)? = null) {
            val type = object : TypeToken<List<ADEOCatalogueDefencePlatform>>() {}.type
            val file = File(filePath + "/" + DEFENCE_PLATFORMS_FILE + ".json")
            val defencePlatforms: List<ADEOCatalogueDefencePlatform>? = if(file.exists()) {
                GsonBuilder().create().fromJson<List<ADEOCatalogueDefencePlatform>>(file.readText(), type)
            } else {
                null
            }
            if(defencePlatforms != null) {
                success?.invoke(defencePlatforms)
                webRetrieveDefencePlatforms()
            } else {
                webRetrieveDefencePlatforms(success, failure)
            }
        }

        /**
         * The setter rewrites the platforms file before success receives the new list.
         */
        fun webRetrieveDefencePlatforms(success: ((List<ADEOCatalogueDefencePlatform>) -> Unit)? = null,
                                        failure: ((Throwable) -> Unit)? = null) {
            ADEOAPI.fetchDefencePlatformData(
                {
                    ADEOSession.defencePlatforms = it
                    success?.invoke(it)
                },
                failure ?: { _: Throwable -> })
        }

        /* File handling for JSON data */

        private inline fun <reified T> saveDataToFile(anyData: T?, filename: String? = null) {
            // With no file name given, the type's simple name is used, the same scheme as the user
            // details file.
            val filenameOrTypeName = filename ?: T::class.simpleName
            val file = File(filePath + "/" + filenameOrTypeName + ".json")
            val target = GsonBuilder().create().toJson(anyData)
            file.writeText(target)
        }

        /**
         * Only builds the File object. It neither checks for the file nor reads it.
         */
        private inline fun <reified T> retrieveFile(filename: String? = null): File {
            val filenameOrTypeName = filename ?: T::class.simpleName
            return File(filePath + "/" + filenameOrTypeName + ".json")
        }

        /**
         * Because T is reified, the TypeToken carries the caller's full generic type, so
         * List<ADEOCatalogueCompany> parses into company objects. A missing file gives null.
         */
        private inline fun <reified T> retrieveDataFromFile(filename:String? = null): T? {
            val type = object : TypeToken<T>() {}.type
            val filenameOrTypeName = filename ?: T::class.simpleName
            val file = File(filePath + "/" + filenameOrTypeName + ".json")
            val jsonData = if(file.exists()) {
                file.readText()
            } else { null }

            return if(jsonData != null) {
                GsonBuilder().create().fromJson<T>(jsonData, type)
            } else { null }
        }
    }
}
