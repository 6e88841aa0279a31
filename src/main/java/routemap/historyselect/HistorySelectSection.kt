/*
 * Shows a selected search-history entry over the map: a back button at the top, a current-location
 * button, and a bottom card with the address and two buttons to pick it as the departure or the
 * destination. HistorySelectSection reads the view model state and draws only while the route map
 * model is an AddressEvent.HistorySelect. It passes the SearchScreenCallbacks handlers through
 * HistorySelectViewInternal down to AddressInfoView. The card's first measured height goes to
 * updateMapPadding, and the location button's on-screen rect is forwarded each time it is
 * positioned. addressTitleText and addressDetailText build the card text from the history's
 * addressInfo.
 */
package routemap.historyselect

import android.graphics.Rect
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.route.map.AddressEvent
import app.routemap.RouteMapHomeViewModel
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.t.library.core.model.LatLng
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme
import feature.address.callbacks.SearchScreenCallbacks
import com.airbnb.mvrx.compose.collectAsState
import app.ext2.toGloballyPositionedRect
import app.address.FloatBackNavigationView
import app.address.FloatCurrentLocationButtonView

@Composable
fun HistorySelectSection(
    routeMapHomeViewModel: RouteMapHomeViewModel,
    historySelectEventHandler: SearchScreenCallbacks,
    modifier: Modifier = Modifier,
) {
    // Reading .value here makes this composable recompose whenever the view model state changes.
    val uiState = routeMapHomeViewModel.collectAsState().value

    uiState.routeMapModel.let {
        // The smart cast gives access to logisticsSearchHistory; any other model type renders
        // nothing.
        if (it is AddressEvent.HistorySelect) {

            HistorySelectViewInternal(
                history = it.logisticsSearchHistory,
                modifier = modifier.background(Color.Transparent),
                systemStatusBarHeight = uiState.systemStatusBarHeight,
                onBackButtonClick = historySelectEventHandler.onBackButtonClick,
                onDepartureClick = historySelectEventHandler.onDepartureClick,
                onDestinationClick = historySelectEventHandler.onDestinationClick,
                onCurrentLocationButtonClick = historySelectEventHandler.onCurrentLocationButtonClick,
                updateMapPadding = historySelectEventHandler.updateMapPadding,
                onRefreshButtonGloballyPositioned = historySelectEventHandler.onRefreshButtonGloballyPositioned,
            )

            // The key never changes, so onShow fires once each time this branch enters
            // composition, and not again when only the history changes while the model stays
            // HistorySelect.
            LaunchedEffect(Unit) {
                historySelectEventHandler.onShow()
            }
        }
    }
}

/**
 * 하단 주소 입력 부분
 */
@Composable
private fun AddressInfoView(
    history: LogisticsSearchHistory,
    onFirstClick: (LogisticsSearchHistory) -> Unit,
    onSecondClick: (LogisticsSearchHistory) -> Unit,
    onHeightChanged: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered, so the height is reported once for as long as the card stays composed; later
    // size changes, such as text wrapping differently for a new history, do not update the map
    // padding.
    var isMeasured by remember { mutableStateOf(false) }
    // A null addressInfo counts as having no POI, no detail info and no phone.
    val hasPoi = history.addressInfo?.hasPoi() ?: false
    val hasDetailInfo = history.addressInfo?.hasDetailInfo() ?: false
    val hasPhone = !history.addressInfo?.phoneNumber.isNullOrEmpty()

    Column(
        modifier = modifier
            .shadow(
                elevation = 2.dp,
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            )
            .background(RenbezaTheme.colors.primary2)
            .pointerInput(Unit) {}
            .padding(start = 20.dp, end = 20.dp)
            .onSizeChanged {
                // The height is reported only for the first measurement
                if (!isMeasured) {
                    // The height is in pixels and is passed unconverted.
                    onHeightChanged.invoke(it.height)
                    isMeasured = true
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = addressTitleText(history = history),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headline,
        )
        Spacer(modifier = Modifier.height(12.dp))

        // The line appears if either flag is set, but addressDetailText adds the detail only when
        // hasDetailInfo is true, so with only a POI the line holds just the address.
        if (hasDetailInfo || hasPoi) {
            Text(
                text = addressDetailText(history = history),
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body1,
            )
        }
        if (hasPhone) {
            // hasPhone already guarantees a non-empty number here, so the fallback only satisfies
            // the type.
            Text(
                text = history.addressInfo?.phoneNumber ?: "",
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body2,
            )
        }

        Spacer(modifier = Modifier.height(20.dp))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons have weight 1f, so they split the row equally after the 8dp spacer; for
            // example, a 320dp row gives each button 156dp.
            RenbezaButtons.OutlinedH52(
                modifier = Modifier.weight(1f),
                onClick = { onFirstClick(history) },
            ) {
                // The left button hands the history to onFirstClick, which the parent wires to
                // onDepartureClick.
                Text(text = "여기서 출발")
            }

            Spacer(modifier = Modifier.width(8.dp))

            RenbezaButtons.OutlinedH52(
                modifier = Modifier.weight(1f),
                onClick = { onSecondClick(history) },
            ) {
                // The right button hands the history to onSecondClick, which the parent wires to
                // onDestinationClick.
                Text(text = "여기까지 가요")
            }
        }

        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
private fun HistorySelectViewInternal(
    history: LogisticsSearchHistory,
    modifier: Modifier = Modifier,
    systemStatusBarHeight: Int = 0,
    onBackButtonClick: () -> Unit = {},
    onDepartureClick: (LogisticsSearchHistory) -> Unit = { _ -> },
    onDestinationClick: (LogisticsSearchHistory) -> Unit = { _ -> },
    onCurrentLocationButtonClick: (LogisticsSearchHistory) -> Unit = {},
    updateMapPadding: (Int) -> Unit = {},
    onRefreshButtonGloballyPositioned: (Rect) -> Unit = {},
) {
    // Converts the pixel status bar height using the current density; for example, 72 px at
    // density 3 gives 24dp, so the top spacer becomes 40dp.
    val statusBarHeight = with(LocalDensity.current) { systemStatusBarHeight.toDp() }

    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(statusBarHeight + 16.dp))

        FloatBackNavigationView(
            modifier = Modifier.padding(start = 12.dp),
            onClick = onBackButtonClick,
        )

        // The weighted spacer takes all leftover height, pushing the location button and the card
        // to the bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))

        Box(
            modifier = Modifier
                .padding(end = 8.dp)
                .align(Alignment.End),
            contentAlignment = Alignment.TopStart
        ) {
            FloatCurrentLocationButtonView(
                modifier = Modifier
                    .onGloballyPositioned {
                        // Unlike the card height, this rect is reported on every position change,
                        // not only the first.
                        onRefreshButtonGloballyPositioned(it.toGloballyPositionedRect())
                    },
                onClick = { onCurrentLocationButtonClick(history) }
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        AddressInfoView(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 178.dp),
            history = history,
            onFirstClick = { onDepartureClick(it) },
            onSecondClick = { onDestinationClick(it) },
            onHeightChanged = updateMapPadding,
        )
    }
}

@Composable
@Preview
private fun HistorySelectViewInternalPreview() {
    // Only the history is given, so the callbacks are no-ops and the status bar height is 0.
    HistorySelectViewInternal(
        history = sampleHistory
    )
}

/**
 * Lazy, so the sample is built only when the preview first reads it.
 */
private val sampleHistory by lazy {
    LogisticsSearchHistory(
        target = LogisticsSearchHistory.Target.ORIGIN,
        type = LogisticsSearchHistory.Type.PLACE,
        location = LatLng(10.0, 10.0),
        addressInfo = LogisticsSearchHistory.AddressInfo(
            displayName = "Display name",
            address = "address address",
            detailAddress = "detail address",
            name = "이름",
            phoneNumber = "01022224444"
        ),
    )
}

/**
 * Joins the address and the detail address with ", "; the sample gives "address address, detail
 * address".
 */
private fun addressDetailText(history: LogisticsSearchHistory): String {
    val hasDetailInfo = history.addressInfo?.hasDetailInfo() ?: false
    return buildString {
        append(history.addressInfo?.address)
        if (hasDetailInfo) {
            append(", ")
            append(history.addressInfo?.detailAddress)
        }
    }
}

private fun addressTitleText(history: LogisticsSearchHistory): String {
    return buildString {
        // A name that is null or empty, or a null addressInfo, skips the prefix.
        if (!history.addressInfo?.name.isNullOrEmpty()) {
            append(history.addressInfo?.name)
            append(" : ")
        }
        // The sample gives "이름 : Display name"; without a name the title is only the display name,
        // or empty when addressInfo is null.
        append(history.addressInfo?.displayName ?: "")
    }
}
