/*
 * Forwards the Catalog scene's payment info to onPaymentInfo and makes no call when that info is
 * null.
 */
package app.call.composable

import app.place.PaymentInfoVo
import app.scene.MapScene

private class PaymentInfoCallbackAdapter(
    private val scene: MapScene,
    private val onPaymentInfo: (PaymentInfoVo) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Throws ClassCastException unless the scene is a MapScene.Catalog.
        val payment = (scene as MapScene.Catalog).paymentInfoVo
        if (payment != null) {
            onPaymentInfo(payment)
        }
    }
}
