/*
 * Applies a chosen payment method to the current Catalog scene. It builds an updated scene copy
 * with the new payment info and refill amount. Then, in this order, it saves the method as last
 * used, passes the payment info to callSceneFactory and sets the scene. Any other scene is
 * ignored.
 */
package com.kakao.splyt.presentation.call

import app.scene.MapScene
import payment4.PaymentInfo

internal class PaymentSelectLambda(
    private val paymentInfo: PaymentInfo,
    private val viewModel: CallViewModel,
) : kotlin.Function1<CallState, Unit> {
    override fun invoke(state: CallState) {
        val scene = state.scene
        if (scene is MapScene.Catalog) {
            val product = scene.selectedGrabProduct
            val paymentInfoVo = scene.paymentInfoVo
            // Stays null when the scene has no payment info to copy.
            val newPaymentInfo = paymentInfoVo?.copy(paymentInfo)

            val tPointRefillAmt = paymentInfo.getTPointRefillAmt(
                product.actualFare,
                viewModel.eventLogger,
            )

            // The copy takes effect only through setScene below, after the payment method is
            // saved.
            scene.copy(
                tPointRefillAmt = tPointRefillAmt,
                paymentInfoVo = newPaymentInfo
            ).also { s ->
                viewModel.setLastUsedPaymentMethodUseCase.invoke(paymentInfo.paymentMethod()?.id)
                viewModel.callSceneFactory.invoke(paymentInfo)
                viewModel.setScene(s)
            }
        }
    }
}
