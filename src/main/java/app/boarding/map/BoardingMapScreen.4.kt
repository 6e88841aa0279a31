package app.boarding.map

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booking8.Reservation2
import app.booking8.ReservationCard
import com.kakao.mdrt.presentation.boarding.BoardingMapState

/**
 * Every parameter has a default, including a preview state, so the scene can be composed with no
 * arguments.
 */
@Composable
fun BoardingMapScene(
    modifier: Modifier = Modifier,
    state: BoardingMapState = getPreviewState(),
    isVisible: Boolean = false,
    onCancel: () -> Unit = {},
    onCurrentLocationClick: () -> Unit = {},
    onHomeClick: () -> Unit = {},
    onCustomerServiceClick: () -> Unit = {},
    onBusStopClick: () -> Unit = {},
    onRouteClick: () -> Unit = {},
    onReservationTypeClick: (Reservation2.ReservationType) -> Unit = {},
    onCardsChanged: (List<ReservationCard>) -> Unit = {},
    onPhoneCallClick: () -> Unit = {},
    onDialogDismiss: () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit = {}
    ) {

    // The collapsed sheet shows only this much of its 340.dp content; 196 of 340 leaves 144.dp
    // hidden below the edge.
    var sheetHeight by remember { mutableStateOf(196.dp) }

    // A visibility threshold of 0f keeps the spring running until the sheet reaches its exact
    // resting offset.
    val sheetState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberBottomSheetState(
            initialValue = BottomSheetValue.Collapsed,
            animationSpec = SpringSpec(visibilityThreshold = 0f)
        )
    )

    BottomSheetScaffold(
        sheetContent = {
            if (state.isBoarding != null) {
                // A null isBoarding leaves the sheet empty, so only the peek height's transparent
                // area remains.
                SheetContent(
                    modifier = Modifier.height(340.dp),
                    state = state,
                    onBusStopClick = onBusStopClick,
                    onRouteClick = onRouteClick,
                    onCardClick = onReservationTypeClick,
                    onCardsChanged = onCardsChanged,
                    onPhoneCallClick = onPhoneCallClick,
                    onDialogDismiss = onDialogDismiss
                )
            }
        },
        modifier = modifier.fillMaxSize(),
        scaffoldState = sheetState,
        floatingActionButton = {
            if (state.isBoarding == false) {
                LocationButton(
                    state = state,
                    onClick = onCustomerServiceClick
                )
            } else {
                // Empty placeholder while boarding or when the boarding state is unknown
                Box {}
            }
        },
        sheetElevation = 0.dp,
        sheetBackgroundColor = RenbezaTheme.colors.transparent,
        sheetPeekHeight = sheetHeight
    ) {
        // The map gets the same scaffold state as the sheet, so both read one sheet position.
        MapContent(
            state = state,
            isVisible = isVisible,
            scaffoldState = sheetState,
            onCancel = onCancel,
            onCurrentLocationClick = onCurrentLocationClick,
            onHomeClick = onHomeClick,
            content = content
        )
    }
}
