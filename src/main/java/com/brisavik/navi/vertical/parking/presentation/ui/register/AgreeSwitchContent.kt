/*
 * Renders the bottom button area as a lazy-list item, passing the agreement flag from the captured
 * state and the click callback to BottomButtonLayout.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.ParkingPassRegisterUiState

/**
 * 하단 버튼 영역
 */
class AgreeSwitchContent(private val state: ParkingPassRegisterUiState, private val onClick: Function0<Unit>) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // 푸터 버튼 클릭 이벤트 전달
        BottomButtonLayout(state.isAgree, onClick)
    }
}
