/*
 * Declares one operation, findCapability, that implementers perform for a uuid.
 */
package au.gov.wellaza.adeoportal.dev

interface ShowsCapability {
    fun findCapability(uuid:String)
}
