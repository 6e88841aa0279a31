/*
 * Wraps a Boolean callback as a Function1 and forwards each value unchanged.
 */
package app.reservation.ui

private class BooleanCallbackLambda(
    private val callback: (Boolean) -> Unit,
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        callback(value)
    }
}
