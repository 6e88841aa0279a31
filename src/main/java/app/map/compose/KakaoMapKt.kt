package app.map.compose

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
import androidx.compose.ui.viewinterop.AndroidView
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.MapLifeCycleCallback
import com.kakao.vectormap.MapReadyCallback
import com.kakao.vectormap.MapView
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
 * through a [MapApplier], with [cameraPositionState] as its camera.
 */
@Composable
fun KakaoMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    cameraOptions: CameraOptions = CameraOptions(),
    mapSettings: MapSettings = MapSettings(),
    content: @Composable () -> Unit = {},
) {
    val context = LocalContext.current
    val mapView = remember { MapView(context) }
    val parentComposition = rememberCompositionContext()
    val currentContent by rememberUpdatedState(content)
    AndroidView(modifier = modifier, factory = { mapView })
    DisposableEffect(mapView) {
        var composition: Composition? = null
        mapView.start(
            object : MapLifeCycleCallback() {},
            object : MapReadyCallback() {
                override fun getPosition() = cameraPositionState.position.position

                override fun getZoomLevel() = cameraPositionState.position.zoomLevel

                override fun onMapReady(kakaoMap: KakaoMap) {
                    kakaoMap.applyOptions(cameraOptions, mapSettings)
                    cameraPositionState.map = kakaoMap
                    val applier = MapApplier(kakaoMap, mapView, parentComposition, RefCountedBitmapCache(BitmapCacheConfig()))
                    composition = Composition(applier, parentComposition).apply {
                        setContent {
                            CompositionLocalProvider(LocalCameraPositionState provides cameraPositionState) {
                                currentContent()
                            }
                        }
                    }
                }
            },
        )
        onDispose {
            composition?.dispose()
            cameraPositionState.map = null
            mapView.finish()
        }
    }
}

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
