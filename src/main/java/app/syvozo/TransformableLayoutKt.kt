/*
 * Wraps composable content in a Box that can be pinched to zoom, twisted to rotate, dragged to
 * pan, double tapped to toggle zoom and tapped. Four remembered states (box size, scale, rotation,
 * offset) are written by the gesture handlers in applyGestures and read back in a graphicsLayer
 * block, so each gesture frame moves the drawn layer. Each transform frame clamps the scale with
 * clampZoom first, then clamps the pan with calculateOffset against that new scale and the
 * measured size. All reads and writes of these states go through the small private helpers.
 */
package app.syvozo

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import kotlin.math.PI
import kotlin.math.abs

/**
 * 支持双指缩放/旋转/拖拽、双击放大、单击的可变换布局
 */
@Composable
fun RenbezaTransformableLayout(
    modifier: Modifier = Modifier,
    config: RenbezaTransformableOptions = RenbezaTransformableOptions(),
    onTap: (Offset) -> Unit = {},
    content: @Composable BoxScope.() -> Unit,
) {
    // Filled by onSizeChanged with the Box's layout size, which graphicsLayer scaling does not
    // change, so pan limits are based on the unscaled size.
    val mutableContentSize = remember { mutableStateOf(IntSize.Zero) }
    val mutableScale = remember { mutableFloatStateOf(1f) }
    val mutableRotation = remember { mutableFloatStateOf(0f) }
    val mutableOffset = remember { mutableStateOf(Offset.Zero) }
    Box(
        modifier = modifier
            .graphicsLayer {
                // Reading the states inside the graphicsLayer block lets scale, rotation and
                // offset changes update the layer without recomposing the content.
                scaleX = readScale(mutableScale)
                scaleY = readScale(mutableScale)
                rotationZ = readRotation(mutableRotation)
                translationX = readOffset(mutableOffset).x
                translationY = readOffset(mutableOffset).y
            }
            .applyGestures(
                config = config,
                scale = mutableScale,
                offset = mutableOffset,
                contentSize = mutableContentSize,
                rotationState = mutableRotation,
                onTap = onTap,
                enable = config.enable
            )
            .onSizeChanged {
                writeContentSize(mutableContentSize, it)
            },
        contentAlignment = Alignment.TopStart,
        content = content
    )
}

private fun readContentSize(state: MutableState<IntSize>) =
    state.value

private fun readOffset(state: MutableState<Offset>) =
    state.value

private fun writeOffset(state: MutableState<Offset>, value: Offset) {
    state.value = value
}

private fun writeContentSize(state: MutableState<IntSize>, value: IntSize) {
    state.value = value
}

private fun readScale(state: MutableFloatState) =
    state.floatValue

private fun writeScale(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

private fun readRotation(state: MutableFloatState) =
    state.floatValue

private fun writeRotation(state: MutableFloatState, value: Float) {
    state.floatValue = value
}

/**
 * When enabled, it attaches two pointer handlers, one for multi-touch transforms and one for taps;
 * keying both on config restarts them when the options change.
 */
private fun Modifier.applyGestures(
    config: RenbezaTransformableOptions,
    scale: MutableFloatState,
    offset: MutableState<Offset>,
    contentSize: MutableState<IntSize>,
    rotationState: MutableFloatState,
    onTap: (Offset) -> Unit,
    enable: Boolean
): Modifier {
    // When disabled, no pointer input is attached at all, so onTap and double tap are not
    // delivered either.
    if (!enable) return this
    return pointerInput(config) {
        awaitEachGesture {
            var rotation = 0f
            var zoom = 1f
            var pan = Offset.Zero
            // Nothing is applied until the summed motion of this gesture passes the touch slop;
            // the totals below only feed that check.
            var pastTouchSlop = false
            val touchSlop = viewConfiguration.touchSlop
            var lockedToPanZoom = false
            // requireUnconsumed = false starts tracking even if another handler already consumed
            // the first down.
            awaitFirstDown(requireUnconsumed = false)
            do {
                val event = awaitPointerEvent()
                // Once any change has been consumed elsewhere, the rest of this gesture is
                // ignored.
                val canceled = event.changes.any { it.isConsumed }
                if (canceled) return@awaitEachGesture
                val zoomChange = event.calculateZoom()
                val rotationChange = event.calculateRotation()
                val panChange = event.calculatePan()

                if (!pastTouchSlop) {
                    zoom *= zoomChange
                    rotation += rotationChange
                    pan += panChange

                    val centroidSize = event.calculateCentroidSize(useCurrent = false)
                    // Converts each kind of motion to pixels; for example zoom 1.1 with centroid
                    // size 100 gives 10, and 2 degrees of rotation at size 100 gives about 3.49 of
                    // arc length.
                    val zoomMotion = abs(1 - zoom) * centroidSize
                    val rotationMotion =
                        abs(PI.toFloat() * rotation * centroidSize / 180f)
                    val panMotion = pan.getDistance()
                    if (zoomMotion > touchSlop ||
                        rotationMotion > touchSlop ||
                        panMotion > touchSlop
                    ) {
                        // Decided only once, when the slop is passed: if rotation was not what
                        // crossed it and the option is set, rotation stays at zero for the rest of
                        // the gesture.
                        lockedToPanZoom = config.lockRotationOnZoomPan && rotationMotion < touchSlop
                        pastTouchSlop = true
                    }
                }
                if (pastTouchSlop) {
                    val rotationChangeToUse = if (lockedToPanZoom) 0f else rotationChange
                    var consumeEvent = false
                    if (rotationChangeToUse != 0f ||
                        zoomChange != 1f ||
                        panChange != Offset.Zero
                    ) {
                        consumeEvent = true
                        writeScale(
                            scale,
                            clampZoom(readScale(scale), zoomChange, config.maxZoomLevel, config.minZoomLevel)
                        )
                        // Runs after the scale write so the pan limits use the newly clamped
                        // scale.
                        val newOffset = calculateOffset(
                            readOffset(offset),
                            panChange,
                            readScale(scale),
                            readContentSize(contentSize)
                        ) {
                            // Hitting a pan edge leaves the event unconsumed for other pointer
                            // handlers, unless a rotation below sets it back to true.
                            consumeEvent = false
                        }
                        writeOffset(offset, newOffset)
                        if (!config.lockRotation) {
                            writeRotation(
                                rotationState,
                                readRotation(rotationState) + rotationChangeToUse
                            )
                            if (rotationChangeToUse != 0f)
                                consumeEvent = true
                        }
                    }
                    // Only changes whose position moved are consumed.
                    event.changes.forEach {
                        if (it.positionChanged() && consumeEvent) {
                            it.consume()
                        }
                    }
                }
            } while (event.changes.any { it.pressed })
        }
    }.pointerInput(config) {
        detectTapGestures(onDoubleTap = {
            if (!config.lockDoubleTab) {
                // Exact 1f toggles zoom in to doubleTapZoomLevel (clamped); any other scale resets
                // scale and offset, leaving rotation as it is.
                if (readScale(scale) == 1f)
                    writeScale(
                        scale,
                        clampZoom(
                            readScale(scale),
                            config.doubleTapZoomLevel,
                            config.maxZoomLevel,
                            config.minZoomLevel
                        )
                    )
                else {
                    writeScale(scale, 1f)
                    writeOffset(offset, Offset.Zero)
                }
            }
        }, onTap = onTap)
    }
}

/**
 * Pan deltas are multiplied by scale, then each axis is clamped to half the size gained or lost by
 * scaling around the layer's default centre origin. Example: width 200, scale 2 gives a limit of
 * 100; a moved x of 130 becomes 100 and onExceedThreshold is called. At scale 1 both limits are 0,
 * so the offset stays at zero.
 */
private fun calculateOffset(
    originOffset: Offset,
    deltaOffset: Offset,
    scale: Float,
    contentSize: IntSize,
    onExceedThreshold: () -> Unit
): Offset {
    val movedOffset = originOffset + deltaOffset * scale
    val translateX = (abs(scale - 1f) * contentSize.width) / 2f
    val translateY = (abs(scale - 1f) * contentSize.height) / 2f
    val resultOffset = Offset(
        movedOffset.x.let {
            if (abs(it) <= translateX) it
            else {
                onExceedThreshold()
                // Dividing by the absolute value gives the sign, keeping the clamp on the side the
                // content moved toward.
                translateX * (movedOffset.x / abs(movedOffset.x))
            }
        },
        movedOffset.y.let {
            if (abs(it) <= translateY) it
            else {
                onExceedThreshold()
                translateY * (movedOffset.y / abs(movedOffset.y))
            }
        }
    )
    return resultOffset
}

/**
 * Multiplies the current scale by the frame's change and clamps the product; for example 2 × 2
 * with max 3 returns 3.
 */
private fun clampZoom(
    originScale: Float,
    deltaScale: Float,
    maxZoomLevel: Float,
    minZoomLevel: Float
): Float {
    val sum = originScale * deltaScale
    return when {
        sum > maxZoomLevel -> maxZoomLevel
        sum < minZoomLevel -> minZoomLevel
        else -> sum
    }
}
