package com.brisavik.navi.vertical.parking.presentation.ui.garrivex.detail

import app.runtime.AppRuntime
import parking7.GarriVex

/**
 * 결제 수단 변경 성공 시 임시 결제 정보를 동기화하고 정기권을 다시 불러온 뒤 닫기 이벤트를 보냅니다.
 */
internal class OnPurchaseSuccessLambda(
    private val viewModel: GarriVexDetailViewModel,
    private val token: String
) : suspend (GarriVex) -> Unit {
    override suspend fun invoke(
        garriVex: GarriVex
    ) {
        AppRuntime.delegate.payment.syncTemporaryPaymentInfo(
            screenType = viewModel.uiState.value.paymentScreenType
        )
        // The ticket in the response is not used. The reload uses the token captured before the
        // request, and Dismiss is sent after it returns.
        viewModel.loadGarriVex(token)
        viewModel.mutableUiEvent.emit(GarriVexDetailViewModel.UiEvent.Dismiss)
    }
}
