package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueAdditionalContent

import com.google.gson.reflect.TypeToken

/*Get type token of list of additional content*/
class AdditionalContentListTypeToken : TypeToken<List<ADEOCatalogueAdditionalContent>>() {}
