/*
 * Wraps a callback so each invocation simply forwards to it.
 */
package app.compose.rating

internal class CallbackWrapper(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() { callback.invoke() }
}
