/*
 * Wraps a back callback so that invoking this object runs it.
 */
package home

internal class InvokeHomeBackCallback(private val onBack: () -> Unit) : () -> Unit {
    override fun invoke() = onBack()
}
