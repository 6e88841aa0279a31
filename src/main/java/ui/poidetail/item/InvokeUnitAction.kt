/*
 * Wraps a no-argument callback as a function object that forwards every call.
 */
package ui.poidetail.item

/**
 * 调用单元动作
 */
internal class InvokeUnitAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
