/*
 * A lazy list item that shows the regular reservation details from a SelectRegularBoardingTime
 * state in a full-width tinted section.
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

private class RegularBoardingItemContent(
    private val regularBoardingTime: BoardingTimeState.SelectRegularBoardingTime
) : @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The background is set before the padding added below, so the tint also fills the padded
        // margin.
        val modifier = Modifier
            .fillMaxWidth()
            .background(RenbezaTheme.colors.primary2)

        // Only reservationVo is taken from the state.
        RegularInformationSection(
            modifier = modifier.padding(
                start = 20.dp,
                top = 8.dp,
                end = 20.dp,
                bottom = 20.dp
            ), reservationVo = regularBoardingTime.reservationVo
        )
    }
}
