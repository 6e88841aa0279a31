/*
 * Renders the title and guide notes item, forwarding passGuides, hasPassInfo and pageType from the
 * state captured at construction to TitleLayout.
 */
package com.brisavik.navi.vertical.parking.presentation.ui.register

import androidx.compose.runtime.Composable
import androidx.compose.foundation.lazy.LazyItemScope
import com.brisavik.navi.vertical.parking.presentation.ui.register.ParkingPassRegisterViewModel.ParkingPassRegisterUiState

/**
 * 타이틀, 안내사항
 */
class PassGuidesItemContent(private val state: ParkingPassRegisterUiState) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        TitleLayout(state.passGuides, state.hasPassInfo, state.pageType)
    }
}
