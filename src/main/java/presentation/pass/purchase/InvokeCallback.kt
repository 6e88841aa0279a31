/*
 * Wraps a callback as a function object that forwards each invocation.
 */
package presentation.pass.purchase

class InvokeCallback(private val callback: () -> Unit): () -> Unit {
    override fun invoke() = callback()
}
