/*
 * Emits the information section as a lazy list item, padded 20dp on the sides and bottom and 8dp
 * on top, with clicks routed through a forwarder.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.kakao.mdrt.presentation.reservation.EnterBoardingState.EnterBoardingInfo

internal class BoardingInfoItemBuilder(
    private val info: EnterBoardingInfo,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        // Because remember is keyed on onClick, one forwarder instance is kept across
        // recompositions, and a new one is built only when onClick changes.
        val onItemClick = remember(onClick) { ItemClickForwarder(onClick) }
        informationSection(
            modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 20.dp),
            info = info,
            onClick = onItemClick,
        )
    }
}
