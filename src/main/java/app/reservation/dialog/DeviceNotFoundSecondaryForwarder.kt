/*
 * Adapts a callback into a function object that forwards each invocation unchanged.
 */
package app.reservation.dialog

private class DeviceNotFoundSecondaryForwarder(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() = onClick()
}
