/*
 * A private singleton no-argument function; invoking it does nothing and returns Unit.
 */
package presentation.pass.purchase

private object NoOpVoidAction : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
