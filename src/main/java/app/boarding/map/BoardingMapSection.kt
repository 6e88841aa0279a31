/*
 * Draws the boarding map from a BoardingMapState: the user's location overlay, get-on and get-off
 * stop pins, the bus's remaining route as line segments and a rotated bus marker. Two camera
 * effects run before the map is composed. LaunchedMoveCamera follows the state's target position
 * and zoom, and LaunchedMoveFullRoute fits the view to the full route when the action is
 * FullRoute. Inside the map, MapEffect blocks redraw the location overlay when location fields
 * change and report the visible bounds after camera changes. Taps and camera gestures go back to
 * the caller through the callback parameters.
 */
package app.boarding.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.booking7.MapBounds
import app.booking8.BusStop
import app.booking8.toLatLng
import com.kakao.mdrt.presentation.boarding.BoardingMapState
import com.kakao.mdrt.presentation.boarding.BoardingState
import com.kakao.t.library.core.model.LatLng
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.camera.CameraPosition
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.label.TransformMethod
import app.composable.BusStopLabel
import app.composable.toPx
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.animation.Label
import kakao.map.compose2.CameraOptions
import kakao.map.compose2.CameraPositionState
import kakao.map.compose2.MapAnchor
import kakao.map.compose2.MarkerAnchor
import app.map.compose.KakaoMap
import app.map.compose.MapEffect
import app.map.util.cameraAnimation
import app.map.util.cameraUpdate
import app.map.util.getMapBounds
import app.map.util.toKakaoMapLatLng
import app.map.util.toLatLng
import app.resource.ids.DrawableIds
import app.resources8.StringIds
import app.routeline.RouteLine
import app.routeline.RouteLineSegmentData
import unnamed.RenbezaTheme

/**
 * The default camera state is held with rememberSaveable and its Saver, so the camera position
 * survives configuration changes unless the caller passes its own state.
 */
@Composable
fun BoardingMapSection(
    state: BoardingMapState,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    cameraPositionState: CameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState()
    },
    onMapReady: () -> Unit = {},
    onMapBounds: (MapBounds) -> Unit = {},
    onGesture: (GestureType) -> Unit = {},
    onCameraMove: (CameraPosition, GestureType) -> Unit = { _, _ -> },
    onGetOnBusStop: (BusStop) -> Unit = {},
    onGetOffBusStop: (BusStop) -> Unit = {},
) {
    LaunchedMoveCamera(state, cameraPositionState)
    LaunchedMoveFullRoute(state, cameraPositionState)
    val anchorOffsetX = 20.dp.toPx()
    val anchorOffsetY = 16.dp.toPx()
    // remember has no keys, so these options keep the pixel offsets computed in the first
    // composition even if density later changes.
    val cameraOption = remember {
        mutableStateOf(
            CameraOptions(
                mapAnchor = MapAnchor(
                    MarkerAnchor.BottomLeft,
                    anchorOffsetX,
                    anchorOffsetY,
                ),
                isCompassEnabled = false,
            )
        )
    }
    KakaoMap(
        modifier = modifier,
        cameraPositionState = cameraPositionState,
        cameraOptions = cameraOption.value,
        onMapReady = { onMapReady() },
        onCameraMoveStart = onGesture,
        onCameraMoveEnd = onCameraMove,
        contentPadding = contentPadding,
    ) {
        // The overlay is built lazily from the first non-null location and reused on later runs,
        // so it is only ever created once per map content.
        val currentLocationOverlay = remember { mutableStateOf<CurrentLocationOverlay?>(null) }
        MapEffect(
            state.currentLocation,
            state.directionalLocation,
            state.isDirectionalLocationEnabled,
        ) { map ->
            val mapLatLng = state.currentLocation?.toKakaoMapLatLng() ?: return@MapEffect
            val currentLocationOverlayValue = currentLocationOverlay.value ?: CurrentLocationOverlay(
                map,
                mapLatLng,
            ).also { currentLocationOverlay.value = it }
            if (!state.isDirectionalLocationEnabled) {
                currentLocationOverlayValue.showAt(
                    location = mapLatLng,
                    waveOption = WaveOption.NoWave,
                )
            } else {
                // When direction is on but no directional fix exists, the plain current location
                // is shown instead; the non-null assertion relies on the early return above.
                val directionalLocation = state.directionalLocation ?: state.currentLocation!!
                currentLocationOverlayValue.showAt(
                    location = directionalLocation.toKakaoMapLatLng(),
                    waveOption = WaveOption.NoWave,
                    directionBearing = directionalLocation.bearing,
                )
            }
        }
        // Keying on camera position and zoom makes the bounds re-report after every camera change,
        // not only when the get-on stop changes; a null bounds result sends nothing.
        MapEffect(
            state.getOnBusStop,
            cameraPositionState.position,
            cameraPositionState.zoomLevel
        ) { map ->
            val mapBounds = map.getMapBounds()
            if (mapBounds != null) {
                onMapBounds(mapBounds)
            }
        }
        // A pin is drawn only while the stop is non-null, and tapping it hands that same stop to
        // the callback.
        state.getOnBusStop?.let { busStop ->
            BusStopLabel(
                position = busStop.toLatLng().toKakaoMapLatLng(),
                text = stringResource(StringIds.mdrt_boarding_map_get_on_pin),
            ) {
                onGetOnBusStop(busStop)
            }
        }
        state.getOffBusStop?.let {
            BusStopLabel(
                position = it.toLatLng().toKakaoMapLatLng(),
                text = stringResource(StringIds.mdrt_boarding_map_get_off_pin),
            ) {
                onGetOffBusStop(it)
            }
        }
        state.busRouteFromBus?.let { route ->
            BusRouteLine(route.toImmutableList())
        }
        // The bus marker appears only when busLocation() returns a value.
        state.busLocation()?.let { busLocation ->
            BusLabel(
                latLng = busLocation.toLatLng(),
                bearing = busLocation.angle,
            )
        }
    }
}

@Composable
private fun BusLabel(
    latLng: LatLng,
    bearing: Int,
) {
    // The bearing is in degrees and converted to radians, e.g. 90 becomes about 1.571.
    Label(
        position = latLng.toKakaoMapLatLng(),
        icon = BoardingMapSectionComposables.pinImageLambda,
        rotation = Math.toRadians(bearing.toDouble()).toFloat(),
        rank = 1L,
        transform = TransformMethod.AbsoluteRotation_Decal,
    )
}

@Composable
private fun BusRouteLine(points: ImmutableList<LatLng>) {
    val routeLineColor = RenbezaTheme.colors.primary1
    // One two-point segment is built per consecutive pair, so n points give n−1 segments: 3 points
    // give segments 0–1 and 1–2, while 0 or 1 point give an empty list. The list is keyed on
    // points only, so a theme color change alone does not rebuild it.
    val routeLines = remember(points) {
        mutableStateOf(
            points.indices
                .toList()
                .dropLast(1)
                .map { i ->
                    RouteLineSegmentData(
                        points = listOf(points[i].toKakaoMapLatLng(), points[i + 1].toKakaoMapLatLng()),
                        lineWidth = 8.0f,
                        lineColor = routeLineColor,
                    )
                },
        )
    }
    // Empty segment lists, from routes with fewer than two points, draw nothing.
    if (routeLines.value.isNotEmpty()) {
        RouteLine(
            segments = routeLines.value,
        )
    }
}

/**
 * Moves the camera to the state's target position and zoom whenever either changes.
 * currentPosition and currentZoomLevel are read during the composition that launches the effect,
 * so the skip check compares against the camera as it was then.
 */
@Composable
private fun LaunchedMoveCamera(
    state: BoardingMapState,
    cameraPositionState: CameraPositionState,
) {
    // The first move jumps straight to the target; later moves are animated.
    var shouldAnimate by remember { mutableStateOf(false) }
    // This map's camera state applies each move at once and keeps no moving flag, so the effect
    // below is keyed on the target alone.
    val currentPosition = cameraPositionState.position.position.toLatLng()
    val currentZoomLevel = cameraPositionState.zoomLevel
    LaunchedEffect(state.cameraPosition, state.cameraZoomLevel) {
        // When the camera already sits at the target position and zoom, it is not moved.
        if (state.cameraPosition == currentPosition && state.cameraZoomLevel == currentZoomLevel) {
            return@LaunchedEffect
        }
        // A null target ends the effect before shouldAnimate is set, so the next non-null target
        // still jumps without animation.
        val latLng = state.cameraPosition?.toKakaoMapLatLng() ?: return@LaunchedEffect
        val update = cameraUpdate(latLng, state.cameraZoomLevel)
        if (!shouldAnimate) {
            cameraPositionState.move(update)
        } else {
            cameraPositionState.move(update, animation = cameraAnimation())
        }
        // Set only after a move was actually issued, so every later target is animated.
        shouldAnimate = true
    }
}

/**
 * Fits the whole route on screen with 50dp of padding whenever the action changes to FullRoute;
 * other actions do nothing. The effect restarts only when the action value changes, so an equal
 * action does not refit.
 */
@Composable
private fun LaunchedMoveFullRoute(
    state: BoardingMapState,
    cameraPositionState: CameraPositionState,
) {
    val padding50 = 50.dp.toPx().toInt()
    LaunchedEffect(state.action) {
        when (state.action) {
            is BoardingState.FullRoute -> {
                // With no route points there is nothing to fit, and the camera stays put.
                val fullRoute = state.fullRoute ?: return@LaunchedEffect
                val update = CameraUpdateFactory.fitMapPoints(
                    fullRoute.map { it.toKakaoMapLatLng() }.toTypedArray(),
                    padding50,
                )
                cameraPositionState.move(update, animation = cameraAnimation())
            }
            else -> {}
        }
    }
}
