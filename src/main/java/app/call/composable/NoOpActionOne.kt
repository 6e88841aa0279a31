/*
 * Shared no-argument callback whose call does nothing.
 */
package app.call.composable

private object NoOpActionOne : () -> Unit {
    override fun invoke() {}
}
