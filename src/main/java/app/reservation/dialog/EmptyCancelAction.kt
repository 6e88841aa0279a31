package app.reservation.dialog

// No-op default callback.
internal object EmptyCancelAction : () -> Unit {
    /**
     * One shared instance whose call does nothing and returns Unit.
     */
    override fun invoke() {}
}
