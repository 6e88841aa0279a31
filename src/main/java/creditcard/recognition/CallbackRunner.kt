/*
 * Wraps a callback in a no-argument function object that simply calls it.
 */
package creditcard.recognition

private class CallbackRunner(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
