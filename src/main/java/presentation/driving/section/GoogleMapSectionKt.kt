/*
 * Draws a Google Map for a ride in progress, with pickup, drop-off and driver markers, and keeps
 * the camera framing the driver and the current target point. The ride status in scene drives
 * three things: the map properties, which point the camera targets, and a second effect that
 * either reports the status or calls one of the scene-change callbacks. driverPosition feeds both
 * the camera effect and the driver marker. The isAnimated flag is shared between the camera effect
 * and the status key; it decides whether the next camera fit jumps or animates.
 */
package presentation.driving.section

import android.app.Activity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.booking.model.ResEventNoti
import app.compose2.pxToDp
import app.map.marker.LabelColor
import app.map.marker.LabelledTextMarkerArg
import app.map.marker.MapType
import app.map.marker.getLabelledTextMarkerImage
import app.map.marker.getStartMarkerImage
import app.model.Position
import app.model.RideStatus
import app.model.toLatLng
import app.util5.getMapPadding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerComposable
import com.google.maps.android.compose.MarkerState
import com.kakao.splyt.presentation.driving.EtaState
import driving.DrivingTiara
import kotlinx.coroutines.delay
import com.kakao.taxi.R

/**
 * bottomPx is a pixel height turned into bottom content padding. The three callbacks are only
 * called from the status effect below, once for each status value that ends this scene.
 */
@Composable
fun GoogleMapSection(
    scene: EtaState.MainState2,
    bottomPx: Int,
    isPaused: Boolean,
    isSuspended: Boolean,
    driverPosition: Position?,
    cameraPositionState: CameraPositionState,
    toCanceledScene: () -> Unit,
    toCompletedScene: () -> Unit,
    toCallSceneFromStoppedStatus: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Keyed on status, so the properties are rebuilt whenever the status changes. The my-location
    // layer is shown in every status except ON_BOARD. For example, going from ARRIVED to ON_BOARD
    // rebuilds the properties with it turned off.
    var mapProperties by remember(scene.bookingData.status) {
        mutableStateOf(
            MapProperties(
                isIndoorEnabled = false,
                isMyLocationEnabled = scene.bookingData.status != RideStatus.ON_BOARD,
                isTrafficEnabled = false,
            )
        )
    }
    // Built once when the composable enters the composition, and nothing in this function
    // reassigns it.
    var uiSettings by remember {
        mutableStateOf(
            MapUiSettings(
                compassEnabled = false,
                indoorLevelPickerEnabled = false,
                mapToolbarEnabled = false,
                myLocationButtonEnabled = false,
                scrollGesturesEnabledDuringRotateOrZoom = false,
                tiltGesturesEnabled = false,
                zoomControlsEnabled = false,
            )
        )
    }
    // The cast to Activity requires LocalContext to be an Activity; any other context throws
    // ClassCastException on first composition.
    var startMarkerIcon by remember {
        mutableStateOf(
            BitmapDescriptorFactory.fromBitmap(
                getStartMarkerImage(
                    activity = context as Activity,
                    customImage = null,
                    targetMap = MapType.GOOGLE_MAP
                )
            )
        )
    }
    // Remembered without keys, so the label uses the destinationName present on first composition.
    // A null name gives empty content text.
    var dropOffMarkerIcon by remember {
        mutableStateOf(
            BitmapDescriptorFactory.fromBitmap(
                getLabelledTextMarkerImage(
                    activity = context as Activity, arg = LabelledTextMarkerArg(
                        labelText = context.getString(R.string.splyt_to),
                        content = scene.destinationName ?: "",
                        labelColor = LabelColor.RED,
                    ), targetMap = MapType.GOOGLE_MAP
                )
            )
        )
    }
    // Reset to false on each status change. The first camera fit after a change then jumps, and
    // later fits under the same status animate.
    var isAnimated by remember(scene.bookingData.status) { mutableStateOf(false) }

    // Fit the camera to the driver and the current target point; animate only after the first fit
    LaunchedEffect(
        scene.bookingData.status,
        driverPosition?.toLatLng(),
        isPaused,
        isSuspended,
    ) {
        // Nothing happens until a driver position exists. While paused or suspended, the fit is
        // skipped and isAnimated is left unchanged.
        driverPosition?.let {
            if (!isPaused && !isSuspended) {
                // A change to any key cancels this coroutine while it waits here, so a burst of
                // position updates within 100 ms produces one fit, for the last position.
                delay(100)
                // While on board the camera frames the driver and the drop-off; in every other
                // status it frames the driver and the pickup.
                val point = if (scene.bookingData.status == RideStatus.ON_BOARD) {
                    scene.dropOffPoint.toLatLng()
                } else {
                    scene.pickUpPoint.toLatLng()
                }
                val bounds = LatLngBounds.Builder()
                    .include(point)
                    .include(driverPosition.toLatLng())
                    .build()

                // newLatLngBounds treats this value as pixels of inset on each side of the fitted
                // bounds.
                val paddingValues = getMapPadding(context)

                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, paddingValues)

                if (isAnimated) {
                    cameraPositionState.animate(cameraUpdate)
                } else {
                    cameraPositionState.move(cameraUpdate)
                }

                // Reached only after move or animate returns. If the effect is cancelled during
                // the update, the flag is not set by this run.
                isAnimated = true
            }
        }
    }

    // Runs when the composable enters the composition and again only when the status value
    // changes. Recompositions with the same status do not repeat the report or the navigation.
    LaunchedEffect(
        key1 = scene.bookingData.status,
        block = {
            when (scene.bookingData.status) {
                // EN_ROUTE, ARRIVING, ARRIVED, ON_BOARD, TRY_ARRIVING and TRY_ARRIVED each pass
                // the status and the booking serial as a string to DrivingTiara.statusChanged.
                // They do nothing else.
                RideStatus.EN_ROUTE -> {
                    DrivingTiara.statusChanged(
                        status = scene.bookingData.status,
                        scene.bookingSrl.toString()
                    )
                }

                RideStatus.ARRIVING -> {
                    DrivingTiara.statusChanged(
                        status = scene.bookingData.status,
                        scene.bookingSrl.toString()
                    )
                }

                RideStatus.ARRIVED -> {
                    DrivingTiara.statusChanged(
                        status = scene.bookingData.status,
                        scene.bookingSrl.toString()
                    )
                }

                RideStatus.ON_BOARD -> {
                    DrivingTiara.statusChanged(
                        status = scene.bookingData.status,
                        scene.bookingSrl.toString()
                    )
                }

                // COMPLETED and CANCELED call their callbacks without calling statusChanged.
                RideStatus.COMPLETED -> {
                    toCompletedScene()
                }

                RideStatus.CANCELED -> {
                    toCanceledScene()
                }

                RideStatus.TRY_ARRIVING -> {
                    DrivingTiara.statusChanged(
                        status = scene.bookingData.status,
                        scene.bookingSrl.toString()
                    )
                }

                RideStatus.TRY_ARRIVED -> {
                    DrivingTiara.statusChanged(
                        status = scene.bookingData.status,
                        scene.bookingSrl.toString()
                    )
                }

                RideStatus.NO_SHOW -> {
                    // A customer no-show ends as canceled; any other stop goes back to the call scene
                    if (scene.resEventNoti?.event == ResEventNoti.EventType.CUSTOMER_NOSHOW) {
                        toCanceledScene()
                    } else {
                        toCallSceneFromStoppedStatus()
                    }
                }

                else -> {}
            }
        }
    )

    // The bottom padding is bottomPx in dp plus 5 dp. The map's visible area and the bounds fitted
    // by the camera effect both respect this inset.
    GoogleMap(
        modifier = modifier,
        cameraPositionState = cameraPositionState,
        properties = mapProperties,
        uiSettings = uiSettings,
        contentPadding = PaddingValues(bottom = pxToDp(bottomPx) + 5.dp),
    ) {
        // The z-indices 0, 0.1 and 0.2 stack the drop-off marker over the pickup marker and the
        // driver marker over both.
        Marker(
            state = MarkerState(position = scene.pickUpPoint.toLatLng()),
            icon = startMarkerIcon,
            zIndex = 0f,
        )
        Marker(
            state = MarkerState(position = scene.dropOffPoint.toLatLng()),
            icon = dropOffMarkerIcon,
            zIndex = 0.1f,
        )
        // The driver marker appears only once a position is known. It is a 35 dp blue circle icon
        // drawn from Compose content, not from a bitmap descriptor.
        driverPosition?.let {
            MarkerComposable(
                state = MarkerState(position = it.toLatLng()),
                zIndex = 0.20f,
                content = {
                    Icon(
                        imageVector = Icons.Default.Circle,
                        contentDescription = null,
                        tint = Color.Blue,
                        modifier = Modifier.size(35.dp),
                    )
                }
            )
        }
    }
}
