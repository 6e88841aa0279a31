/*
 * Holds the map-ready and camera-move callbacks in Compose snapshot state, so reads during
 * composition are tracked and replacing a callback recomposes its readers. Every callback starts
 * as a no-op, so invoking one before it is set does nothing.
 */
package kakao.map.compose

import androidx.compose.runtime.mutableStateOf
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.camera.CameraPosition

/**
 * The properties only forward to private state, and nothing here invokes the callbacks.
 */
class MapEventState {
    // Map
    private val mapReadyCallback = mutableStateOf<(KakaoMap) -> Unit>({})
    var onMapReady: (KakaoMap) -> Unit
        get() = mapReadyCallback.value
        set(value) {
            mapReadyCallback.value = value
        }

    // camera
    private val cameraMoveStartCallback = mutableStateOf<(GestureType) -> Unit>({})
    private val cameraMoveEndCallback = mutableStateOf<(CameraPosition, GestureType) -> Unit>({ _, _ -> })

    var onCameraMoveStart: (GestureType) -> Unit
        get() = cameraMoveStartCallback.value
        set(value) {
            cameraMoveStartCallback.value = value
        }
    var onCameraMoveEnd: (CameraPosition, GestureType) -> Unit
        get() = cameraMoveEndCallback.value
        set(value) {
            cameraMoveEndCallback.value = value
        }
}
