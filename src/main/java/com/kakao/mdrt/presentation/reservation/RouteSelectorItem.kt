/*
 * Emits the destination selector as a lazy list item: a 56dp-high, full-width selector showing the
 * current routeId, with routeUpDirection as the to side and routeDownDirection as the from side,
 * followed by a 12dp gap.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.kakao.mdrt.presentation.reservation.EnterBoardingState.EnterBoardingInfo
import androidx.compose.foundation.lazy.LazyItemScope

internal class RouteSelectorItem(
    private val info: EnterBoardingInfo,
    private val onRouteSelected: (Long) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        // The adapter is remembered per onRouteSelected, so the selector gets the same instance
        // until that callback changes.
        val onRouteChange = remember(onRouteSelected) { RouteIdCallbackAdapter(onRouteSelected) }
        DestinationSelector(
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 0.dp)
                .fillMaxWidth()
                .height(56.dp),
            routeId = info.routeId,
            onRouteSelected = onRouteChange,
            toDestination = info.routeUpDirection,
            fromDestination = info.routeDownDirection,
        )
        Spacer(modifier = Modifier.height(12.dp))
    }
}
