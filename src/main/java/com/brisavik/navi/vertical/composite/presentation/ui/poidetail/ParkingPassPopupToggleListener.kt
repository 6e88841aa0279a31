package com.brisavik.navi.vertical.composite.presentation.ui.poidetail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * 팝업 "다시 보지 않기" 체크박스 토글 콜백(`(Boolean) -> Unit`).
 *
 * ### 행위
 * 체크 상태가 바뀌면 vm viewModelScope 에서 새 값을 저장한다.
 */
fun ParkingPassPopupToggleListener(viewModel: PoiDetailViewModel): (Boolean) -> Unit {
    // The save is launched in viewModelScope, so it runs after the callback returns and is
    // cancelled when the view model is cleared.
    return { newValue: Boolean ->
        viewModel.viewModelScope.launch {
            ParkingDiscountPopupSaver(viewModel, newValue)()
        }
    }
}
