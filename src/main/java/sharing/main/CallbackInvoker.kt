/*
 * Function object that runs the wrapped callback each time it is invoked.
 */
package sharing.main

internal class CallbackInvoker(private val it: () -> Unit) : () -> Unit {
    override fun invoke() {
        it()
    }
}
