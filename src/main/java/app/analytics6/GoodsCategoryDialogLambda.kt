/*
 * Turns callbacks.showGoodsCategoryDialog into a () -> Unit click handler that forwards each call.
 */
package app.analytics6

import app.order.form.ConvOrderFormCallbacks

internal class GoodsCategoryDialogLambda(
    private val callbacks: ConvOrderFormCallbacks,
) : () -> Unit {
    override fun invoke() {
        callbacks.showGoodsCategoryDialog()
    }
}
