/*
 * Draws a map centred on the pickup point of a dispatch scene, with a full-size overlay in a theme
 * color on top and, once the map has loaded, a circle animation above that. The camera state
 * starts at the pickup point at the scene's default zoom and is restored when the UI is recreated.
 * After the map reports it has loaded, the camera animates back to the same point whenever the
 * bottom inset or the measured height changes. The bottom pixel inset pads both the map content
 * and the animation. Nothing is drawn when the booking data or the pickup point is missing.
 */
package dispatching.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import app.compose2.pxToDp
import app.model.toLatLng
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.kakao.splyt.presentation.dispatching.DispatchAction
import unnamed.RenbezaTheme

@Composable
fun DispatchingGoogleMapSection(
    scene: DispatchAction.MainAction, bottomPx: Int, modifier: Modifier = Modifier
) {
    // An early return emits no UI, so a scene without booking data or a pickup point leaves this
    // area empty.
    val bookingData = scene.bookingData ?: return
    val pickupPoint = scene.pickupPoint ?: return


    // The initializer runs only when there is no saved state, so a restored camera keeps its last
    // position rather than resetting to the pickup point.
    val googleMapManager = rememberSaveable(
        saver = CameraPositionState.Saver
    ) {
        CameraPositionState().apply {
            position = CameraPosition.fromLatLngZoom(
                pickupPoint.toLatLng(),
                scene.defaultZoomLevel
            )
        }
    }

    // Keyed on the booking status, so these properties are built again with the same values each
    // time the status changes.
    var properties by remember(bookingData.status) {
        mutableStateOf(
            MapProperties(
                isIndoorEnabled = false,
                isMyLocationEnabled = true,
                isTrafficEnabled = false,
            )
        )
    }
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
    // Holds the height in pixels from the last layout pass, 0 before the first one, and is read
    // only as an effect key.
    var googleMapSizePx by remember { mutableIntStateOf(0) }
    var isMapLoaded by remember { mutableStateOf(false) }

    // The effect restarts whenever any key changes, but it does nothing before the map has loaded.
    // For example, if bottomPx goes from 0 to 300, the larger content padding moves the visible
    // centre, and the camera animates the pickup point back into the middle of the remaining area.
    LaunchedEffect(bottomPx, isMapLoaded, googleMapSizePx) {
        if (isMapLoaded) {
            googleMapManager.animate(
                CameraUpdateFactory.newLatLngZoom(
                    pickupPoint.toLatLng(),
                    scene.defaultZoomLevel,
                )
            )
        }
    }

    Box(
        modifier = modifier.onGloballyPositioned {
            // Only the height is stored, so a change in width alone does not restart the effect
            // above.
            googleMapSizePx = it.size.height
        },
        contentAlignment = Alignment.TopStart
    ) {

        GoogleMap(
            mergeDescendants = true,
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = googleMapManager,
            uiSettings = uiSettings,
            properties = properties,
            contentPadding = PaddingValues(bottom = pxToDp(bottomPx)),
            onMapLoaded = {
                isMapLoaded = true
            }
        )

        // Full-size overlay drawn above the map
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(RenbezaTheme.colors.neutral3)
                .pointerInput(Unit) {
                }
        )

        // Uses the same loaded check as the camera effect, so the animation appears only after the
        // first camera move has been started.
        if (isMapLoaded) {
            CircleAnimationSection(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(bottom = pxToDp(bottomPx))
            )
        }
    }
}
