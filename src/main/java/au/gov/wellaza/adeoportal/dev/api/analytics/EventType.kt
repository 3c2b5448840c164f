/*
 * Kind of analytics event; each subclass passes its own value to BaseEvent.
 */
package au.gov.wellaza.adeoportal.dev.api.analytics

enum class EventType
{
    filterEvent,
    companyView,
    searchEvent,
    additionalContentName,
    defencePlatformView
}
