/*
 * Which kind of filter a FilterAnalyticsEvent records.
 */
package au.gov.wellaza.adeoportal.dev.api.analytics

enum class FilterType
{
    category,
    capability
}
