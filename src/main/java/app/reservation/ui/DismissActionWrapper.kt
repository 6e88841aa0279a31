/*
 * Wraps a dismiss callback so that calling this object runs it.
 */
package app.reservation.ui

internal class DismissActionWrapper(
    private val onDismiss: () -> Unit,
) : (() -> Unit) {

    override fun invoke() = onDismiss()
}
