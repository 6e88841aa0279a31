/*
 * Forwards each invoke straight to the wrapped callback, adding nothing.
 */
package app.ui.compose2

class InvokeCallback3(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
