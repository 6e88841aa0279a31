package app.reservation.dialog

/**
 * No-op callback.
 */
internal object NoOpAction : () -> Unit {

    /**
     * A single shared instance, for a callback that must be supplied but ignored.
     */
    override fun invoke() {
        // Intentionally empty.
    }
}
