/*
 * Wraps a no-argument callback as a Function0 and calls it once per invoke.
 */
package app.reservation.ui

private class RunCallbackLambda(
    private val callback: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        callback()
    }
}
