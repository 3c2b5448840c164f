/*
 * Event for a category or capability filter choice, optionally tied to a company; the company
 * fields may be null.
 */
package au.gov.wellaza.adeoportal.dev.api.analytics

class FilterAnalyticsEvent(var filterType: FilterType,
                           var filterSelection: String,
                           var companyUUID: String?,
                           var companyName: String? ) :
    BaseEvent( eventType = EventType.filterEvent)
{
}
