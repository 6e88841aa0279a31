/*
 * Shows a map screen for choosing a return station, with station labels, the user's location and a
 * bottom control section. MiteRoScreen reads the view model's state and passes plain values and
 * callbacks down to MiteRoMap, so the map part holds no view-model logic. MiteRoMap keeps the
 * camera state, any debug viewport and the measured bottom padding, and moves the camera whenever
 * a current-location request succeeds. Each time the camera stops, reportCameraMoveEnd turns the
 * screen corners and the camera center into coordinates and passes them to the caller.
 */
package app.mitero

import app.format.CurrentLocationLabel
import app.format.FenteViaLabel
import app.format.rememberMapBackgroundBrush
import app.format.toLatLng
import app.format.toVectorMapLatLng
import kakao.map.compose2.CameraMoveReason
import kakao.map.compose2.CameraOptions
import kakao.map.compose2.CameraPositionState
import kakao.map.compose2.MapAnchor
import kakao.map.compose2.MarkerAnchor
import kakao.map.compose2.cameraPosition
import app.map.compose.KakaoMap
import app.fentevia.FenteViaSection
import usecase.IsUsingDebugUseCase
import map.MapViewPortLatLng
import map.ViewPortDebugPolygon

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

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel

import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdateFactory

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

import app.rental.launch.KoinStarter

/**
 * 반납 지점 변경 페이지
 */
@Composable
internal fun MiteRoScreen(
    onClickNavigationBack: () -> Unit,
    onClickStationConfirm: (station: Station) -> Unit,
    onClickStationDetail: (station: Station) -> Unit,
    onClickStationLabel: (station: Station) -> Unit,
    onClickCurrentLocation: () -> Unit,
    onCameraMoveStart: (gesture: GestureType) -> Unit,
    onCameraMoveEnd: (center: LatLng, mapViewPortLatLng: MapViewPortLatLng, isMovedByGesture: Boolean) -> Unit,
    onMapError: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: MiteRoViewModel = mavericksViewModel(),
) {
    // Each new state from the view model recomposes this function, so every value below is read
    // fresh from the latest state.
    val state by viewModel.collectAsState()
    // Until the station request has a value, invoke() returns null and orEmpty() gives an empty
    // list, so the map just shows no labels. Converting to an immutable list gives MiteRoMap a
    // stable parameter type.
    val returnStations = state.returnStationsAsync.invoke().orEmpty().toImmutableList()
    val selectedFenteVia = state.selectedFenteVia
    val defaultZoomLevel = state.defaultZoomLevel
    val currentLocation = state.currentLocation
    val visibleEmptyStationDialog = state.isVisibleEmptyStationDialog
    val visibleMessage = state.isVisibleMessage
    val azimuth = state.azimuth
    // This is passed as the whole Async, not its value, so MiteRoMap can react to each new request
    // result rather than to a location that stays the same.
    val moveToCurrentLocation = state.onMoveToCurrentLocationAsync

    // Only the empty-station dialog dismissal goes straight to the view model; every other event
    // goes back to the caller through the parameters.
    MiteRoMap(
        returnStations = returnStations,
        selectedFenteVia = selectedFenteVia,
        defaultZoomLevel = defaultZoomLevel,
        currentLocation = currentLocation,
        visibleEmptyStationDialog = visibleEmptyStationDialog,
        visibleMessage = visibleMessage,
        azimuth = azimuth,
        moveToCurrentLocation = moveToCurrentLocation,
        onClickNavigationBack = onClickNavigationBack,
        onClickStationConfirm = onClickStationConfirm,
        onClickStationDetail = onClickStationDetail,
        onClickStationLabel = onClickStationLabel,
        onClickCurrentLocation = onClickCurrentLocation,
        onCameraMoveStart = onCameraMoveStart,
        onCameraMoveEnd = onCameraMoveEnd,
        onHideEmptyStationDialog = { viewModel.hideEmptyStationDialog() },
        onMapError = onMapError,
        modifier = modifier
    )
}

/**
 * Stateless apart from map-local UI state. The debug use case is taken from Koin by default, so a
 * preview or test can pass its own.
 */
@Composable
private fun MiteRoMap(
    returnStations: ImmutableList<Station>,
    selectedFenteVia: Station?,
    defaultZoomLevel: Int,
    visibleEmptyStationDialog: Boolean,
    visibleMessage: Boolean,
    currentLocation: Location?,
    moveToCurrentLocation: Async<Location>,
    azimuth: Float?,
    modifier: Modifier = Modifier,
    onClickNavigationBack: () -> Unit = {},
    onClickStationConfirm: (station: Station) -> Unit = {},
    onClickStationDetail: (station: Station) -> Unit = {},
    onClickCurrentLocation: () -> Unit = {},
    onMapError: () -> Unit = {},
    onCameraMoveStart: (gesture: GestureType) -> Unit = {},
    onCameraMoveEnd: (center: LatLng, mapViewPortLatLng: MapViewPortLatLng, isMovedByGesture: Boolean) -> Unit = { _, _, _ -> },
    onClickStationLabel: (station: Station) -> Unit = {},
    onHideEmptyStationDialog: () -> Unit = {},
    isUsingDebugUseCase: IsUsingDebugUseCase = KoinStarter.instance.koin.get(),
) {
    val mapBackground = rememberMapBackgroundBrush()
    // The status bar height is used as the map's top content padding, so the camera's working area
    // starts below it.
    val topPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // Needed to turn the 12 dp marker-anchor offsets into pixels for the map options.
    val density = LocalDensity.current
    // Starts at zero until FenteViaSection reports its measured height. After that, the map
    // padding keeps the camera area clear of the bottom section.
    var bottomPadding by remember { mutableStateOf(0.dp) }
    // The init block runs only when there is no saved state. So selectedFenteVia and
    // defaultZoomLevel only set the first camera position, and later changes to them do not move
    // the camera. If no station is selected at that point, the camera keeps its default position.
    val cameraPositionState = rememberSaveable(
        saver = CameraPositionState.Saver,
        init = {
            CameraPositionState().apply {
                if (selectedFenteVia != null) {
                    position = cameraPosition {
                        setPosition(selectedFenteVia.latLng.toVectorMapLatLng())
                        setZoomLevel(defaultZoomLevel)
                    }
                }
            }
        }
    )
    // Holds the last viewport to draw as a debug polygon. It is set only after a camera move ends
    // and the debug use case returns true.
    var debugViewPort by remember { mutableStateOf<MapViewPortLatLng?>(null) }

    // Keyed on the Async value, so each new result restarts the effect. Only a Success moves the
    // camera; Loading or Fail do nothing. The camera animates for 200 ms to the new location at
    // defaultZoomLevel.
    LaunchedEffect(moveToCurrentLocation) {
        if (moveToCurrentLocation is Success) {
            val location = moveToCurrentLocation.invoke()
            cameraPositionState.move(
                CameraUpdateFactory.newCenterPosition(
                    com.kakao.vectormap.LatLng.from(location.lat, location.lng),
                    defaultZoomLevel
                ),
                CameraAnimation.from(200)
            )
        }
    }

    // The status and navigation bar padding applies to both the map and the bottom section.
    Box(
        modifier = modifier.systemBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // In a preview the native map view cannot run, so only the background brush is drawn.
        if (LocalInspectionMode.current) {
            // preview only
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(brush = mapBackground)
            )
        } else {
            // Null until onMapReady runs. Camera-move-end events that arrive before then are
            // skipped because of the mapView?.also calls below.
            var mapView: KakaoMap? by remember { mutableStateOf(null) }

            // The map's anchor sits 12 px-equivalents of dp in from the top-right corner. Content
            // padding keeps the camera area clear of the status bar and the bottom section.
            KakaoMap(
                modifier = Modifier
                    .fillMaxSize()
                    .background(brush = mapBackground),
                cameraPositionState = cameraPositionState,
                cameraOptions = CameraOptions(
                    mapAnchor = MapAnchor(
                        markerAnchor = MarkerAnchor.TopRight,
                        xAnchor = density.run { 12.dp.toPx() },
                        yAnchor = density.run { 12.dp.toPx() }
                    )
                ),
                onMapReady = { kakaoMap ->
                    mapView = kakaoMap
                    mapView?.also { view ->
                        view.reportCameraMoveEnd(cameraPositionState, onCameraMoveEnd)
                    }
                },
                onMapError = { onMapError() },
                onCameraMoveStart = onCameraMoveStart,
                onCameraMoveEnd = { _, _ ->
                    mapView?.also { view ->
                        view.reportCameraMoveEnd(cameraPositionState) { center, viewPort, isMovedByGesture ->
                            onCameraMoveEnd(center, viewPort, isMovedByGesture)

                            // The first report from onMapReady goes straight to onCameraMoveEnd
                            // without this step, so the debug polygon first appears only after a
                            // later camera move.
                            if (isUsingDebugUseCase()) {
                                debugViewPort = viewPort
                            }
                        }
                    }
                },
                contentPadding = PaddingValues(
                    top = topPadding,
                    bottom = bottomPadding
                ),
                content = {
                    if (currentLocation != null) {
                        // Drawn only when a location is known. The azimuth may be null, and it is
                        // passed through as the label direction.
                        CurrentLocationLabel(
                            latlng = currentLocation.toVectorMapLatLng(),
                            direction = azimuth,
                        )
                    }
                    returnStations.forEach { station ->
                        key(station.id) {
                            // Keying by station id keeps each label's state tied to its station
                            // when the list changes order. A label is selected when its id matches
                            // the selected station, not when the objects are equal.
                            FenteViaLabel(
                                station = station,
                                isSelected = selectedFenteVia?.id == station.id,
                                onClick = { onClickStationLabel(station) }
                            )
                        }
                    }
                    debugViewPort?.also { viewPort ->
                        ViewPortDebugPolygon(mapViewPortLatLng = viewPort)
                    }
                }
            )
        }
        // 하단 컨트롤
        FenteViaSection(
            selectedStation = selectedFenteVia,
            isEmptyFenteVia = visibleEmptyStationDialog,
            showSearchGuide = false,
            modifier = Modifier.fillMaxWidth(),
            onBackClick = onClickNavigationBack,
            onReturnClick = onClickStationConfirm,
            onStationDetailClick = onClickStationDetail,
            onCurrentLocationClick = onClickCurrentLocation,
            onMapMessageDismiss = onHideEmptyStationDialog,
            onGoogleMapButtonHeightChanged = { height -> bottomPadding = height }
        )
    }
}

// Reports the camera center and the four viewport corners; stops if any point can't be resolved.
private fun KakaoMap.reportCameraMoveEnd(
    cameraPositionState: CameraPositionState,
    onCameraMoveEnd: (LatLng, MapViewPortLatLng, Boolean) -> Unit
) {
    // fromScreenPoint can return null for a corner, for example before the map has a usable view.
    // In that case the whole report is dropped, and the callback gets no partial viewport.
    val topLeft = fromScreenPoint(viewport.left, viewport.top)?.toLatLng() ?: return
    val topRight = fromScreenPoint(viewport.right, viewport.top)?.toLatLng() ?: return
    val bottomLeft = fromScreenPoint(viewport.left, viewport.bottom)?.toLatLng() ?: return
    val bottomRight = fromScreenPoint(viewport.right, viewport.bottom)?.toLatLng() ?: return
    val viewPort = MapViewPortLatLng(topLeft, topRight, bottomLeft, bottomRight)
    // The center is taken from the camera state, not from the screen. isMovedByGesture is true
    // only when the last camera update reason is GESTURE; animated moves such as the
    // current-location jump give false.
    val center = cameraPositionState.position.position?.toLatLng() ?: return
    onCameraMoveEnd(
        center,
        viewPort,
        cameraPositionState.cameraUpdateReason == CameraMoveReason.GESTURE
    )
}
