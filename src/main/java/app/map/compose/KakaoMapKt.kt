/*
 * Hosts a native MapView inside a composition and runs a second composition on the ready map for
 * labels and lines. The view is remembered once, started by a disposable effect when it enters the
 * composition and finished when that effect is disposed. When the map becomes ready, options,
 * padding and camera listeners are applied. The camera state then gets the map, and the child
 * composition is built. A separate effect pushes later padding changes to the map the state holds.
 * Callbacks are read through updated-state holders, so new lambdas take effect without restarting
 * the map.
 */
package app.map.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.viewinterop.AndroidView
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapReadyCallback
import com.kakao.vectormap.MapView
import com.kakao.vectormap.camera.CameraPosition
import kakao.map.compose.MapApplier
import kakao.map.compose2.CameraOptions
import kakao.map.compose2.CameraPositionState
import kakao.map.compose2.LocalCameraPositionState
import kakao.map.compose2.MapSettings
import kakao.map.compose2.rememberCameraPositionState
import map.bitmap.RefCountedBitmapCache

/**
 * A map in a composition: the map view is started when it enters the composition and finished when
 * it leaves. Once the map is ready, [content] (labels, route lines, ...) is composed onto it
 * through a [MapApplier], with [cameraPositionState] as its camera. [contentPadding] keeps the
 * map's content area clear of overlapping views; [onMapReady] hands over the ready map, and the
 * camera's moves are reported to [onCameraMoveStart] / [onCameraMoveEnd] with their gesture.
 */
@Composable
fun KakaoMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    cameraOptions: CameraOptions = CameraOptions(),
    mapSettings: MapSettings = MapSettings(),
    contentPadding: PaddingValues = PaddingValues(),
    onMapReady: (KakaoMap) -> Unit = {},
    onMapError: (Exception) -> Unit = {},
    onCameraMoveStart: (GestureType) -> Unit = {},
    onCameraMoveEnd: (CameraPosition, GestureType) -> Unit = { _, _ -> },
    content: @Composable () -> Unit = {},
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    // Padding is turned into pixels in the order start, top, end, bottom, with start and end
    // resolved for the current layout direction; for example, 16.dp at density 2.5 becomes 40 px.
    val padding = with(density) {
        intArrayOf(
            contentPadding.calculateStartPadding(layoutDirection).roundToPx(),
            contentPadding.calculateTopPadding().roundToPx(),
            contentPadding.calculateEndPadding(layoutDirection).roundToPx(),
            contentPadding.calculateBottomPadding().roundToPx(),
        )
    }
    // The map's callbacks are registered only once, in onMapReady, so they read these holders to
    // see the latest padding and lambdas instead of the values from the first composition.
    val currentPadding by rememberUpdatedState(padding)
    val currentOnMapReady by rememberUpdatedState(onMapReady)
    val currentOnMapError by rememberUpdatedState(onMapError)
    val currentOnCameraMoveStart by rememberUpdatedState(onCameraMoveStart)
    val currentOnCameraMoveEnd by rememberUpdatedState(onCameraMoveEnd)
    // Remembered so that recomposition keeps the same view; the AndroidView factory only hands it
    // over.
    val mapView = remember { MapView(context) }
    val parentComposition = rememberCompositionContext()
    val currentContent by rememberUpdatedState(content)
    AndroidView(modifier = modifier, factory = { mapView })
    // Keyed on the remembered view, which stays the same while this call is in the composition, so
    // the map is started once on entry and finished once on exit.
    DisposableEffect(mapView) {
        // The composition stays null until the map is ready; if the effect is disposed before
        // then, the dispose step only clears the state and finishes the view.
        var composition: Composition? = null
        mapView.start(
            object : MapLifeCycleCallback() {
                override fun onMapError(error: Exception) = currentOnMapError(error)
            },
            object : MapReadyCallback() {
                // The map opens at the camera state's current position and zoom level.
                override fun getPosition() = cameraPositionState.position.position

                override fun getZoomLevel() = cameraPositionState.position.zoomLevel

                override fun onMapReady(kakaoMap: KakaoMap) {
                    // These are the option and settings values this effect captured when it
                    // started; this function does not apply later changes to them.
                    kakaoMap.applyOptions(cameraOptions, mapSettings)
                    kakaoMap.setPadding(currentPadding[0], currentPadding[1], currentPadding[2], currentPadding[3])
                    kakaoMap.setOnCameraMoveStartListener { _, gesture -> currentOnCameraMoveStart(gesture) }
                    // The camera state is updated before the caller's callback, so the callback
                    // already sees the new position in the state.
                    kakaoMap.setOnCameraMoveEndListener { _, position, gesture ->
                        cameraPositionState.onCameraMoveEnd(position, gesture)
                        currentOnCameraMoveEnd(position, gesture)
                    }
                    // The state gets the map before the content is composed, so anything composed
                    // below can reach the map through the state.
                    cameraPositionState.map = kakaoMap
                    // The child composition builds map nodes through this applier, and the parent
                    // context carries the outer composition locals and invalidations into it.
                    val applier = MapApplier(kakaoMap, mapView, parentComposition, RefCountedBitmapCache(BitmapCacheConfig()))
                    composition = Composition(applier, parentComposition).apply {
                        setContent {
                            CompositionLocalProvider(LocalCameraPositionState provides cameraPositionState) {
                                // This reads the updated holder, so when a caller passes a new
                                // content lambda it is recomposed into the existing child
                                // composition without rebuilding it.
                                currentContent()
                            }
                        }
                    }
                    // This is reported last, after the listeners, the state and the content are in
                    // place.
                    currentOnMapReady(kakaoMap)
                }
            },
        )
        // The content is disposed first, while the map still exists; then the state lets go of the
        // map, and the view is finished.
        onDispose {
            composition?.dispose()
            cameraPositionState.map = null
            mapView.finish()
        }
    }
    // The key is the padding as a list because an IntArray is compared by identity, and a new
    // array is built on every recomposition. Before the map is ready the state's map is null, so
    // this does nothing; the first padding is applied in onMapReady instead.
    DisposableEffect(padding.toList()) {
        cameraPositionState.map?.setPadding(padding[0], padding[1], padding[2], padding[3])
        onDispose {}
    }
}

/**
 * The compass is positioned only when an anchor is given, then shown or hidden. Each gesture type
 * listed here is set from the settings, so the settings' values replace the map's own gesture
 * state.
 */
private fun KakaoMap.applyOptions(cameraOptions: CameraOptions, mapSettings: MapSettings) {
    cameraOptions.mapAnchor?.let { compass.setPosition(it.markerAnchor.value, it.xAnchor, it.yAnchor) }
    if (cameraOptions.isCompassEnabled) compass.show() else compass.hide()
    with(mapSettings) {
        setGestureEnable(GestureType.Zoom, isZoomEnabled)
        setGestureEnable(GestureType.Rotate, isRotateEnabled)
        setGestureEnable(GestureType.Pan, isPanEnabled)
        setGestureEnable(GestureType.OneFingerZoom, isOneFingerZoomEnabled)
        setGestureEnable(GestureType.DoubleTapZoomIn, isDoubleTapZoomInEnabled)
        setGestureEnable(GestureType.Tilt, isTiltEnabled)
        setGestureEnable(GestureType.RotateZoom, isRotateZoomEnabled)
        setGestureEnable(GestureType.TwoFingerTapZoomOut, isTwoFingerTapZoomOutEnabled)
        setGestureEnable(GestureType.LongTapAndDrag, isLongTapAndDragEnabled)
    }
}
