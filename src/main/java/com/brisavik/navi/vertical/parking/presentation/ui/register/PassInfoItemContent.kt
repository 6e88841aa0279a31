/*
 * Renders the info area chosen by whether pass info exists; only hasPassInfo from the captured
 * state reaches InfoLayout, so other state fields do not affect it.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.ParkingPassRegisterUiState

/**
 * 패스 정보 보유 여부에 따른 안내 영역
 */
class PassInfoItemContent(private val state: ParkingPassRegisterUiState) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        InfoLayout(state.hasPassInfo)
    }
}
