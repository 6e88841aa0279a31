/*
 * Shared no-argument callback whose call does nothing.
 */
package app.call.composable

private object NoOpActionFour : () -> Unit {
    override fun invoke() {}
}
