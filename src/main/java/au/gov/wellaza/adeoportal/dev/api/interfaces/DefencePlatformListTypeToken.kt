package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOCatalogueDefencePlatform

import com.google.gson.reflect.TypeToken

/*Get type token of list of defence platforms*/
class DefencePlatformListTypeToken : TypeToken<List<ADEOCatalogueDefencePlatform>>() {}
