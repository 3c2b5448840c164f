/*
 * Gives Gson the nullable list-of-companies type for deserializing JSON arrays.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompany

import com.google.gson.reflect.TypeToken

class CatalogueCompaniesTypeToken : TypeToken<List<ADEOCatalogueCompany>?>()
