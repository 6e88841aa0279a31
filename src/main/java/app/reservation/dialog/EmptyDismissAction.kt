package app.reservation.dialog

// No-op default callback.
internal object EmptyDismissAction : () -> Unit {
    /**
     * Calling this object is always a no-op that returns Unit.
     */
    override fun invoke() {}
}
