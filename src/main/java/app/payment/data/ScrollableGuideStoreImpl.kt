/*
 * Keeps a persisted count of scrollable-guide showings in PaymentPreferences, read and updated
 * through its stored value.
 */
package app.payment.data

import payment.tpoint.PaymentPreferences
import app.paymentmethod.repository.GuideCounter

class ScrollableGuideStoreImpl(private val diskCache: PaymentPreferences) : GuideCounter {

    override suspend fun getScrollableGuideShowingCount(): Int {
        return diskCache.scrollableGuideShowingCount.first()
    }

    override suspend fun plusScrollableGuideShowingCount() {
        // Reads the current count, then writes it plus one, so 2 becomes 3.
        diskCache.scrollableGuideShowingCount.let { it.update(it.first() + 1) }
    }

    override suspend fun clear() {
        // Resets through the setup-config clear, not a counter-specific one.
        diskCache.clearPaymentSetupConfig()
    }
}
