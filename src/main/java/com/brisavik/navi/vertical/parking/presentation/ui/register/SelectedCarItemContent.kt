/*
 * Renders the selected car and payment method item, passing the car number, pageType,
 * paymentScreenType and click callback from the captured state to CarAndPaymentLayout.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.ParkingPassRegisterUiState

/**
 * 선택된 차량 정보, 결제수단
 */
class SelectedCarItemContent(private val state: ParkingPassRegisterUiState, private val onClick: Function0<Unit>) {
    /**
     * CarAndPaymentLayout therefore always receives a non-null String.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // 선택된 차량 번호가 없으면 빈 문자열 사용
        CarAndPaymentLayout(state.selectedCar?.number ?: "", state.pageType, state.paymentScreenType, onClick)
    }
}
