package companies

import events.CompanyEvent

/**
 * Receiver for CompanyEvent values; CompanyViewModel keeps one as listener.
 */
interface CompanyListener {
    fun onEvent(event: CompanyEvent)
}
