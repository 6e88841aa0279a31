package app.reservation.dialog

// No-op default callback.
internal object EmptyConfirmAction : () -> Unit {
    /**
     * A singleton whose invocation always completes without doing anything.
     */
    override fun invoke() {}
}
