/*
 * Shows the return-station map from the Mavericks state and feeds map events back into the view
 * model. When the map is ready, and after every camera move, the current center and the four
 * viewport corners are reported to requestReturnStations, together with whether a gesture caused
 * the move. One label is drawn for each returned station. The bottom section reports its height
 * back, and that height becomes the map's bottom content padding. In preview mode no map is
 * created and only the background brush is drawn.
 */
package fentevia.map

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import app.fentevia.FenteViaSection
import app.format.CurrentLocationLabel
import app.format.FenteViaLabel
import app.format.rememberMapBackgroundBrush
import app.format.toLatLng
import app.format.toVectorMapLatLng
import app.map.compose.KakaoMap
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.rentcar.common.domain.entity.SearchAddress
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdateFactory
import kakao.map.compose2.CameraMoveReason
import kakao.map.compose2.CameraOptions
import kakao.map.compose2.CameraPositionState
import kakao.map.compose2.MapAnchor
import kakao.map.compose2.MarkerAnchor
import kakao.map.compose2.cameraPosition
import map.MapViewPortLatLng

/**
 * Choosing the return station on the map around the searched [address]: the stations the car may
 * be returned to near the camera are loaded after each camera move (the first one is picked until
 * the user moves the map), a label tap picks a station, and the bottom section confirms it
 * (validated for [selectedCarId] from [pickupStationId]) or opens its detail.
 */
@Composable
internal fun SelectFenteViaScreen(
    address: SearchAddress,
    selectedCarId: String?,
    pickupStationId: String?,
    onSelectStationClick: (station: Station) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: SelectFenteViaViewModel = mavericksViewModel(),
) {
    // The delegate recomposes this screen on every state change, including each new station list
    // and each change of selection.
    val state by viewModel.collectAsState()
    // orEmpty turns a missing value into an empty list, so no station labels are drawn.
    val returnStations = state.returnStationsAsync.invoke().orEmpty()
    val selectedStation = state.selectedStation
    // The dispatcher is null when there is no owner in the composition. The back click then does
    // nothing.
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val mapBackground = rememberMapBackgroundBrush()
    val topPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val density = LocalDensity.current
    // This starts at 0 dp and is replaced by the height the section reports. The map's bottom
    // content padding therefore follows that height.
    var bottomPadding by remember { mutableStateOf(0.dp) }
    // The camera position survives recreation through its Saver. The initializer runs only the
    // first time, so later changes to address or defaultZoomLevel do not move the camera.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState(
            cameraPosition {
                setPosition(LatLng.from(address.lat, address.lng))
                setZoomLevel(state.defaultZoomLevel)
            }
        )
    }

    // Only a fetched location moves the camera, at the default zoom.
    LaunchedEffect(state.moveToCurrentLocationAsync) {
        val async = state.moveToCurrentLocationAsync
        // The effect runs again each time the async value changes. Loading or failed values leave
        // the camera where it is.
        if (async is Success) {
            // The camera animates over 200 ms to the fetched location.
            cameraPositionState.move(
                CameraUpdateFactory.newCenterPosition(async().toVectorMapLatLng(), state.defaultZoomLevel),
                CameraAnimation.from(200),
            )
        }
    }

    Box(modifier = modifier.systemBarsPadding(), contentAlignment = Alignment.TopStart) {
        // Inside previews and inspection the map view is never created. Only the background box
        // stands in its place.
        if (LocalInspectionMode.current) {
            Box(modifier = Modifier.fillMaxSize().background(brush = mapBackground))
        } else {
            // The map is held here so that onCameraMoveEnd, whose own arguments are ignored, can
            // read the live viewport again. It stays null until onMapReady, so camera move-ends
            // before that are dropped.
            var kakaoMap: KakaoMap? by remember { mutableStateOf(null) }
            // For a gesture move, the view model hears onMapMovedByUser first and only then gets
            // the station request.
            val requestStations: (KakaoMap) -> Unit = { map ->
                map.reportCameraMoveEnd(cameraPositionState) { center, viewPort, isMovedByGesture ->
                    if (isMovedByGesture) viewModel.onMapMovedByUser()
                    // Stations are requested for the reported center and viewport, so each request
                    // covers the area the user can currently see.
                    viewModel.requestReturnStations(center, viewPort)
                }
            }
            // onMapReady calls requestStations once, so stations load for the starting camera
            // without waiting for a move. onCameraMoveStart forwards to the view model and ignores
            // the gesture type.
            KakaoMap(
                modifier = Modifier.fillMaxSize().background(brush = mapBackground),
                cameraPositionState = cameraPositionState,
                cameraOptions = CameraOptions(
                    mapAnchor = MapAnchor(
                        markerAnchor = MarkerAnchor.TopRight,
                        xAnchor = density.run { 12.dp.toPx() },
                        yAnchor = density.run { 12.dp.toPx() },
                    )
                ),
                contentPadding = PaddingValues(top = topPadding, bottom = bottomPadding),
                onMapReady = { map ->
                    kakaoMap = map
                    requestStations(map)
                },
                onCameraMoveStart = { gesture: GestureType -> viewModel.onCameraMoveStart() },
                onCameraMoveEnd = { _, _ -> kakaoMap?.let(requestStations) },
            ) {
                // The current-location label is drawn only when the state has a location. Its
                // direction comes from state.azimuth.
                state.currentLocation?.let { location ->
                    CurrentLocationLabel(latlng = location.toVectorMapLatLng(), direction = state.azimuth)
                }
                // Keying by station id keeps each label tied to its station when the list changes.
                // Selection is compared by id, so a new Station object with the same id stays
                // selected.
                returnStations.forEach { station ->
                    key(station.id) {
                        FenteViaLabel(
                            station = station,
                            isSelected = selectedStation?.id == station.id,
                            onClick = { viewModel.selectedStation(station) },
                        )
                    }
                }
            }
        }
        // The section is drawn after the map in the Box, so it sits above it. The return action
        // goes through validateStation with the car and pickup ids, while the detail action goes
        // straight to the caller without validation.
        FenteViaSection(
            selectedStation = selectedStation,
            isEmptyFenteVia = state.isVisibleEmptyStationDialog,
            showSearchGuide = state.isVisibleGuideMessage,
            modifier = Modifier.fillMaxWidth(),
            onBackClick = { backDispatcher?.onBackPressed() },
            onReturnClick = { station -> viewModel.validateStation(station, selectedCarId, pickupStationId) },
            onStationDetailClick = onSelectStationClick,
            onCurrentLocationClick = { viewModel.requestCurrentLocation() },
            onMapMessageDismiss = { viewModel.hideEmptyStationDialog() },
            onGoogleMapButtonHeightChanged = { height -> bottomPadding = height },
        )
    }
}

// Reports the camera center and the four viewport corners; stops if any point can't be resolved.
private fun KakaoMap.reportCameraMoveEnd(
    cameraPositionState: CameraPositionState,
    onCameraMoveEnd: (com.kakao.t.library.core.model.LatLng, MapViewPortLatLng, Boolean) -> Unit,
) {
    // The corners are resolved in top-left, top-right, bottom-left, bottom-right order, which is
    // the order MapViewPortLatLng takes them.
    val topLeft = fromScreenPoint(viewport.left, viewport.top)?.toLatLng() ?: return
    val topRight = fromScreenPoint(viewport.right, viewport.top)?.toLatLng() ?: return
    val bottomLeft = fromScreenPoint(viewport.left, viewport.bottom)?.toLatLng() ?: return
    val bottomRight = fromScreenPoint(viewport.right, viewport.bottom)?.toLatLng() ?: return
    // The center is taken from the camera position state, not from the viewport's screen center.
    val center = cameraPositionState.position.position?.toLatLng() ?: return
    // The gesture flag is true only when the last camera update was a gesture. Programmatic moves,
    // such as the initial position or a move to the current location, report false.
    onCameraMoveEnd(
        center,
        MapViewPortLatLng(topLeft, topRight, bottomLeft, bottomRight),
        cameraPositionState.cameraUpdateReason == CameraMoveReason.GESTURE,
    )
}
