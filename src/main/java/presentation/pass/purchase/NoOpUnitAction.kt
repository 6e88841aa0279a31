/*
 * A private singleton no-argument function; invoking it does nothing and returns Unit.
 */
package presentation.pass.purchase

private object NoOpUnitAction : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
