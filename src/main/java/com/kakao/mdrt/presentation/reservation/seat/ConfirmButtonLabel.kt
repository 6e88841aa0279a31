/*
 * Shows a Text label chosen by week: the confirm string when currentWeek equals lastWeek, and the
 * next string otherwise.
 */
package com.kakao.mdrt.presentation.reservation.seat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds

/**
 * 選択確定ボタンのラベルを表示するComposable。
 */
internal class ConfirmButtonLabel(
    private val selectSeat: SeatSelection.SelectRegularSeat,
) {

    @Composable
    fun invoke(scope: RowScope) {
        // Week 3 of 3 gives the confirm string, and week 2 of 3 gives the next string.
        val label =
            if (selectSeat.currentWeek == selectSeat.lastWeek) {
                stringResource(StringIds.mdrt_select_seat_confirm_btn)
            } else {
                stringResource(StringIds.mdrt_select_seat_next_btn)
            }

        Text(text = label)
    }
}
