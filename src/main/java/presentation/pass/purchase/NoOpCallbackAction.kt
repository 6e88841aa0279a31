/*
 * A private singleton no-argument function; invoking it does nothing and returns Unit.
 */
package presentation.pass.purchase

private object NoOpCallbackAction : () -> Unit {
    override fun invoke() {}
}
