/*
 * Wraps a no-argument lambda in a class whose invoke simply forwards to it.
 */
package neglect

class CallbackInvoker(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
