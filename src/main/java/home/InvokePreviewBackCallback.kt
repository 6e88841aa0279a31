/*
 * Wraps a back callback so that invoking this object forwards to it.
 */
package home

internal class InvokePreviewBackCallback(private val onBack: () -> Unit) : () -> Unit {
    override fun invoke() = onBack()
}
