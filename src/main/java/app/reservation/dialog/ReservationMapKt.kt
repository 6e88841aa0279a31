/*
 * Shows a reservation's device on a Kakao map, with the user's current location and an arrowed
 * route line when a location is known. The map's measured size flows through onSizeChanged into
 * mapSize, which a LaunchedEffect turns into content padding and logo and scale-bar anchors held
 * in state. The device pin image is loaded asynchronously with Coil, and its painter is handed to
 * the pin label once available. Compass taps reset rotation and tilt through
 * ResetCameraOrientation.
 */
package app.reservation.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.map.compose.KakaoMapComposables
import app.map.labels.CurrentLocationLabel
import app.map.labels.DevicePinLabel
import map.section.rememberMapBackgroundBrush
import app.attribution.toMapPoint
import app.resources8.DrawableResources
import app.routeline.RouteLine
import app.routeline.RouteLinePatternData
import app.routeline.RouteLineSegmentData
import app.compose2.toDp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import kakao.map.compose2.CameraOptions
import kakao.map.compose2.CameraPositionState
import kakao.map.compose2.MapAnchor
import kakao.map.compose2.MarkerAnchor
import kotlinx.coroutines.launch
import timber.log.Timber
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.Reservation

@Composable
fun ReservationMapView(
    reservation: Reservation,
    location: Location?,
    cameraPositionState: CameraPositionState,
    modifier: Modifier = Modifier
) {
    val statusBarPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val context = LocalContext.current
    val density = LocalDensity.current
    val isInspectionMode = LocalInspectionMode.current
    // Starts at zero, so the padding effect does nothing until the map has been laid out and
    // reported its size.
    var mapSize by remember { mutableStateOf(IntSize.Zero) }
    var mapPadHorizontal by remember { mutableStateOf(0.dp) }
    var mapPadVertical by remember { mutableStateOf(0.dp) }
    var mapContentPadding by remember { mutableStateOf(PaddingValues(0.dp)) }

    // Requests a non-hardware bitmap for the device's active pin image.
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(reservation.device.activePinImageUrl)
            .allowHardware(false)
            .build()
    )

    // Kept in state so the padding effect and the camera-move callback can replace it with copies,
    // which recomposes the map with the new options.
    var cameraProperties by remember {
        mutableStateOf(
            CameraOptions(
                isRotateByGestureEnabled = false,
                isMiniMapEnabled = false,
                isScaleBarEnabled = false,
                zoomThreshold = 0.01f
            )
        )
    }

    // Reruns whenever the map is resized or the status-bar inset changes.
    LaunchedEffect(mapSize, statusBarPadding) {
        if (mapSize.width > 0 && mapSize.height > 0) {
            val topDp = statusBarPadding + 72.dp
            val bottomDp = 94.dp

            // Insets the map content by a fifth of the free space on each side.
            mapPadHorizontal = mapSize.width.toDp(density) / 5.0f
            // Example: a 400×800 dp map with a 24 dp status bar gives top 96 dp and bottom 94 dp,
            // so vertical pad is (800 − 190) / 5 = 122 dp and horizontal pad is 400 / 5 = 80 dp.
            mapPadVertical = (mapSize.height.toDp(density) - (topDp + bottomDp)) / 5.0f

            mapContentPadding = PaddingValues(
                top = topDp + mapPadVertical,
                bottom = bottomDp + mapPadVertical,
                start = mapPadHorizontal,
                end = mapPadHorizontal
            )

            // Both anchors subtract the computed padding from their fixed offsets, converted to
            // pixels, so they are recomputed together with the padding.
            cameraProperties = cameraProperties.copy(
                logoAlignment = MapAnchor(
                    MarkerAnchor.TopRight,
                    with(density) { 12.dp.toPx() - mapPadHorizontal.toPx() },
                    -with(density) { mapPadVertical.toPx() }
                ),
                scaleBarAlignment = MapAnchor(
                    MarkerAnchor.BottomRight,
                    with(density) { 12.dp.toPx() - mapPadHorizontal.toPx() },
                    with(density) { 70.dp.toPx() - mapPadVertical.toPx() }
                )
            )
        }
    }

    val coroutineScope = rememberCoroutineScope()

    val mapBackgroundBrush = rememberMapBackgroundBrush()

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Keeps the painter in composition until its image has loaded.
        if (painter.state !is AsyncImagePainter.State.Success) {
            Image(painter, contentDescription = null)
        }
        // Rotate-by-gesture starts disabled and, on each camera move start, is enabled only if the
        // camera is already rotated away from zero.
        KakaoMapComposables.KakaoMap(
            modifier = Modifier
                .fillMaxSize()
                .background(mapBackgroundBrush)
                .onSizeChanged { mapSize = it },
            cameraPositionState = cameraPositionState,
            cameraProperties = cameraProperties,
            onCompassClick = {
                coroutineScope.launch {
                    // Runs in the composition's coroutine scope, so the animation is cancelled if
                    // this composable leaves composition.
                    ResetCameraOrientation(cameraPositionState, Timber.Forest)
                }
            },
            onCameraMoveStart = { _, _ ->
                cameraProperties = cameraProperties.copy(
                    isRotateByGestureEnabled = cameraPositionState.position.rotationAngle != 0.0
                )
            },
            contentPadding = mapContentPadding
        ) {
            // Without a known location there is no start point, so neither the current-location
            // label nor the route line is drawn.
            if (location != null) {
                CurrentLocationLabel(location)
                // A single segment runs from the user's position to the device's location.
                RouteLine(
                    segments = listOf(
                        RouteLineSegmentData(
                            from = location.toMapPoint(),
                            to = reservation.device.location.toMapPoint(),
                            patternData = RouteLinePatternData(DrawableResources.ic_14_arrow, 0.0f)
                        )
                    )
                )
            }
            // Null until Coil has produced a painter, so the pin label is added only once the
            // image is available.
            val pinPainter = painter.state.painter
            if (pinPainter != null) {
                DevicePinLabel(
                    device = reservation.device,
                    painter = pinPainter
                )
            }
        }
    }
}
