/*
 * Renders the agreement area as a lazy-list item, passing isAgree from the state captured at
 * construction and the click callback to AgreeLayout; a changed isAgree needs a new instance.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.ParkingPassRegisterUiState

/**
 * 동의 영역
 */
class AgreeCheckboxContent(private val state: ParkingPassRegisterUiState, private val onAgreeClick: Function0<Unit>) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // 동의 여부와 클릭 콜백 전달
        AgreeLayout(state.isAgree, onAgreeClick)
    }
}
