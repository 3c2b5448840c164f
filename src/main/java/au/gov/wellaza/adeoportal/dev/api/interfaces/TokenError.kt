package au.gov.wellaza.adeoportal.dev.api.interfaces

/**
 * No sign-in token could be had for a request.
 */
class TokenError(message: String) : Exception(message)
