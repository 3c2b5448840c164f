/*
 * Gives Gson the nullable list-of-defence-platforms type for deserializing JSON arrays.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueDefencePlatform

import com.google.gson.reflect.TypeToken

class DefencePlatformsTypeToken : TypeToken<List<ADEOCatalogueDefencePlatform>?>()
