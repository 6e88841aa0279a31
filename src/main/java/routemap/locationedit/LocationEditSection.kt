/*
 * Shows a full-screen overlay for choosing a departure or destination point on a route map. It has
 * a back button at the top, a current-location button, and a bottom card with the chosen place and
 * a confirm button. LocationEditSection reads two view-model states and passes plain values and
 * callbacks to LocationEditViewInternal, which never touches a view model itself. The card's text
 * changes only after the camera stops moving. The card's measured height is sent out so the map
 * can be padded. onShow runs once when the section enters composition.
 */
package routemap.locationedit

import android.graphics.Rect
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.address.FloatBackNavigationView
import app.address.FloatCurrentLocationButtonView
import app.ext2.toGloballyPositionedRect
import app.logistics.strings.LogisticsStringIds
import app.routemap.RouteMapHomeViewModel
import app.routemap.RouteMapViewModel
import com.kakao.logistics.feature.order.routemap.RouteMapHomeState
import com.kakao.logistics.feature.order.routemap.RouteMapState
import com.kakao.t.library.core.model.SearchResult
import renbeza.button.RenbezaButtons
import feature.address.callbacks.LocationSelectCallbacks
import app.route.map.AddressEvent.LocationTarget2
import com.airbnb.mvrx.compose.collectAsState
import unnamed.RenbezaTheme

@Composable
fun LocationEditSection(
    routeMapHomeViewModel: RouteMapHomeViewModel,
    routeMapViewModel: RouteMapViewModel,
    locationEditEventHandler: LocationSelectCallbacks,
    modifier: Modifier = Modifier
) {
    // collectAsState makes this composable recompose whenever either view model emits a new state,
    // so every value passed below reflects the latest emission.
    val state: RouteMapHomeState = routeMapHomeViewModel.collectAsState().value
    val routeMapState: RouteMapState = routeMapViewModel.collectAsState().value

    LocationEditViewInternal(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Transparent),
        systemStatusBarHeight = state.systemStatusBarHeight,
        locationTarget = state.routeMapModel.locationTarget,
        result = routeMapState.editSearchResult(),
        onBackButtonClick = locationEditEventHandler.onBackButtonClick,
        isCameraMoveEnd = { routeMapState.isCameraMoveEnd },
        onConfirmButtonClick = locationEditEventHandler.onConfirmButtonClick,
        onCurrentLocationClick = locationEditEventHandler.onCurrentLocationClick,
        updateMapPadding = locationEditEventHandler.updateMapPadding,
        onCurrentLocationGloballyPositioned = locationEditEventHandler.onCurrentLocationGloballyPositioned
    )

    // Keyed on Unit, so onShow fires once per entry into composition and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        locationEditEventHandler.onShow()
    }
}

@Composable
private fun LocationEditViewInternal(
    modifier: Modifier = Modifier,
    systemStatusBarHeight: Int = 0,
    locationTarget: LocationTarget2 = LocationTarget2.DEPARTURE,
    result: SearchResult? = null,
    onBackButtonClick: () -> Unit = {},
    isCameraMoveEnd: () -> Boolean = { true },
    onConfirmButtonClick: (LocationTarget2, SearchResult) -> Unit = { _, _ -> },
    onCurrentLocationClick: () -> Unit = {},
    updateMapPadding: (Int, Boolean) -> Unit = { _, _ -> },
    onCurrentLocationGloballyPositioned: (Rect) -> Unit = {}
) {
    // The status bar height arrives in pixels and is converted with the current density so the top
    // spacer clears the bar on any screen.
    val statusBarHeight = with(LocalDensity.current) { systemStatusBarHeight.toDp() }
    // Remembered copy of the last accepted result, which keeps the card's text stable across
    // recompositions while the map moves.
    var currentResult by remember { mutableStateOf(result) }
    // A new result replaces the shown one only when the camera has stopped. While a drag is in
    // progress, results produced mid-move leave the old title in place until the camera settles. A
    // null result never clears an accepted one.
    if (isCameraMoveEnd() && result != null) {
        currentResult = result
    }

    // Lets the parent tell the first size report from later ones: the first call passes false and
    // every later call passes true.
    var sizeChangedOnce by remember { mutableStateOf(false) }
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(statusBarHeight + 16.dp))
        FloatBackNavigationView(
            modifier = Modifier.padding(start = 12.dp),
            onClick = onBackButtonClick
        )
        // Takes all remaining height, pushing the location button and the card to the bottom edge.
        Spacer(modifier = Modifier.weight(1f))
        Box(modifier = Modifier
            .padding(end = 8.dp)
            .align(Alignment.End)) {
            FloatCurrentLocationButtonView(
                modifier = Modifier.onGloballyPositioned {
                    // Sends the button's on-screen bounds every time its global position changes.
                    onCurrentLocationGloballyPositioned(it.toGloballyPositionedRect())
                },
                onClick = onCurrentLocationClick
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The bottom card is at least 178dp tall. Its measured size drives the map padding
        // reported below.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 178.dp)
                .shadow(elevation = 2.dp, shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(RenbezaTheme.colors.primary2)
                .pointerInput(Unit) {
                }
                .padding(start = 20.dp, end = 20.dp)
                .onSizeChanged { size ->
                    val height = size.height
                    // The height is in pixels. For example, a first measure of 600 calls
                    // updateMapPadding(600, false), and a later change to 650 calls
                    // updateMapPadding(650, true).
                    updateMapPadding(height, sizeChangedOnce)
                    sizeChangedOnce = true
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            // Shows an empty string while no result has been accepted yet.
            Text(
                text = currentResult?.title ?: "",
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1
            )
            Text(
                text = currentResult?.subtitle ?: "",
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body2
            )
            Spacer(modifier = Modifier.height(32.dp))
            // Enabled only when the camera is still and a result exists. The click handler still
            // checks currentResult for null before confirming.
            RenbezaButtons.PrimaryH52(
                onClick = {
                    currentResult?.let {
                        onConfirmButtonClick(locationTarget, it)
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = isCameraMoveEnd() && currentResult != null
            ) {
                // Label depends on whether the departure or the destination is being edited.
                Text(getSubmitButtonText(locationTarget))
            }
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}

@Preview
@Composable
private fun LocationEditViewInternalPreview() {
    // Uses every default: departure target, no result and camera treated as stopped, so both texts
    // are empty and the button is disabled.
    LocationEditViewInternal()
}

@Composable
private fun getSubmitButtonText(locationTarget: LocationTarget2): String {
    // Any target other than departure or destination gets an empty label.
    return when(locationTarget) {
        LocationTarget2.DEPARTURE -> stringResource(LogisticsStringIds.logistics_route_map_select_departure)
        LocationTarget2.DESTINATION -> stringResource(LogisticsStringIds.logistics_route_map_select_destination)
        else -> ""
    }
}
