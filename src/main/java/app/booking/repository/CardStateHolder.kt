/*
 * Keeps two pieces of card-related state in memory: whether a card is still needed, and the
 * booking id last compared for the boarding toast.
 */
package app.booking.repository

import java.util.concurrent.atomic.AtomicBoolean

class CardStateHolder() {
    private val needCard = AtomicBoolean(true)
    private var lastBookingId: String? = null

    /**
     * Stores the given id and reports whether it differs from the previous one. For example, with
     * "A" stored, passing "B" gives true; passing "B" again gives false.
     */
    fun isShownBoardingWithCardToast(afterComparisonBookingId: String? = null): Boolean {
        return lastBookingId.also { lastBookingId = afterComparisonBookingId } != afterComparisonBookingId
    }

    fun shouldNeedCard(afterGetValue: Boolean? = null): Boolean {

        // With an argument, returns the old flag and sets the new one atomically; with null, only
        // reads it. The flag starts as true.
        return afterGetValue
            ?.let { needCard.getAndSet(it) }
            ?: needCard.get()
    }
}
