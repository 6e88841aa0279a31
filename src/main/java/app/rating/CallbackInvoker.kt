/*
 * Wraps a no-argument callback as a function object that runs it when invoked.
 */
package app.rating

internal class CallbackInvoker(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
