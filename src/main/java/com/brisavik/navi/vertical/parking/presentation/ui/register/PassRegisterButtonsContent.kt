/*
 * Renders the register button area; it takes no UI state, only the register and ID-card callbacks,
 * which RegisterIdLayout receives in that order.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * 등록 버튼 영역
 */
class PassRegisterButtonsContent(private val onRegisterClick: Function0<Unit>, private val onIdCardClick: Function0<Unit>) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        RegisterIdLayout(onRegisterClick, onIdCardClick)
    }
}
