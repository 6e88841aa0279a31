/*
 * Draws the sharing main screen's map. The public entry shows a text placeholder in inspection
 * mode; otherwise an internal composable reads state from two Mavericks view models and builds a
 * saved camera position. It then passes the current location, stations, clusters and callbacks
 * into a Kakao map wrapper. Camera moves that the view models publish as async values are applied
 * in LaunchedEffects. When the map stops moving, the visible screen corners are turned into
 * coordinates and reported back to the map view model. In debug mode that reported viewport is
 * also drawn as a polygon.
 */
package com.kakao.rentcar.sharing.presentation.main.map

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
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
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.rentcar.sharing.domain.entity.SharingPoint.Cluster
import com.kakao.rentcar.sharing.domain.entity.SharingPoint.Station
import com.kakao.rentcar.sharing.presentation.main.SharingMainState
import com.kakao.t.library.core.model.LatLng
import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdateFactory
import usecase.IsUsingDebugUseCase
import compose.widget.text.RenbezaText
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kakao.map.compose2.CameraMoveReason
import kakao.map.compose2.CameraOptions
import kakao.map.compose2.CameraPositionState
import kakao.map.compose2.MapAnchor
import kakao.map.compose2.MarkerAnchor
import kakao.map.compose2.cameraPosition
import app.format.ClusterPointLabel
import app.format.CurrentLocationLabel
import app.format.StationPointLabel
import app.format.rememberMapBackgroundBrush
import app.format.toLatLng
import app.format.toVectorMapLatLng
import app.map.compose.KakaoMap
import app.rental.launch.KoinStarter
import sharing.main.SharingMainViewModel
import unnamed.RenbezaTheme
import map.MapViewPortLatLng
import map.ViewPortDebugPolygon

/**
 * The map background brush is set on the enclosing Box, so it is painted behind whatever child is
 * composed, placeholder or map.
 */
@Composable
fun SharingMainMapSection(
    modifier: Modifier = Modifier,
    contentPadding: () -> PaddingValues = { PaddingValues() },
) {
    Box(
        modifier = modifier
            .background(rememberMapBackgroundBrush()),
    ) {
        // Inside a Compose preview, LocalInspectionMode is true, so a centered text label is
        // composed and no view model or native map is touched.
        if (LocalInspectionMode.current) {
            RenbezaText(
                modifier = Modifier.align(Alignment.Center),
                text = "KakaoMap Preview"
            )
        } else {
            SharingMainMapSectionInternal(
                contentPadding = contentPadding,
            )
        }
    }
}

/**
 * Both view models default to mavericksViewModel(), so they come from the surrounding Mavericks
 * scope rather than from the caller.
 */
@Composable
private fun SharingMainMapSectionInternal(
    modifier: Modifier = Modifier,
    viewModel: SharingMainViewModel = mavericksViewModel(),
    mapViewModel: SharingMainMapViewModel = mavericksViewModel(),
    contentPadding: () -> PaddingValues = { PaddingValues() },
) {
    val mapState by mapViewModel.collectAsState()
    // Nothing is composed until mapState has a current location, because this returns early while
    // it is null.
    val currentLocation = mapState.currentLocation ?: return
    val azimuth = mapState.azimuth
    val mapCameraMoveAsync = mapState.mapCameraMoveAsync
    val defaultZoomLevel = mapState.defaultZoomLevel
    val onClickCurrentLocationAsync = mapState.onClickCurrentLocationAsync

    val sharingPointsAsync by viewModel.collectAsState(SharingMainState::sharingPointsAsync)
    val stations = sharingPointsAsync()?.stations ?: emptyList()
    val clusters = sharingPointsAsync()?.clusters ?: emptyList()
    val selectedStation by viewModel.collectAsState(SharingMainState::selectedStation)

    // The initializer runs only when no saved state exists, so initLatLng (falling back to the
    // current location) and defaultZoomLevel set only the starting camera. Later changes to them
    // do not move the map; rememberSaveable restores the saved camera instead.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState().apply {
            position = cameraPosition {
                setPosition(
                    mapState
                        .initLatLng
                        ?.toVectorMapLatLng()
                        ?: currentLocation.toVectorMapLatLng()
                )
                setZoomLevel(
                    defaultZoomLevel
                )
            }
        }
    }

    // Reruns whenever the view model publishes a new move request. An update is built only if the
    // center or the zoom differs from the camera. For example, a request for the current center at
    // zoom 15 when the camera is already at zoom 15 gives null and no move. The same request at
    // zoom 16 animates over 200 ms.
    LaunchedEffect(mapCameraMoveAsync) {
        mapCameraMoveAsync()?.run {
            val lng = center.toVectorMapLatLng()
            val zoomLevel = this.zoomLevel
            if (
                lng != cameraPositionState.position.position
                || cameraPositionState.zoomLevel != zoomLevel
            ) {
                CameraUpdateFactory.newCenterPosition(lng, zoomLevel)
            } else {
                null
            }?.apply {
                cameraPositionState.move(
                    update = this,
                    animation = CameraAnimation.from(200)
                )
            }
        }
    }

    // A null result ends the effect without moving. Otherwise the camera recenters on the tapped
    // location at defaultZoomLevel, not the current zoom, and the view model's reset is called
    // only after the move has been issued.
    LaunchedEffect(onClickCurrentLocationAsync) {
        val location = onClickCurrentLocationAsync() ?: return@LaunchedEffect
        val lng = location.toVectorMapLatLng()
        cameraPositionState.move(
            update = CameraUpdateFactory.newCenterPosition(lng, defaultZoomLevel),
            animation = CameraAnimation.from(200)
        )
        mapViewModel.resetOnClickCurrentLocationAsync()
    }

    KakaoMapSection(
        location = currentLocation,
        azimuth = azimuth,
        station = selectedStation,
        stations = stations.toImmutableList(),
        clusters = clusters.toImmutableList(),
        onMapCameraMoveStart = {
            mapViewModel.onMapCameraMoveStart()
        },
        onMapCameraMoveEnd = { center, viewPort, isCameraMovedByUser ->
            mapViewModel.updateMapCameraState(
                center = center,
                mapViewPortLatLng = viewPort,
            )
        },
        onClickStation = {
            viewModel.onSelectStation(it)
        },
        onClickCluster = {
            mapViewModel.requestMoveCamera(
                latitude = it.latLng.lat,
                longitude = it.latLng.lng,
                zoomLevel = cameraPositionState
                    .maxZoomLevel
                    ?.let { max -> cameraPositionState.zoomLevel?.plus(1)?.coerceAtMost(max) },
            )
        },
        modifier = modifier,
        cameraPositionState = cameraPositionState,
        contentPadding = contentPadding,
    )
}

/**
 * The wrapper keeps the KakaoMap handed to onMapReady in state. The camera-move-end callback
 * receives no map, and reportCameraMoveEnd needs one for its screen-to-coordinate conversion.
 */
@Composable
private fun KakaoMapSection(
    location: Location,
    azimuth: Float?,
    station: Station?,
    stations: ImmutableList<Station>,
    clusters: ImmutableList<Cluster>,
    onMapCameraMoveStart: () -> Unit,
    onMapCameraMoveEnd: (LatLng, MapViewPortLatLng, Boolean) -> Unit,
    onClickStation: (Station) -> Unit,
    onClickCluster: (Cluster) -> Unit,
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState()
    },
    contentPadding: () -> PaddingValues = { PaddingValues() },
    debugModeChecker: IsUsingDebugUseCase = KoinStarter.instance.koin.get(),
) {
    // Stays null until onMapReady, so any camera-move-end event before then does nothing.
    var kakaoMap: KakaoMap? by remember { mutableStateOf(null) }
    // Written only when debugModeChecker returns true, so it stays null outside debug mode.
    var viewPort: MapViewPortLatLng? by remember { mutableStateOf(null) }
    KakaoMap(
        modifier = modifier
            .background(rememberMapBackgroundBrush()),
        cameraPositionState = cameraPositionState,
        cameraOptions = CameraOptions(
            mapAnchor = MapAnchor(
                markerAnchor = MarkerAnchor.TopRight,
                xAnchor = with(LocalDensity.current) { 12.dp.toPx() },
                yAnchor = with(LocalDensity.current) { 12.dp.toPx() },
            ),
        ),
        onMapReady = { view ->
            kakaoMap = view

            kakaoMap?.apply {
                // Reports the viewport once as soon as the map is ready, so the view model has
                // bounds before any camera movement. This path does not update the debug viewport.
                reportCameraMoveEnd(
                    kakaoMap = this,
                    cameraPositionState = cameraPositionState,
                    onCameraMoveEnd = onMapCameraMoveEnd,
                )
            }
        },
        onCameraMoveStart = { onMapCameraMoveStart() },
        onCameraMoveEnd = { _, _ ->
            kakaoMap?.apply {
                // The supplied lambda first forwards the result, then optionally stores the
                // viewport for the debug polygon.
                reportCameraMoveEnd(
                    kakaoMap = this,
                    cameraPositionState = cameraPositionState,
                ) { latLng, mapViewPortLatLng, isCameraMovedByUser ->
                    onMapCameraMoveEnd(latLng, mapViewPortLatLng, isCameraMovedByUser)
                    // The debug checker is invoked on every camera move end, not once per
                    // composition.
                    if (debugModeChecker()) {
                        viewPort = mapViewPortLatLng
                    }
                }
            }
        },
        contentPadding = contentPadding(),
    ) {
        CurrentLocationLabel(
            latlng = location.toVectorMapLatLng(),
            direction = azimuth
        )
        StationPointLabels(
            station = station,
            stations = stations,
            onClickStation = onClickStation
        )
        ClusterPointLabels(
            clusters = clusters,
            onClickCluster = onClickCluster
        )
        // Only set in debug mode, so the polygon is drawn only there
        viewPort?.run {
            ViewPortDebugPolygon(
                mapViewPortLatLng = this,
            )
        }
    }
}

/**
 * Each label is keyed by station id, so Compose keeps its state when the list is reordered.
 * Selection compares ids, so a selected station object that is a different instance from the list
 * entry still matches.
 */
@Composable
private fun StationPointLabels(
    station: Station?,
    stations: ImmutableList<Station>,
    onClickStation: (Station) -> Unit
) {
    stations.forEach {
        key(it.id) {
            val isSelected = it.id == station?.id
            StationPointLabel(
                station = it,
                isSelected = isSelected,
                onClickLabel = onClickStation,
            )
        }
    }

    // Keeps the selected station visible while the station list is empty
    if (station != null && stations.isEmpty()) {
        // When the list is non-empty but does not contain the selected station, no extra label is
        // drawn, so the selection is not shown on the map.
        StationPointLabel(
            station = station,
            isSelected = true,
            onClickLabel = onClickStation,
        )
    }
}

@Composable
private fun ClusterPointLabels(
    clusters: ImmutableList<Cluster>,
    onClickCluster: (Cluster) -> Unit
) {
    clusters.forEach {
        // Cluster labels are keyed by their coordinate, since clusters are identified here only by
        // position.
        key(it.latLng) {
            ClusterPointLabel(
                clusterPoint = it,
                onClick = onClickCluster
            )
        }
    }
}

/**
 * Reads the four viewport corners through fromScreenPoint. If any corner or the camera position
 * cannot be resolved, it returns without calling onCameraMoveEnd. The Boolean passed on is true
 * only when the camera's last update reason was GESTURE.
 */
private fun reportCameraMoveEnd(
    kakaoMap: KakaoMap,
    cameraPositionState: CameraPositionState,
    onCameraMoveEnd: (LatLng, MapViewPortLatLng, Boolean) -> Unit
) {
    val viewPort = MapViewPortLatLng(
        leftTop = kakaoMap.fromScreenPoint(kakaoMap.viewport.left, kakaoMap.viewport.top)?.toLatLng() ?: return,
        rightTop = kakaoMap.fromScreenPoint(kakaoMap.viewport.right, kakaoMap.viewport.top)?.toLatLng() ?: return,
        bottomLeft = kakaoMap.fromScreenPoint(kakaoMap.viewport.left, kakaoMap.viewport.bottom)?.toLatLng() ?: return,
        bottomRight = kakaoMap.fromScreenPoint(kakaoMap.viewport.right, kakaoMap.viewport.bottom)?.toLatLng() ?: return,
    )
    val latLng = cameraPositionState.position.position?.toLatLng() ?: return
    onCameraMoveEnd(latLng, viewPort, cameraPositionState.cameraUpdateReason == CameraMoveReason.GESTURE)
}

/**
 * The preview runs in inspection mode, so it shows only the themed placeholder text over the
 * background brush.
 */
@Composable
private fun SharingMainMapSectionPreview() {
    RenbezaTheme {
        SharingMainMapSection()
    }
}
