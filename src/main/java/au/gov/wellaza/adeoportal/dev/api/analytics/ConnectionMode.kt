/*
 * Whether the session was connected when an event was created.
 */
package au.gov.wellaza.adeoportal.dev.api.analytics

enum class ConnectionMode
{
    online,
    offline
}
