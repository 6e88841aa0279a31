/*
 * Shared no-argument callback whose call does nothing.
 */
package app.call.composable

private object NoOpActionTwo : () -> Unit {
    override fun invoke() {}
}
