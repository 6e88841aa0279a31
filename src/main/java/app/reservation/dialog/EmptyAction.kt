package app.reservation.dialog

// No-op default callback.
internal object EmptyAction : () -> Unit {
    /**
     * Empty body, so invoking the single shared instance never has any effect.
     */
    override fun invoke() {}
}
