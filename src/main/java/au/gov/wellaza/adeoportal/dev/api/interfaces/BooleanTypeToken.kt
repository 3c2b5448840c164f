package au.gov.wellaza.adeoportal.dev.api.interfaces

import com.google.gson.reflect.TypeToken

/*Get type token of boolean*/
class BooleanTypeToken : TypeToken<Boolean>() {}
