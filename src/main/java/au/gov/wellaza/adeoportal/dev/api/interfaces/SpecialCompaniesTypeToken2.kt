/*
 * Holds the same ArrayList-of-companies type as SpecialCompaniesTypeToken1, so Gson can parse into
 * a mutable list.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompany

import com.google.gson.reflect.TypeToken

class SpecialCompaniesTypeToken2: TypeToken<ArrayList<ADEOCatalogueCompany>>() {}
