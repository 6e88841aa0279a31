/*
 * Wraps a no-argument callback and forwards each invoke straight to it.
 */
package app.booking.ui

internal class InvokeCallbackQA(private val it: (()-> Unit)) : (()-> Unit) {
    override fun invoke() { it() }
}
