package app.map.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import kakao.map.compose2.CameraOptions
import kakao.map.compose2.CameraPositionState
import kakao.map.compose2.MapSettings
import kakao.map.compose2.rememberCameraPositionState

object KakaoMapComposables {

    /**
     * [KakaoMap] driven by one [CameraOptions] value: besides the compass and zoom threshold it
     * carries whether a rotate gesture turns the map and where the logo sits, and they are applied
     * again whenever [cameraProperties] changes. A tap on the compass goes to [onCompassClick], and
     * the start of each camera move to [onCameraMoveStart] with the map and its gesture.
     */
    @Composable
    fun KakaoMap(
        modifier: Modifier = Modifier,
        cameraPositionState: CameraPositionState = rememberCameraPositionState(),
        cameraProperties: CameraOptions = CameraOptions(),
        onCompassClick: () -> Unit = {},
        onCameraMoveStart: (KakaoMap, GestureType) -> Unit = { _, _ -> },
        contentPadding: PaddingValues = PaddingValues(),
        content: @Composable () -> Unit = {},
    ) {
        var readyMap by remember { mutableStateOf<KakaoMap?>(null) }
        val currentOnCompassClick by rememberUpdatedState(onCompassClick)
        val currentOnCameraMoveStart by rememberUpdatedState(onCameraMoveStart)

        // The map composable of this package, not the member of the same name.
        app.map.compose.KakaoMap(
            modifier = modifier,
            cameraPositionState = cameraPositionState,
            cameraOptions = cameraProperties,
            mapSettings = MapSettings(isRotateEnabled = cameraProperties.isRotateByGestureEnabled),
            contentPadding = contentPadding,
            onMapReady = { map ->
                map.setOnCompassClickListener { _, _ -> currentOnCompassClick() }
                readyMap = map
            },
            onCameraMoveStart = { gesture -> readyMap?.let { currentOnCameraMoveStart(it, gesture) } },
            content = content,
        )

        // The map applies its options only once it is ready, so later changes are set here.
        LaunchedEffect(readyMap, cameraProperties) {
            val map = readyMap ?: return@LaunchedEffect
            map.setGestureEnable(GestureType.Rotate, cameraProperties.isRotateByGestureEnabled)
            cameraProperties.logoAlignment?.let {
                map.logo.setPosition(it.markerAnchor.value, it.xAnchor, it.yAnchor)
            }
        }
    }
}
