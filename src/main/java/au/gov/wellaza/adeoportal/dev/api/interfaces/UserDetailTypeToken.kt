package au.gov.wellaza.adeoportal.dev.api.interfaces

import au.gov.wellaza.adeoportal.dev.api.model.ADEOUserDetail

import com.google.gson.reflect.TypeToken

/*Get type token of single object*/
class UserDetailTypeToken : TypeToken<ADEOUserDetail>() {}
