/*
 * Builds a purchase request from the payment selection for the current payment screen type and
 * from the purchase UI state, sends it, and routes the result through handleApi to the success,
 * error and generic failure handlers. Progress is shown before and hidden after the whole call,
 * and the payment state is hidden and refreshed first.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.purchase

import apihandler.handleApi
import com.brisavik.navi.vertical.parking.presentation.base.ParkingBaseViewModel
import kotlinx.coroutines.CoroutineScope
import app.parking.garrivex.PurchaseGarriVexRequest
import app.runtime.AppRuntime

class PaymentMethodUpdater(
    private val base: ParkingBaseViewModel,
    private val viewModel: PurchaseViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        base.showProgress()
        viewModel.updatePaymentState(show = false)
        viewModel.refreshPaymentState()

        val payment = AppRuntime.delegate.payment
        // The coupon is read only when coupon use is selected for this screen type; otherwise the
        // request carries a null coupon id.
        val coupon = if (payment.isSelectedCouponUse(viewModel.uiState.value.paymentScreenType)) {
            payment.getSelectedPaymentCoupon(viewModel.uiState.value.paymentScreenType)
        } else {
            null
        }
        // A missing method id, method type, car name or code becomes an empty string, and a
        // missing car id becomes 0.
        val request = PurchaseGarriVexRequest(
            payment.getSelectedPaymentMethodId(viewModel.uiState.value.paymentScreenType) ?: "",
            payment.getSelectedPaymentMethodType(viewModel.uiState.value.paymentScreenType) ?: "",
            viewModel.uiState.value.selectedCarId ?: 0,
            viewModel.uiState.value.selectedCarName ?: "",
            viewModel.uiState.value.garriVexItemId,
            viewModel.uiState.value.parkingLotId,
            coupon?.id?.toInt(),
            viewModel.uiState.value.code ?: "",
            payment.isSelectedTPointUse(viewModel.uiState.value.paymentScreenType),
            viewModel.uiState.value.selectedAvailableDate,
        )

        val result = viewModel.garriVexApi.purchaseGarriVex(request)
        handleApi(
            result,
            OnPurchaseSuccessLambda(viewModel)::invoke,
            OnPurchaseErrorLambda(viewModel)::invoke,
            viewModel::onApiError,
        )
        base.hideProgress()
    }
}
