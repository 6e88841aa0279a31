package com.kakao.mdrt.presentation.reservation.seat

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 座席グリッドの上に表示される残り座席数ヘッダー。
 */
internal class RemainingSeatsHeaderItem(
    private val selectSeat: SeatSelection.SelectSeat,
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Remaining seats go into remainSeatCount and all seats into allSeatCount. Only
        // vertical padding applies: 20dp above and 12dp below.
        SeatInfoSection(
            modifier = Modifier.padding(
                start = 0.dp,
                top = 20.dp,
                end = 0.dp,
                bottom = 12.dp,
            ),
            remainSeatCount = selectSeat.remainSeatsCount,
            allSeatCount = selectSeat.allSeatsCount,
        )
    }
}
