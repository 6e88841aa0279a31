/*
 * Wraps a back callback so that invoking this object calls it.
 */
package home

internal class InvokeFailBackCallback(private val onBack: () -> Unit) : () -> Unit {
    override fun invoke() = onBack()
}
