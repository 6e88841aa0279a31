/*
 * Wraps a captured lambda so that invoking the wrapper runs it.
 */
package order.quicksection

internal class RunCapturedAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
