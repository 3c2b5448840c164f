package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueCompany

import com.google.gson.reflect.TypeToken

/*Get type token of list of companies*/
class CompanyListTypeToken : TypeToken<List<ADEOCatalogueCompany>>() {}
