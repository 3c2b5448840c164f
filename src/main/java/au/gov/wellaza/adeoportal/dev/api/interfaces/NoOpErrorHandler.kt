package au.gov.wellaza.adeoportal.dev.api.interfaces

/*
	NoOpErrorHandler.kt
  
	A no-op error handler - for when success is all we care about :)
*/

/*Inner class for null error*/
object NoOpErrorHandler : (Throwable) -> Unit {
	/**
	 * Any Throwable passed in is dropped, so callers using this get no report of failures.
	 */
	override fun invoke(error : Throwable) {
		/*No-op - errors are intentionally ignored*/
	}
}
