/*
 * Shows a screen with a device's last recorded track on a map, plus a title, a back button and
 * confirm and report buttons. LastTrackScreen reads location, lastTrack and reportEnable from the
 * view model and passes them to LastTrackView. LastTrackView lays out the scaffold: a back button
 * on top, the title and map in the content, and the buttons at the bottom. MapSection builds the
 * route line and the device pin image from the track, and moves the camera to the device each time
 * the track's point list changes. The map then draws the current-location label, the route and the
 * pin, each only when its data is present.
 */
package lasttrack

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.brisavik.newbike.domain.model.Brand
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.LastTrack
import com.brisavik.newbike.domain.model.Location
import app.bike.res.BikeStringIds
import app.compose.scaffold.RenbezaScaffold
import app.compose2.previewBackground
import app.compose2.rememberThrottled
import app.compose2.toPx
import app.keyboard.dpToPx
import app.map.labels.CurrentLocationLabel
import app.map.labels.DevicePinLabel
import app.ui.navigation.NavigationButtons
import app.map.compose.KakaoMap
import app.routeline.RouteLine
import app.routeline.RouteLinePatternData
import app.routeline.RouteLineSegmentData
import app.attribution.toMapPoint
import app.resources8.ColorResources
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import kakao.map.compose2.CameraOptions
import kakao.map.compose2.CameraPositionState
import kakao.map.compose2.MapAnchor
import kakao.map.compose2.MarkerAnchor
import kakao.map.compose2.MapSettings
import unnamed.RenbezaTheme
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

@Composable
fun LastTrackScreen(
    lastTrackViewModel: LastTrackViewModel,
    onClickReport: () -> Unit,
    onClickConfirm: () -> Unit,
    onClickNavigationBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each field has its own selector, so each value is read as a separate state from the view
    // model.
    val location = lastTrackViewModel.collectAsState { state -> state.location }.value
    val lastTrack = lastTrackViewModel.collectAsState { state -> state.lastTrack }.value
    val reportEnable = lastTrackViewModel.collectAsState { state -> state.reportEnable }.value

    LastTrackView(
        location = location,
        track = lastTrack,
        reportEnable = reportEnable,
        onClickReport = onClickReport,
        onClickConfirm = onClickConfirm,
        onClickNavigationBack = onClickNavigationBack,
        modifier = modifier,
    )
}

@Composable
fun LastTrackView(
    location: Location?,
    track: LastTrack?,
    reportEnable: Boolean,
    onClickReport: () -> Unit,
    onClickConfirm: () -> Unit,
    onClickNavigationBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // systemBarsPadding insets the whole scaffold. The content also gets the scaffold's own
    // paddingValues, so it does not overlap the top or bottom bar.
    RenbezaScaffold(
        modifier = modifier.systemBarsPadding(),
        topBar = { NavigationButtons.Back(onClick = onClickNavigationBack) },
        content = { paddingValues ->
            LastTrackContentSection(
                location,
                track,
                modifier = Modifier.padding(paddingValues),
            )
        },
        bottomBar = {
            ButtonSection(
                enableReport = reportEnable,
                onClickReport = onClickReport,
                onClickConfirm = onClickConfirm,
                modifier = Modifier
                    .padding(bottom = 20.dp)
                    .padding(horizontal = 20.dp),
            )
        },
    )
}

@Composable
private fun ButtonSection(
    enableReport: Boolean,
    onClickReport: () -> Unit,
    onClickConfirm: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Min sets the row height to its tallest child. Combined with fillMaxHeight on
    // each button, both buttons end up the same height.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        // When reporting is enabled, both buttons have weight 1f and split the width evenly around
        // an 8dp gap. When it is disabled, the confirm button alone fills the row.
        if (enableReport) {
            // Both click handlers are wrapped in rememberThrottled rather than passed directly.
            RenbezaButtons.OutlinedH52(
                onClick = rememberThrottled { onClickReport() },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
            ) {
                RenbezaText(text = "신고하기")
            }

            Spacer(
                modifier = Modifier
                    .width(8.dp),
            )
        }
        RenbezaButtons.PrimaryH52(
            onClick = rememberThrottled { onClickConfirm() },
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
        ) {
            RenbezaText(text = "확인")
        }
    }
}

@Composable
private fun LastTrackContentSection(
    location: Location?,
    track: LastTrack?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Layout order is title, then a 20dp gap, then the square map. Every section sits inside
        // the scaffold's content padding.
        TitleSection(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp)
                .padding(horizontal = 40.dp),
        )
        Spacer(modifier = Modifier.height(20.dp))
        MapSection(
            location,
            track,
            modifier = Modifier
                .padding(horizontal = 20.dp),
        )
    }
}

@Preview
@Composable
private fun LastTrackPreview() {
    // The lazy block builds the LastTrack when value is first read. Its track list is empty, so
    // the preview draws no route line.
    val lazyTrack = lazy {
        LastTrack(
            Device.Bike(
                "",
                "",
                Device.Version.ATEC,
                Device.Status.IDLE,
                null,
                null,
                false,
                0,
                Location(0.0, 0.0, null),
                null,
                null,
                null,
                false,
                Brand("", "", null, "", "", "", false, emptyList(), null, null, "Example Brand"),
                Device.Type.EB,
                "",
                null,
                emptyList(),
                false,
                "",
                null,
                null,
                0,
                null,
            ),
            emptyList(),
        )
    }
    RenbezaTheme {
        // The location is null and reportEnable is false. As a result the preview shows no
        // current-location label and only the confirm button.
        LastTrackView(
            null,
            lazyTrack.value,
            reportEnable = false,
            onClickReport = {},
            onClickConfirm = {},
            onClickNavigationBack = {},
        )
    }
}

@Composable
private fun MapSection(
    location: Location?,
    track: LastTrack?,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // The Saver lets the camera position survive configuration changes and process recreation. A
    // plain remember would lose it.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) { CameraPositionState() }

    // A route line needs at least two points
    val routeLines = remember(track) {
        // A null track and a track with fewer than two points both end up as an empty list. For
        // example, 1 point gives an empty list, while 3 points give one segment built from 3 map
        // points.
        track?.let { lastTrack ->
            if (lastTrack.track.size < 2) {
                null
            } else {
                listOf(
                    RouteLineSegmentData(
                        points = lastTrack.track.map { it.toMapPoint() },
                        patternData = RouteLinePatternData(
                            pattern = DrawableResources.ic_08_arrow,
                            distance = context.dpToPx(8).toFloat(),
                        ),
                        lineWidth = context.dpToPx(5).toFloat(),
                        lineColor = Color(context.getColor(ColorResources.neutral4)),
                        strokeWidth = context.dpToPx(1).toFloat(),
                        strokeColor = Color(context.getColor(ColorResources.neutral2)),
                    ),
                )
            }
        } ?: listOf()
    }

    val devicePinPainter = rememberAsyncImagePainter(
        remember(track) {
            ImageRequest.Builder(context)
                .data(track?.device?.pinImageUrl)
                .allowHardware(false)
                .build()
        },
    )

    // The effect is keyed on the point list, not the whole track. It reruns only when that list
    // changes, so a new device location with an equal list does not recenter the map. It centers
    // on the device at zoom level 18 with a 300 animation duration. It does nothing if the device
    // has no location.
    LaunchedEffect(track?.track) {
        track?.device?.location?.let { location ->
            cameraPositionState.move(
                CameraUpdateFactory.newCenterPosition(location.toMapPoint(), 18),
                CameraAnimation.from(300),
            )
        }
    }

    Box(
        modifier = modifier.wrapContentHeight(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The painter is drawn here until it succeeds. This gives it a draw size, which Coil's
        // painter waits for before loading when the request sets no size. Because the map is the
        // later child in the Box, it is drawn on top of this image.
        if (devicePinPainter.state !is AsyncImagePainter.State.Success) {
            androidx.compose.foundation.Image(
                painter = devicePinPainter,
                contentDescription = null,
            )
        }
        // The map is a clipped square as wide as the section. The camera anchor sits at the
        // top-right with 12dp offsets converted to pixels, and the compass is turned off.
        KakaoMap(
            modifier = Modifier
                .clip(RenbezaTheme.shapes.shape8)
                .fillMaxWidth()
                .aspectRatio(1f)
                .previewBackground(),
            cameraPositionState = cameraPositionState,
            cameraOptions = CameraOptions(
                mapAnchor = MapAnchor(MarkerAnchor.TopRight, 12.dp.toPx(density), 12.dp.toPx(density)),
                isCompassEnabled = false,
                zoomThreshold = 0.01f,
            ),
            mapSettings = MapSettings(true, false, true, true, true, false, false, true, true),
            content = {
                if (location != null) {
                    // The current-location label is drawn only when a location has been provided.
                    CurrentLocationLabel(
                        currentLocation = location,
                    )
                }

                if (routeLines.isNotEmpty()) {
                    // The route line is drawn only when routeLines holds a segment, that is, when
                    // the track has at least two points.
                    RouteLine(
                        segments = routeLines,
                    )
                }

                if (devicePinPainter.state.painter != null) {
                    // The check is on the state's painter rather than on Success. The pin is added
                    // whenever the state carries a painter and the track has a device.
                    track?.device?.let { device -> DevicePinLabel(device, devicePinPainter) }
                }
            },
        )
    }
}

@Composable
private fun TitleSection(
    modifier: Modifier = Modifier,
) {
    // The title and message come from string resources, are centered, and are separated by 8dp.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        RenbezaText(
            text = stringResource(BikeStringIds.bike_last_track_title),
            style = RenbezaTheme.typography.title2B,
            color = RenbezaTheme.colors.neutral1,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(8.dp))
        RenbezaText(
            text = stringResource(
                BikeStringIds.bike_last_track_message,
            ),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral1,
            textAlign = TextAlign.Center,
        )
    }
}
