/*
 * Turns callbacks.onChangeItemClick into a plain () -> Unit click handler that forwards each call.
 */
package app.analytics6

import app.order.form.ConvOrderFormCallbacks

internal class CompanySectionClickLambda(
    private val callbacks: ConvOrderFormCallbacks,
) : () -> Unit {
    override fun invoke() {
        callbacks.onChangeItemClick()
    }
}
