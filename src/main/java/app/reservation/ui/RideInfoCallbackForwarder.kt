/*
 * Wraps a no-argument click callback so that calling this object runs it.
 */
package app.reservation.ui

internal class RideInfoCallbackForwarder(
    private val onClick: () -> Unit,
) : (() -> Unit) {
    
    override fun invoke() = onClick()
}
