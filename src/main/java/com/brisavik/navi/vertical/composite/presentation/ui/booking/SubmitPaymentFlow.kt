/*
 * Changes the current booking's payment method using the selections stored for the booking payment
 * screen, inside a progress indicator. If the method id or type is missing, it stops early with a
 * failure effect. Otherwise it sends the method together with the coupon and point choices.
 * Success syncs the temporary payment info, refreshes the booking and emits the success effect.
 * Any failure emits the failure effect.
 */
package com.brisavik.navi.vertical.composite.presentation.ui.booking

import api.vertical.handleApi
import app.billing.ChangePaymentReq
import app.runtime.AppRuntime
import com.brisavik.navi.vertical.common.exception.VerticalApiException
import com.brisavik.navi.vertical.composite.presentation.base.BaseViewModel
import parking.ui.effect.SideEffect

internal suspend fun submitPaymentFlow(baseViewModel: BaseViewModel, viewModel: BookingViewModel) {
    baseViewModel.showProgress()

    // 결제 수단 필수 체크
    val paymentMethod = run {
        val id = AppRuntime.delegate.payment.getSelectedPaymentMethodId(BookingViewModel.bookingPaymentScreenType, true)
        val type = AppRuntime.delegate.payment.getSelectedPaymentMethodType(BookingViewModel.bookingPaymentScreenType, true)
        // Both id and type must be non-null. The pair holds the id first and the type second.
        if (id != null && type != null) id to type else null
    }
    if (paymentMethod == null) {
        viewModel.emitActionEvent(SideEffect.ShowChangePaymentFail(null))
        // Hidden here because the early return skips the final hideProgress.
        baseViewModel.hideProgress()
        return
    }

    // A missing or non-numeric coupon id becomes null, so the request is sent without a coupon.
    val userCouponId = AppRuntime.delegate.payment.getSelectedCouponId(BookingViewModel.bookingPaymentScreenType, true)?.toIntOrNull()
    val pointApplied = AppRuntime.delegate.payment.isSelectedPointApplied(BookingViewModel.bookingPaymentScreenType, true)

    val result = viewModel.changePaymentMethodUseCase(
        viewModel.bookingCode,
        ChangePaymentReq(
            id = viewModel.bookingId,
            paymentMethodType = paymentMethod.second,
            autopayCardKey = paymentMethod.first,
            couponId = userCouponId,
            tpointUseFlag = pointApplied
        )
    )

    result.handleApi(
        onSuccess = {
            AppRuntime.delegate.payment.syncTemporaryPaymentInfo(BookingViewModel.bookingPaymentScreenType)
            viewModel.refreshBooking()
            viewModel.emitActionEvent(SideEffect.ShowChangePaymentSuccess)
        },
        onApiError = { e ->
            val errorCode = (e as? VerticalApiException.ServerErrException)?.errorCode
            viewModel.emitActionEvent(SideEffect.ShowChangePaymentFail(errorCode))
            true
        },
        onError = { e ->
            val errorCode = (e as? VerticalApiException.ServerErrException)?.errorCode
            viewModel.emitActionEvent(SideEffect.ShowChangePaymentFail(errorCode))
            true
        }
    )
    baseViewModel.hideProgress()
}
