/*
 * A function object that runs the wrapped no-argument action each time it is invoked.
 */
package composite.ui.common

internal class ForwardingUnitAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
