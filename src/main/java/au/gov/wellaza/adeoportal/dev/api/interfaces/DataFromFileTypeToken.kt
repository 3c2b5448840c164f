/*
 * Type token for Any, so Gson can parse JSON of any shape.
 */
package au.gov.wellaza.adeoportal.dev.api.interfaces

import com.google.gson.reflect.TypeToken

class DataFromFileTypeToken : TypeToken<Any>() {}
