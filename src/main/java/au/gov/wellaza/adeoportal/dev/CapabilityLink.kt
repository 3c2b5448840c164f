package au.gov.wellaza.adeoportal.dev

import android.text.style.ClickableSpan
import android.view.View

/**
 * This class links off to user-specified capabilities from anywhere within the ADEO Portal.
 *
 * This class represents a basic inheritance of a ClickableSpan, which allows for web-link style
 * behaviour to be incorporated in a rich text view anywhere in the ADEO Portal.
 */
class CapabilityLink(
    val capabilityUUID: String,
    val delegate: ShowsCapability
) : ClickableSpan() {
    // When the click event occurs, navigate to the linked capability item.
    override fun onClick(widget: View) {
        // Navigation is left to the delegate, so the span works in any screen that implements
        // ShowsCapability.
        delegate.findCapability(capabilityUUID)
    }
}
