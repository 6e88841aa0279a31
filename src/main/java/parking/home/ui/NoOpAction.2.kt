package parking.home.ui

/**
 * Stateless do-nothing callback; one shared instance serves every caller.
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
