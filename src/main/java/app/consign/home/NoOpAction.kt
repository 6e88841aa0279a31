package app.consign.home

/**
 * Shared do-nothing action for any slot expecting a () -> Unit.
 */
internal object NoOp5Action : () -> Unit {
    override fun invoke(): Unit {
    }

}
