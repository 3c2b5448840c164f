package au.gov.wellaza.adeoportal.dev.api.interfaces

/**
 * Receives the events dispatched under its subscription id.
 */
interface SubscribesToEvent<T> {
    fun receiveEvent(event: T)
    /**
     * Compared by equals with the id given to dispatchEvent, on every dispatch.
     */
    fun subscriptionID(): Any
}
