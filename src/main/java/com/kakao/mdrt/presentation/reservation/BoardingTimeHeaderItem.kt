/*
 * Renders the reservation information block as one lazy-list item. It draws the reservation value
 * held by the given error state inside a full-width, padded primary2 background.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

internal class BoardingTimeHeaderItem(
    private val errorState: BookingScreenKt.ErrorState,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The LazyItemScope argument is not used, so the content depends only on errorState.
        InformationSection(
            modifier = Modifier
                .fillMaxWidth()
                .background(RenbezaTheme.colors.primary2)
                .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 20.dp),
            reservationVO = errorState.reservationVo
        )
    }
}
