package au.gov.wellaza.adeoportal.dev.api.interfaces

import java.lang.ref.WeakReference

/**
 * Hands events to registered listeners by subscription id. Listeners are held weakly, so a
 * listener that is gone simply stops receiving.
 */
interface DispatchesEvent<T> {
    var eventListeners: ArrayList<WeakReference<SubscribesToEvent<T>>>

    /**
     * Not deduplicated: a listener registered twice receives each event twice.
     */
    fun registerEventListener(listener: SubscribesToEvent<T>) {
        eventListeners.add(WeakReference(listener))
    }

    /**
     * Delivers the event to every live listener whose subscriptionID() equals the given id.
     */
    fun dispatchEvent(event: T, subscriptionID: Any) {
        // Drops cleared references so dead entries do not pile up.
        eventListeners.removeAll { it.get() == null }
        // Ids match by equals. The target list is complete before any delivery, so listeners added
        // during receiveEvent get only later events.
        ArrayList(eventListeners).mapNotNull { it.get() }
            .filter { it.subscriptionID() == subscriptionID }
            .forEach { it.receiveEvent(event) }
    }
}
