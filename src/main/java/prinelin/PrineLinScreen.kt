/*
 * Shows a map centred on a pickup station with its label, a floating back button and a bottom
 * section offering confirm and detail actions. PrineLinScreen collects state from a Mavericks view
 * model and passes the station from its arguments, plus the state's default zoom level, to
 * MapContent. MapContent builds the camera position once and applies any later zoom level through
 * an effect. It also feeds the height reported by the bottom section back into the map's bottom
 * padding, so the map's content area shrinks to the space left above it.
 */
package prinelin

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.mvrx.compose.collectAsState
import com.airbnb.mvrx.compose.mavericksViewModel
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.vectormap.camera.CameraUpdateFactory
import app.resources8.DrawableResources
import app.format.LocationBottomSection
import app.format.PickupStationLabel
import app.format.rememberMapBackgroundBrush
import app.format.toVectorMapLatLng
import app.map.compose.KakaoMap
import kakao.map.compose2.CameraPositionState
import kakao.map.compose2.CameraOptions
import kakao.map.compose2.MapAnchor
import kakao.map.compose2.MarkerAnchor
import kakao.map.compose2.cameraPosition
import card.widget.RenbezaFloatingCard
import ui.appbar.RenbezaAppBars
import unnamed.RenbezaTheme
import app.compose2.throttledClickable

/**
 * Entry point for the screen. Only the zoom level comes from view-model state. The station always
 * comes from args, so a change in state never changes which station is shown.
 */
@Composable
fun PrineLinScreen(
    args: PickupStationMapArgs,
    onClickNavigationBack: () -> Unit,
    onClickConfirm: () -> Unit,
    onClickDetail: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: PrineLinViewModel = mavericksViewModel()
) {
    // Delegated state, so this composable recomposes whenever the view model emits, which lets a
    // late defaultZoomLevel reach MapContent.
    val state by viewModel.collectAsState()

    MapContent(
        station = args.station,
        zoomLevel = state.defaultZoomLevel,
        modifier = modifier,
        onClickNavigationBack = onClickNavigationBack,
        onClickConfirm = onClickConfirm,
        onClickDetail = onClickDetail
    )
}

/**
 * Holds no state of its own beyond the camera, zoom and padding values. Every callback defaults to
 * a no-op, so it can be called with only a station and a zoom level.
 */
@Composable
internal fun MapContent(
    station: Station,
    zoomLevel: Int,
    modifier: Modifier = Modifier,
    onClickNavigationBack: () -> Unit = {},
    onClickConfirm: () -> Unit = {},
    onClickDetail: () -> Unit = {}
) {

    val background = rememberMapBackgroundBrush()

    val windowInsets = WindowInsets.statusBars
    // The status-bar height in dp. The map uses it as top padding so its content does not sit
    // under the status bar.
    val statusBarPadding = windowInsets.asPaddingValues().calculateTopPadding()

    // Converts the 12.dp marker-anchor offsets below into pixels for the current screen density.
    val density = LocalDensity.current

    // The camera position is saved across recreation and computed only once, so later changes to
    // station do not move the camera after the first composition.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState().apply {
            position = cameraPosition {
                setPosition(station.latLng.toVectorMapLatLng())
                setZoomLevel(zoomLevel)
            }
        }
    }

    // The zoom level is loaded after the first composition, so a changed level is applied to the
    // camera. The last applied level is saved, so recreation keeps the user's own zoom.
    var appliedZoomLevel by rememberSaveable { mutableStateOf(zoomLevel) }
    LaunchedEffect(zoomLevel) {
        // Example: the camera starts at level 15 and state later delivers 17. The values differ,
        // so 17 is saved and the camera zooms. A later recomposition that still carries 17 then
        // moves nothing.
        if (zoomLevel != appliedZoomLevel) {
            appliedZoomLevel = zoomLevel
            // zoomTo changes only the zoom, so the centre the user panned to stays where it is.
            cameraPositionState.move(CameraUpdateFactory.zoomTo(zoomLevel))
        }
    }

    // Reported by the bottom section; keeps the map content clear of it.
    var bottomPadding by remember { mutableStateOf(0.dp) }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {

        // The background is applied before the padding, so the brush fills the whole box,
        // including the strips under the status bar and the bottom section. Only the map itself is
        // inset.
        KakaoMap(
            modifier = Modifier
                .fillMaxSize()
                .background(background)
                .padding(top = statusBarPadding, bottom = bottomPadding),
            cameraPositionState = cameraPositionState,
            cameraOptions = CameraOptions(
                mapAnchor = MapAnchor(
                    markerAnchor = MarkerAnchor.TopRight,
                    xAnchor = with(density) { 12.dp.toPx() },
                    yAnchor = with(density) { 12.dp.toPx() },
                )
            ),
            content = {
                PickupStationLabel(station = station)
            }
        )

        // Drawn after the map, so the app bar floats over it. statusBarsPadding keeps the button
        // below the status bar.
        RenbezaAppBars.Float(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding(),
            content = {
                RenbezaFloatingCard(
                    content = {
                        Image(
                            painter = painterResource(id = DrawableResources.ic_24_back_black),
                            contentDescription = "back",
                            modifier = Modifier
                                .size(40.dp)
                                .clip(RenbezaTheme.shapes.circle)
                                .throttledClickable {
                                    onClickNavigationBack()
                                },
                            contentScale = ContentScale.Inside
                        )
                    }
                )
            }
        )

        // Drawn last and aligned to the bottom. Until onLayoutFinished first reports a height,
        // bottomPadding is 0.dp and the map runs under this section. Each report recomposes the
        // map with the new bottom padding.
        LocationBottomSection(
            title = station.title,
            subtitle = station.address,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            onConfirmButtonClick = onClickConfirm,
            onRightAreaClick = onClickDetail,
            onLayoutFinished = { bottomPadding = it }
        )
    }
}

/**
 * Wraps an empty Box in RenbezaTheme, and MapContent is not drawn in it.
 */
@Preview
@Composable
private fun showPreview() {
    RenbezaTheme {
        Box(

        ){

        }
    }
}
