/*
 * Draws the ride-booking map with Google Maps Compose and picks its overlays from the current
 * MapScene. Camera padding is worked out from the scene, the status bar and the bottom sheet, so
 * the map's usable centre sits above the sheet. When zoomed in past 12 it adds disabled-zone
 * shapes with ban pins and nearby-driver car markers from GoogleMapState. Per scene it then draws
 * predefined-location pins and areas, labelled pick-up and drop-off markers whose taps go to
 * onPlaceChange, or a grey mask with a clear hole. Fixed icons are built once and remembered,
 * while label bitmaps are rebuilt only when their inputs change.
 */
package app.call.drivers

import android.app.Activity
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.core.graphics.drawable.toBitmap
import resources.StringResources
import app.compose2.dpToPx
import app.compose2.pxToDp
import app.keyboard.dpToPx
import app.map.marker.LabelColor
import app.map.marker.LabelledTextMarkerArg
import app.map.marker.MapType
import app.map.marker.getLabelledTextMarkerImage
import app.model.Stop
import app.model.toLatLng
import app.place.PredefinedLocation
import app.place.toLatLng
import app.resource3.ResourceHelper
import app.resources8.DrawableResources
import app.scene.MapScene
import app.ui.bottomsheet.BottomSheetState
import app.ui.util.formatDurationWithUnit
import app.ui.util.scale
import app.util5.isSameLocation
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polygon
import com.kakao.splyt.presentation.call.GoogleMapState
import unnamed.RenbezaTheme

/**
 * sceneState and googleMapState are read through .value inside this composable, so a change to
 * either recomposes the map. onPLClick and onPlaceChange are only called from marker taps.
 */
@Composable
fun GoogleMapScreen(
    sceneState: State<MapScene>,
    bottomSheetState: BottomSheetState,
    cameraPositionState: CameraPositionState,
    googleMapState: State<GoogleMapState>,
    additionalPaymentDescriptionSectionHeight: MutableIntState,
    bottomSheetHeightPx: Float,
    onPLClick: (PredefinedLocation) -> Unit,
    onPlaceChange: (MapScene, Stop) -> Unit,
    modifier: Modifier = Modifier,
) {

    // The composition's context must be an Activity, because the cast throws ClassCastException
    // otherwise. The activity is then used for drawables, strings and px conversion.
    val activity = LocalContext.current as Activity

    // Remembered so one MapProperties instance lasts across recompositions. The my-location layer
    // is switched on, which needs location permission to be granted before this composes.
    var mapProperties by remember {
        mutableStateOf(
            MapProperties(
                isIndoorEnabled = false,
                isMyLocationEnabled = true,
                isTrafficEnabled = false,
            )
        )
    }

    // Turns off every built-in map control and tilt. It also stops scrolling while a rotate or
    // zoom gesture is in progress.
    var sceneProperties by remember {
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

    // Remembered without keys, so the drawable is decoded once while this stays in composition. If
    // the drawable or bitmap is null the icon is null, and Marker then shows the library's default
    // pin.
    val offMarkerIcon by remember {
        mutableStateOf(
            ResourceHelper.getDrawable(
                activity,
                DrawableResources.ic_24_marker_off
            )?.toBitmap()?.let { BitmapDescriptorFactory.fromBitmap(it) }
        )
    }

    val onMarkerIcon by remember {
        mutableStateOf(
            ResourceHelper.getDrawable(
                activity,
                DrawableResources.ic_24_marker_on
            )?.toBitmap()?.let { BitmapDescriptorFactory.fromBitmap(it) }
        )
    }

    // Same loading as the pins, but the bitmap goes through scale(0.7f) before it is wrapped as a
    // descriptor.
    val carIcon by remember {
        mutableStateOf(
            ResourceHelper.getDrawable(
                activity,
                resources.DrawableResources.ic_56_item_global_car
            )?.toBitmap()
                ?.let {
                    // If scale returns null, the chain stops here and carIcon ends up null.
                    it.scale(0.7f)
                }?.let {
                    BitmapDescriptorFactory.fromBitmap(it)
                }
        )
    }

    val banIcon by remember {
        mutableStateOf(
            ResourceHelper.getDrawable(
                activity,
                resources.DrawableResources.image_ban_mark
            )?.toBitmap()?.let { BitmapDescriptorFactory.fromBitmap(it) }
        )
    }

    // The status-bar inset in Dp. It is added to a 56dp top bar so the map never centres content
    // under the app header.
    val statusBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val scene = sceneState.value

    // Only Catalog gets 10dp side padding and the larger bottom padding. Every other scene pads
    // just the bottom sheet's height. Changing contentPadding moves where the camera target
    // appears on screen.
    val paddingValues = PaddingValues(
        start = if (scene is MapScene.Catalog) Dp(10f) else Dp(0f),
        top = statusBarHeight + Dp(56f),
        end = if (scene is MapScene.Catalog) Dp(10f) else Dp(0f),
        bottom = when (scene) {
            is MapScene.Catalog -> {
                // Worked example with productHeight 80dp, header 40dp and no extra section:
                // collapsed gives sheet + 80 + 11 + 40 + 10 = sheet + 141dp, and expanded gives
                // sheet + 120 + 40 + 10 = sheet + 170dp. The px values are converted before they
                // are added.
                pxToDp(bottomSheetHeightPx) +
                        (if (bottomSheetState.isCollapsed()) scene.productHeight + Dp(11f) else scene.productHeight * 1.5f) +
                        scene.bottomSheetHeaderHeight + Dp(10f) +
                        pxToDp(additionalPaymentDescriptionSectionHeight.intValue)
            }

            else -> pxToDp(bottomSheetHeightPx)
        }
    )

    // The remembered properties and settings, plus the padding derived above, are passed in here.
    // Everything drawn in the trailing lambda is map content, not normal layout.
    GoogleMap(
        mergeDescendants = true,
        modifier = modifier,
        cameraPositionState = cameraPositionState,
        properties = mapProperties,
        uiSettings = sceneProperties,
        contentPadding = paddingValues,
    ) {

        // position is observable camera state, so crossing zoom 12 recomposes and adds or removes
        // these overlays. At exactly 12 nothing is drawn.
        if (cameraPositionState.position.zoom > 12f) {
            when (scene) {
                /***
                 * Disnabled Zone 표시
                 */
                is MapScene.Search, is MapScene.Panning, is MapScene.AdjustPlace -> {
                    // Each disabled zone may carry several include polygons, which are drawn in
                    // translucent red with a 2dp red outline.
                    googleMapState.value.disabledZones.forEach { disabledZone ->
                        disabledZone.includePolygons.forEach {
                            Polygon(
                                points = it,
                                clickable = false,
                                fillColor = Color(0xFFD12020).copy(alpha = 0.2f),
                                strokeColor = Color(0xFFD12020).copy(alpha = 0.65f),
                                strokeWidth = activity.dpToPx(2).toFloat()
                            )
                        }
                        // Exclude polygons use a mostly opaque white fill with the same red
                        // outline, so carved-out areas look lighter than the red zone around them.
                        disabledZone.excludePolygons.forEach {
                            Polygon(
                                points = it,
                                clickable = false,
                                fillColor = Color(0xFFFFFFFF).copy(alpha = 0.8f),
                                strokeColor = Color(0xFFD12020).copy(alpha = 0.65f),
                                strokeWidth = activity.dpToPx(2).toFloat()
                            )
                        }
                        // Every display point gets a ban-mark marker. It is not clickable because
                        // no onClick is given.
                        disabledZone.displayPoints.forEach { pin ->
                            Marker(
                                state = MarkerState(position = pin),
                                icon = banIcon,
                            )
                        }
                    }
                }

                else -> {}
            }
        }

        // A separate zoom check, so drivers and disabled zones share the threshold but not the
        // scene list. Search always shows drivers, and Panning shows them only for a pick-up.
        if (cameraPositionState.position.zoom > 12f) {
            /***
             * NearByDrivers
             */
            when (scene) {
                is MapScene.Search -> {
                    googleMapState.value.nearByDrivers.forEach {
                        Marker(
                            state = MarkerState(it),
                            icon = carIcon
                        )
                    }
                }

                is MapScene.Panning -> {
                    // Stop.PickUp is compared as a single value, so panning a drop-off shows no
                    // car markers.
                    if (scene.locationType == Stop.PickUp) {
                        googleMapState.value.nearByDrivers.forEach {
                            Marker(
                                state = MarkerState(it),
                                icon = carIcon
                            )
                        }
                    }
                }

                else -> {}
            }
        }


        when (scene) {

            is MapScene.PL -> {
                // Keyed on the location list and derived from the camera target, so the highlight
                // follows the camera as it moves. If no location matches isSameLocation the result
                // is -1 and every pin uses the off icon. Example: with [A, B] and the camera on B,
                // the index is 1.
                val selectedIndex = remember(scene.locations) {
                    derivedStateOf {
                        scene.locations.indexOfFirst { dropOffLocation ->
                            cameraPositionState.position.target.isSameLocation(dropOffLocation.toLatLng())
                        }
                    }
                }
                // onClick returns true to consume the tap, so the map skips its default
                // centre-and-info-window behaviour and only onPLClick runs.
                scene.locations.forEachIndexed { index, predefinedLocation ->
                    val latLng = LatLng(predefinedLocation.latitude, predefinedLocation.longitude)
                    // Only the first matching index is highlighted, so with duplicate positions
                    // only the earlier pin turns on.
                    val isSelected = index == selectedIndex.value
                    //region onClick 추가 시, 유사하게 중복 Marker 가 있을경우 index 에 문제 생김
                    Marker(
                        state = MarkerState(position = latLng),
                        icon = if (isSelected) onMarkerIcon else offMarkerIcon,
                        onClick = {
                            onPLClick(predefinedLocation)
                            true
                        }
                        //endregion
                    )
                }

                // Service-area polygons are drawn in the theme's primary colour, with a 16% alpha
                // fill and a solid stroke.
                scene.polygons.forEach {
                    Polygon(
                        points = it,
                        clickable = false,
                        fillColor = RenbezaTheme.colors.primary1.copy(alpha = 0.16f),
                        strokeColor = RenbezaTheme.colors.primary1,
                    )
                }
            }

            is MapScene.Catalog -> {
                // The pick-up label bitmap is rebuilt only when pickUpPlace changes. Its text is
                // the from-string above the place name, capped by contentMaxWidth 112.
                val pickUpMarkerBitmap =
                    remember(scene.pickUpPlace) {
                        mutableStateOf(
                            getLabelledTextMarkerImage(
                                activity = activity,
                                arg = LabelledTextMarkerArg(
                                    labelText = activity.getString(StringResources.splyt_from),
                                    content = scene.pickUpPlace.name,
                                    labelColor = LabelColor.BLACK,
                                    appendArrow = true,
                                    contentMaxWidth = 112,
                                ),
                                targetMap = MapType.GOOGLE_MAP,
                            )
                        )
                    }

                // Keyed on eta as well, so the label swaps when an ETA arrives. An eta of 1 or
                // more shows formatDurationWithUnit, for example 5 gives a formatted five-unit
                // duration, while 0 or less falls back to the to-string.
                val dropOffMarkerBitmap = remember(scene.eta, scene.dropOffPlace) {
                    mutableStateOf(
                        getLabelledTextMarkerImage(
                            activity = activity,
                            arg = LabelledTextMarkerArg(
                                labelText = if (scene.eta >= 1L) scene.eta.formatDurationWithUnit(activity) else activity.getString(StringResources.splyt_to),
                                content = scene.dropOffPlace.name,
                                labelColor = LabelColor.RED,
                                appendArrow = true,
                                contentMaxWidth = 112,
                            ),
                            targetMap = MapType.GOOGLE_MAP,
                        )
                    )
                }

                // A new descriptor is made from the remembered bitmap on each recomposition. A tap
                // reports the current scene with a fresh Stop.DropOff() and consumes the event.
                Marker(
                    state = MarkerState(position = scene.dropOffPlace.point.toLatLng()),
                    icon = BitmapDescriptorFactory.fromBitmap(dropOffMarkerBitmap.value),
                    onClick = {
                        onPlaceChange(scene, Stop.DropOff())
                        true
                    }
                )

                // The pick-up marker is added after drop-off and reports Stop.PickUp with the same
                // scene.
                Marker(
                    state = MarkerState(position = scene.pickUpPlace.point.toLatLng()),
                    icon = BitmapDescriptorFactory.fromBitmap(pickUpMarkerBitmap.value),
                    onClick = {
                        onPlaceChange(scene, Stop.PickUp)
                        true
                    }
                )
            }

            is MapScene.CatalogFail -> {
                // The same as Catalog, but for a failed catalogue. The pick-up label depends only
                // on pickUpPlace.
                val pickUpMarkerBitmap =
                    remember(scene.pickUpPlace) {
                        mutableStateOf(
                            getLabelledTextMarkerImage(
                                activity = activity,
                                arg = LabelledTextMarkerArg(
                                    labelText = activity.getString(StringResources.splyt_from),
                                    content = scene.pickUpPlace.name,
                                    labelColor = LabelColor.BLACK,
                                    appendArrow = true,
                                    contentMaxWidth = 112,
                                ),
                                targetMap = MapType.GOOGLE_MAP,
                            )
                        )
                    }

                // With no ETA available, the drop-off label always uses the to-string, so only
                // dropOffPlace is a key.
                val dropOffMarkerBitmap = remember(scene.dropOffPlace) {
                    mutableStateOf(
                        getLabelledTextMarkerImage(
                            activity = activity,
                            arg = LabelledTextMarkerArg(
                                labelText = activity.getString(StringResources.splyt_to),
                                content = scene.dropOffPlace.name,
                                labelColor = LabelColor.RED,
                                appendArrow = true,
                                contentMaxWidth = 112,
                            ),
                            targetMap = MapType.GOOGLE_MAP,
                        )
                    )
                }

                // Taps behave as in Catalog, so the user can still change a stop after a failure.
                Marker(
                    state = MarkerState(position = scene.dropOffPlace.point.toLatLng()),
                    icon = BitmapDescriptorFactory.fromBitmap(dropOffMarkerBitmap.value),
                    onClick = {
                        onPlaceChange(scene, Stop.DropOff())
                        true
                    }
                )

                // The pick-up marker reports Stop.PickUp and consumes the tap.
                Marker(
                    state = MarkerState(position = scene.pickUpPlace.point.toLatLng()),
                    icon = BitmapDescriptorFactory.fromBitmap(pickUpMarkerBitmap.value),
                    onClick = {
                        onPlaceChange(scene, Stop.PickUp)
                        true
                    }
                )
            }

            is MapScene.AdjustPlace -> {
                // A grey translucent mask covers scene.bounds, and scene.hole is cut out as its
                // single hole, so only the area being adjusted stays uncovered. The stroke width
                // is 1dp converted to px.
                Polygon(
                    points = scene.bounds,
                    clickable = false,
                    fillColor = Color(0x66C9C1B8),
                    strokeColor = Color(0xFFD8D8D8),
                    strokeWidth = dpToPx(Dp(1f)),
                    holes = listOf(scene.hole)
                )
            }

            else -> {}
        }
    }
}
