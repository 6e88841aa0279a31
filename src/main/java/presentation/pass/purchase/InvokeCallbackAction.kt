/*
 * Wraps a no-argument callback as a function object that calls it on each invoke.
 */
package presentation.pass.purchase

private class InvokeCallbackAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
