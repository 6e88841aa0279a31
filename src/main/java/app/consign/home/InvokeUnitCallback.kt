/*
 * Wraps a no-argument callback as a Function0 and runs it on each invoke.
 */
package app.consign.home

internal class InvokeUnitCallback(private val callback: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        callback()
    }
}
