/*
 * Lets the user pinch-zoom and pan its content inside a clipped box. Scale, offset and the box's
 * size live in remembered state. The gesture detector multiplies the scale by each zoom step
 * within the bounds, and it limits the offset to half the amount by which the scaled photo
 * overflows the box on each axis. The inner full-size Box applies scale and offset in a
 * graphicsLayer. Rotation and the gesture centroid are ignored, so zoom always happens about the
 * centre.
 */
package app.composable

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize

/**
 * Pinch-zoom and pan for a photo: the scale stays between [minScale] and [maxScale], and the
 * photo moves only as far as its scaled size ([photoSize]) goes past the box's edges.
 */
@Composable
fun Zoom(
    photoSize: State<FloatSize>,
    modifier: Modifier = Modifier,
    minScale: Float = 1f,
    maxScale: Float = 3f,
    content: @Composable BoxScope.() -> Unit = ZoomSingletons.lambda1,
) {
    // The content starts at minScale with no offset, and the box size stays zero until the first
    // onSizeChanged.
    var scale by remember { mutableFloatStateOf(minScale) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    var boxSize by remember { mutableStateOf(IntSize.Zero) }
    Box(
        modifier = modifier
            .clipToBounds()
            .onSizeChanged { boxSize = it }
            .pointerInput(minScale, maxScale) {
                detectTransformGestures { _, pan, zoom, _ ->
                    scale = (scale * zoom).coerceIn(minScale, maxScale)
                    // graphicsLayer scales about the centre, so the content can move half the
                    // overflow each way. Example: photo width 400, scale 2 and box width 500 give
                    // (800 − 500) / 2 = 150, so x stays in [−150, 150]. A scaled photo narrower
                    // than the box gives 0 and no horizontal pan.
                    val maxX = ((photoSize.value.x * scale - boxSize.width) / 2f).coerceAtLeast(0f)
                    val maxY = ((photoSize.value.y * scale - boxSize.height) / 2f).coerceAtLeast(0f)
                    offset = Offset(
                        (offset.x + pan.x).coerceIn(-maxX, maxX),
                        (offset.y + pan.y).coerceIn(-maxY, maxY),
                    )
                }
            },
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                    translationX = offset.x
                    translationY = offset.y
                },
            content = content,
        )
    }
}
