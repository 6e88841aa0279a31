package app.boarding.map

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.layout.onSizeChanged
import com.kakao.mdrt.presentation.boarding.BoardingMapState
import app.composable.MapLoading
import app.composable.toDp

/**
 * The sample state is built once, and only if a caller uses the default.
 */
private val mapStateLazy =
    lazy {
        BoardingMapState(
            sourceAddress = "[예시] 가상동 100-1",
            destinationAddress = "서울 서부지방법원",
            sourceTime = "오후 2:00",
            destinationTime = "오후 2:02",
            duration = "소요 시간 2분 30초",
            distance = "총 0.8km 이동",
            departureName = "A",
            destinationName = "B",
        )
    }

@Composable
fun MapContent(
    modifier: Modifier = Modifier,
    state: BoardingMapState = mapStateLazy.value,
    isMapLoaded: Boolean = false,
    sheetState: BottomSheetScaffoldState = rememberBottomSheetScaffoldState(),
    onHomeClick: () -> Unit = {},
    onCustomerCenterClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit = { },
) {
    val systemBars = WindowInsets.systemBars.asPaddingValues()
    // This stays 0 dp until the effect first runs.
    val systemBarsTop = remember { mutableStateOf(0.dp) }
    LaunchedEffect(systemBars) {
        systemBarsTop.value = systemBars.calculateTopPadding()
    }
    val peekHeightPx = remember { mutableIntStateOf(0) }
    val boxHeightPx = remember { mutableIntStateOf(0) }
    val boxHeight = boxHeightPx.intValue

    // Recompute the bottom padding whenever the sheet target or the box height changes
    LaunchedEffect(sheetState, boxHeight) {
        snapshotFlow {
            sheetState.bottomSheetState.targetValue
        }.collect { sheetValue ->
            peekHeightPx.intValue =
                when (sheetValue) {
                    SheetValue.Expanded -> boxHeightPx.intValue / 2
                    // Partially expanded reserves all but a sixth of the box, e.g. a 1200 px box
                    // gives 1000 px, while expanded reserves half (600 px). Any other target keeps
                    // the previous value.
                    SheetValue.PartiallyExpanded -> boxHeightPx.intValue - boxHeightPx.intValue / 6
                    else -> peekHeightPx.intValue
                }
        }
    }

    Box(
        modifier =
            modifier
                .fillMaxSize()
                .onSizeChanged {
                    boxHeightPx.intValue = it.height
                },
        contentAlignment = Alignment.TopStart,
    ) {
        // Content is placed 50 dp below the status bar. Its bottom padding converts the pixel
        // height to dp.
        content(PaddingValues(top = systemBarsTop.value + 50.dp, bottom = peekHeightPx.intValue.toDp()))
        // Children draw in order, so the loading cover sits above the content but below the
        // overlay.
        if (!isMapLoaded) {
            MapLoading(modifier = Modifier.fillMaxSize())
        }
        MapOverlay(
            modifier = Modifier.fillMaxSize().statusBarsPadding(),
            state = state,
            onHomeClick = onHomeClick,
            onCustomerCenterClick = onCustomerCenterClick,
            onCancelClick = onCancelClick,
        )
    }
}
