/*
 * Event for viewing a company; appending it also records the company as recent.
 */
package au.gov.wellaza.adeoportal.dev.api.analytics

class CompanyViewAnalyticsEvent(val companyUUID: String, val companyName: String) :
    BaseEvent( eventType = EventType.companyView)
{

}
