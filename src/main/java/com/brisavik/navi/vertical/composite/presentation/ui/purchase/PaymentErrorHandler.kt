/*
 * Handles a failed payment API call in three steps: it clears the shared string reference, runs a
 * side effect for two server error codes, and then shows the error by code.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.purchase

import com.brisavik.navi.vertical.common.exception.VerticalApiException
import kotlin.jvm.internal.Ref
import app.runtime.AppRuntime

internal class PaymentErrorHandler(
    private val target: Ref.ObjectRef<String?>,
    private val viewModel: PurchaseViewModel
) : suspend (VerticalApiException) -> Boolean {
    override suspend fun invoke(e: VerticalApiException): Boolean {
        target.element = null

        // Only server errors carry an error code
        val errorCode = (e as? VerticalApiException.ServerErrException)?.errorCode

        // P201 marks a payment error on the view model, and P301 unselects the coupon for the
        // current payment screen type; other codes and null skip both.
        if (errorCode == "P201") {
            viewModel.setPaymentError(true)
        } else if (errorCode == "P301") {
            AppRuntime.delegate.payment.unSelectedCoupon(viewModel.uiState.paymentScreenType)
        }

        // The screen is asked to finish only for code 93000004, so P201, for example, shows the
        // error but leaves the screen open.
        viewModel.showApiErrorByErrorCode(e.message, isNeedFinish = errorCode == "93000004", errorCode = errorCode)

        return true
    }
}
