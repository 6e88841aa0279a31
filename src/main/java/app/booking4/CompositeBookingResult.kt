package app.booking4

sealed class CompositeBookingResult {
    /**
     * Returns the Success, or null when Idle, e.g. result()?.detail.
     */
    operator fun invoke(): Success? = this as? Success

    object Idle : CompositeBookingResult()

    data class Success(
        val detail: CompositeBookingDetailState,
        val price: CompositeBookingPriceState,
    ) : CompositeBookingResult()
}
