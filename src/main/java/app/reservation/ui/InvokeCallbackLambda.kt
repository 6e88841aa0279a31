/*
 * Wraps a no-argument callback as a Function0 and runs it on every invoke.
 */
package app.reservation.ui

private class InvokeCallbackLambda(
    private val callback: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        callback()
    }
}
