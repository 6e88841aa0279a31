package app.reservation.ui

/**
 * 아무 동작도 하지 않는 콜백.
 */
object NoOpAction : () -> Unit {
    /**
     * Empty body: calling it has no effect and returns Unit.
     */
    override fun invoke() {
    }
}
