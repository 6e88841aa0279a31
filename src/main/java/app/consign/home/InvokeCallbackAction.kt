/*
 * Wraps a callback as a function object that forwards every invocation.
 */
package app.consign.home

private class InvokeCallbackAction(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
