/*
 * A file-private function object that runs the wrapped no-argument action on each call.
 */
package composite.ui.common

private class ForwardingUnitActionAlt(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
