/*
 * Shows a full-size map that marks one coordinate with a pin label, drawn over a tiled pattern
 * background. MapCheckSection keeps two pieces of local state: a readiness flag, set when the map
 * reports ready, and camera options whose compass flag is recomputed after each camera move. The
 * bottomOffset pixel value both raises the map anchor and becomes bottom content padding, while
 * the status bar height becomes top padding. rememberMapBackgroundBrush supplies the repeating
 * image brush painted behind the map.
 */
package map.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.dp
import com.kakao.vectormap.GestureType
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.camera.CameraPosition
import app.animation.Label
import com.kakao.taxi.R.drawable as MapDrawables
import app.map.compose.KakaoMap
import kakao.map.compose2.CameraOptions
import kakao.map.compose2.CameraPositionState
import kakao.map.compose2.MapAnchor
import kakao.map.compose2.MarkerAnchor
import map.bitmap.BitmapScaleFactor
import app.compose2.pxToDp

@Composable
public fun MapCheckSection(
    vectorLatLng: LatLng,
    bottomOffset: Int,
    onMapReady: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState()
    }
) {
    var isMapReady by remember {
        mutableStateOf(false)
    }
    val background = rememberMapBackgroundBrush()
    val density = LocalDensity.current
    val calculateTopPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    // Built once with no remember keys, so later changes to bottomOffset or density do not move
    // the anchor. For example, at density 2 with bottomOffset 100, the bottom-left anchor sits
    // 20px in and 110px up.
    var cameraOptions by remember {
        mutableStateOf(
            CameraOptions(
                mapAnchor = MapAnchor(
                    MarkerAnchor.BottomLeft,
                    with(density) {
                        10.dp.toPx()
                    },
                    with(density) {
                        5.dp.toPx()
                    } + bottomOffset
                ),
                // The compass shows only once the camera is rotated or tilted.
                isCompassEnabled = false
            )
        )
    }
    // Recomputed on every composition, so unlike the anchor it follows a changed bottomOffset,
    // which pxToDp converts from pixels to dp.
    val paddingValues = PaddingValues(
        top = calculateTopPadding,
        bottom = pxToDp(bottomOffset)
    )
    // Keyed on onMapReady so a new caller callback replaces the old one; the local flag is set
    // before the caller hears true.
    val onKakaoMapReady = remember(onMapReady) {
        { _: com.kakao.vectormap.KakaoMap ->
            isMapReady = true
            onMapReady(true)
        }
    }
    // Tracks whether the camera ended up rotated or tilted after a move.
    val onCameraMoveEnd = remember {
        { cameraPosition: CameraPosition, _: GestureType ->
            cameraOptions = cameraOptions.copy(
                isCompassEnabled = cameraPosition.rotationAngle != 0.0 || cameraPosition.tiltAngle != 0.0
            )
        }
    }
    // Camera move starts are ignored. The single label places the pin at vectorLatLng with a 1.2
    // scale on both axes and an offset of 0.5 on x and 1.0 on y.
    KakaoMap(
        modifier = modifier.fillMaxSize().background(brush = background),
        cameraPositionState = cameraPositionState,
        cameraOptions = cameraOptions,
        onMapReady = onKakaoMapReady,
        onCameraMoveStart = { },
        onCameraMoveEnd = onCameraMoveEnd,
        contentPadding = paddingValues,
        content = {
            Label(
                vectorLatLng,
                MapCheckSingletons.lambda_1,
                "pin",
                BitmapScaleFactor(1.2f, 1.2f),
                Offset(x = 0.5f, y = 1.0f)
            )
        }
    )
}

@Composable
fun rememberMapBackgroundBrush(): Brush {
    val bitmap = ImageBitmap.imageResource(id = MapDrawables.bg_map_pattern)
    // With no key, the brush keeps the first bitmap loaded even though imageResource runs on each
    // composition; the tiles repeat on both axes.
    return remember {
        ShaderBrush(
            shader = ImageShader(
                image = bitmap,
                tileModeX = TileMode.Repeated,
                tileModeY = TileMode.Repeated
            )
        )
    }
}
