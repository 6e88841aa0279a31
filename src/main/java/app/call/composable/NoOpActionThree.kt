/*
 * Shared no-argument callback whose call does nothing.
 */
package app.call.composable

private object NoOpActionThree : () -> Unit {
    override fun invoke() {}
}
