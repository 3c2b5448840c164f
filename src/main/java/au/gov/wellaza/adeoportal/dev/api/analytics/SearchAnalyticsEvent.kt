/*
 * Event recording the text of a search, sent with the common BaseEvent fields.
 */
package au.gov.wellaza.adeoportal.dev.api.analytics

class SearchAnalyticsEvent(val searchText: String) :
    BaseEvent( eventType = EventType.searchEvent)
{

}
