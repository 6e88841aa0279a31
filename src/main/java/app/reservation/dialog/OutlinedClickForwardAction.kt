/*
 * Function object that forwards each invocation unchanged to the wrapped click callback.
 */
package app.reservation.dialog

class OutlinedClickForwardAction(
    private val onClick: () -> Unit
) :
    () -> Unit {
    override fun invoke()=onClick()
}
