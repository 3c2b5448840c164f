/*
 * Holds either a success value or an exception; because the class is sealed, when can cover both
 * cases without an else branch.
 */
package au.gov.wellaza.adeoportal.dev.data

sealed class Result<out T : Any> {
    data class Success<out T : Any>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
