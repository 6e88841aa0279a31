/*
 * Provides Compose Modifier extensions for throttled clicks and taps, press feedback by ripple or
 * shrink, accessibility semantics, a drop shadow drawn behind content and a border that grows with
 * recomposition count, plus keyword highlighting for strings. The click modifiers accept a click
 * only when more than throttleMills has passed since the last accepted one. That time is the
 * file's private top-level lastClickTime, so a click on one element blocks clicks on every other
 * element that uses them. The tap-gesture modifiers go through detectTaps, whose throttle time
 * belongs to each pointer-input block. Callbacks are wrapped in rememberUpdatedState so new
 * lambdas take effect without restarting pointer input.
 */
package app.text.styled

import app.compose2.toSp

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple
import androidx.compose.foundation.gestures.detectTapGestures
import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastAny
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.random.Random


/**
 * Holds the timestamp read and written by DetectTapsSuspend and DetectPressSuspend, plus stateless
 * no-op callbacks. Functions in this file that use lastClickTime unqualified resolve to the
 * private top-level variable, not this member.
 */
object ComposeExt {

    // Time of the last handled click, shared by all debounced tap handlers
    internal var lastClickTime = 0L

    /**
     * Ignores its argument; as an object it is one instance, so passing it keeps an equal
     * reference across recompositions.
     */
    object NoOpOffsetHandler : (Offset) -> Unit {
        override fun invoke(offset: Offset) {}
    }
    /**
     * Behaves the same as NoOpOffsetHandler but is a separate instance and does not equal it.
     */
    object NoOpOffsetHandlerAlt : (Offset) -> Unit {
        override fun invoke(offset: Offset) {}
    }
    object NoOpAction2 : () -> Unit{
        override fun invoke() {}
    }
}


/**
 * Draws a rounded rect the size of the element behind its content, with a fully transparent fill
 * and a framework shadow layer, so only the blurred shadow shows. The offsets shift the shadow;
 * for example, offsetY = 4.dp moves it 4 dp down.
 */
fun Modifier.advancedShadow(
    color: Color = Color.Black,
    alpha: Float = 1f,
    cornerRadius: Dp = 0.dp,
    shadowRadius: Dp = 0.dp,
    offsetY: Dp = 0.dp,
    offsetX: Dp = 0.dp,
) = drawBehind {
    // copy replaces the color's own alpha rather than multiplying it, so any alpha already in
    // color is discarded.
    val shadowColor = color.copy(alpha = alpha).toArgb()
    // Same color at zero alpha, so the rect adds no fill of its own and only the shadow layer is
    // visible.
    val transparentColor = color.copy(alpha = 0f).toArgb()
    drawIntoCanvas {
        // A Compose Paint is created on every draw to reach asFrameworkPaint, because
        // setShadowLayer exists only on the Android paint.
        val paint = Paint()
        paint.asFrameworkPaint().apply {
            this.color = transparentColor
            // The Dp values are converted with the draw scope's density, so radius and offsets are
            // in pixels at draw time.
            setShadowLayer(
                shadowRadius.toPx(),
                offsetX.toPx(),
                offsetY.toPx(),
                shadowColor
            )
        }
        // cornerRadius serves as both the x and y radius, giving circular corners; 0.dp gives a
        // plain rectangle.
        it.drawRoundRect(
            0f,
            0f,
            size.width,
            size.height,
            cornerRadius.toPx(),
            cornerRadius.toPx(),
            paint
        )
    }
}

/**
 * toSp is composable, so this conversion can only run during composition.
 */
@Composable
fun dpToSp(dp: Int) = toSp(dp.dp)

/**
 * Styles only the first case-insensitive match of keyword, and copies the match from the receiver
 * so its casing is kept. For example, "Hello World".highlighting("world", red) gives "Hello "
 * unstyled and "World" in red.
 */
@Composable
fun String.highlighting(keyword: String, color: Color): AnnotatedString {
    return AnnotatedString.Builder().run {
        try {
            // Returns -1 when there is no match; an empty keyword matches at 0, which gives an
            // empty styled span followed by the whole string.
            val pos = this@highlighting.indexOf(keyword, ignoreCase = true)
            if (pos >= 0) {
                append(this@highlighting.substring(0, pos))
                withStyle(style = SpanStyle(color = color)) {
                    append(this@highlighting.substring(pos, pos + keyword.length))
                }
                // Later occurrences of keyword stay in this unstyled tail.
                append(this@highlighting.substring(pos + keyword.length))
            } else {
                append(this@highlighting)
            }
        } catch (ignored: Exception) {
            // Any exception falls back to appending the receiver unstyled.
            append(this@highlighting)
        }
        toAnnotatedString()
    }
}

/**
 * Same first-match, case-insensitive highlighting as the Color overload, but applies a whole
 * SpanStyle such as weight or background to the match.
 */
@Composable
fun String.highlighting(keyword: String, style: SpanStyle): AnnotatedString =
    AnnotatedString.Builder().run {
        try {
            val pos = this@highlighting.indexOf(keyword, ignoreCase = true)
            if (pos >= 0) {
                append(this@highlighting.substring(0, pos))
                withStyle(style = style) {
                    append(this@highlighting.substring(pos, pos + keyword.length))
                }
                append(this@highlighting.substring(pos + keyword.length))
            } else {
                append(this@highlighting)
            }
        } catch (ignored: java.lang.Exception) {
            append(this@highlighting)
        }
        toAnnotatedString()
    }

/**
 * A throttled click with no ripple or other indication. It shares the file's top-level
 * lastClickTime with roundRippleSingleClickable and singleClickable, so an accepted click on any
 * of them blocks the others for the window.
 */
fun Modifier.noRippleSingleClickable(
    enabled: Boolean = true,
    throttleMills: Long = 500L,
    onClick: () -> Unit = {},
): Modifier = composed {
    // When disabled, no clickable is added at all, so the element gets no click semantics or focus
    // from it.
    if (enabled) {
        // composed lets remember give each element its own interaction source.
        clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) {
            val time = System.currentTimeMillis()
            // Strictly greater: with 500 ms and an accepted click at 10000, a click at 10500 is
            // dropped and one at 10501 runs.
            if (time - lastClickTime > throttleMills) {
                onClick.invoke()
                // Written only for accepted clicks and only after onClick returns, so dropped
                // clicks never extend the window.
                lastClickTime = time
            }
        }
    } else Modifier
}

/**
 * Here enabled does not turn clicking off. It only chooses a bounded ripple (true) or the default
 * unbounded one (false), which can draw outside the element.
 */
fun Modifier.roundRippleSingleClickable(
    enabled: Boolean = false,
    throttleMills: Long = 500L,
    onClick: () -> Unit,
): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = ripple(bounded = enabled),
    ) {
        val time = System.currentTimeMillis()
        if (time - lastClickTime > throttleMills) {
            onClick.invoke()
            lastClickTime = time
        }
    }
}

/**
 * Detects taps, double taps and long presses, and shows a ripple only for taps that detectTaps
 * accepts. A change of key restarts pointer input, which also resets detectTaps's throttle.
 */
fun Modifier.singleTapGesturesRipple(
    key: Any? = null,
    timeoutMillis: Long = 500L,
    onDoubleTap: (Offset) -> Unit = {},
    onLongPress: (Offset) -> Unit = {},
    onTap: () -> Unit = {},
) = composed {
    val interactionSource = remember { MutableInteractionSource() }

    // The running gesture loop reads .value at call time, so it always calls the newest lambdas
    // without being restarted.
    val doubleTapState = rememberUpdatedState(onDoubleTap)
    val longPressState = rememberUpdatedState(onLongPress)
    val tapState = rememberUpdatedState(onTap)

    // The ripple follows interactions in this source, and only accepted taps emit into it, so
    // double taps and long presses show no ripple.
    indication(
        indication = ripple(),
        interactionSource = interactionSource
    ).pointerInput(
        key, remember<suspend PointerInputScope.() -> Unit>(
            timeoutMillis,
            doubleTapState,
            longPressState,
            tapState
        ) {
            {
                // Provides launch: the onTap callback is not suspending, but emitting interactions
                // is.
                coroutineScope {
                    detectTaps(
                        timeoutMillis = timeoutMillis,
                        onDoubleTap = { doubleTapState.value(it) },
                        onLongPress = { longPressState.value(it) },
                        onTap = {
                            launch {
                                // Press and Release are emitted around the callback once the tap
                                // is recognised, not at finger-down. Release refers to this same
                                // Press object so the indication can end it.
                                val press = PressInteraction.Press(it)
                                interactionSource.emit(press)
                                tapState.value()
                                interactionSource.emit(PressInteraction.Release(press))
                            }
                        }
                    )
                }
            }
        })
}

/**
 * A throttled click with clickable's default indication; it needs no composed because it remembers
 * nothing itself.
 */
fun Modifier.singleClickable(
    enabled: Boolean = true,
    throttleMills: Long = 500L,
    onClick: () -> Unit,
): Modifier = clickable(enabled = enabled) {
    val time = System.currentTimeMillis()
    if (time - lastClickTime > throttleMills) {
        onClick.invoke()
        lastClickTime = time
    }
}

// Time of the last accepted click, shared by all throttled click modifiers
private var lastClickTime = System.currentTimeMillis()

/**
 * Merges descendant semantics into this node so accessibility services treat the element and its
 * children as one item, such as an icon read with its label. A null role or contentDescription
 * leaves that property unset.
 */
fun Modifier.semanticsMerge(
    role: Role? = null,
    contentDescription: String? = null,
) = composed {
    // Remembered by its inputs, so the same lambda instance is reused until role or
    // contentDescription changes.
    val setRoleSemantics = remember<SemanticsPropertyReceiver.() -> Unit>(role, contentDescription) {
        {
            if (role != null) this.role = role
            if (contentDescription != null) this.contentDescription = contentDescription
        }
    }
    semantics(mergeDescendants = true, properties = setRoleSemantics)
}

/**
 * Marks the element as a button without merging descendants.
 */
fun Modifier.semanticsButton(
    contentDescription: String? = null,
): Modifier = composed {
    val setButtonSemantics = remember<SemanticsPropertyReceiver.() -> Unit>(contentDescription) {
        {
            role = Role.Button
            if (contentDescription != null) this.contentDescription = contentDescription
        }
    }
    semantics(properties = setButtonSemantics)
}

/**
 * Detects gestures through detectTaps, with an optional shrink while pressed. The two pointerInput
 * blocks run independently. One recognises gestures; the other, only when flipScaleWhenTap is
 * true, sets a target scale that a LaunchedEffect animates and graphicsLayer applies.
 */
fun Modifier.singleTapGestures(
    key: Any? = null,
    flipScaleWhenTap: Boolean = false,
    timeoutMillis: Long = 500L,
    onDoubleTap: (Offset) -> Unit = {},
    onLongPress: (Offset) -> Unit = {},
    onTap: () -> Unit = {},
) = composed {
    val doubleTapState = rememberUpdatedState(onDoubleTap)
    val longPressState = rememberUpdatedState(onLongPress)
    val tapState = rememberUpdatedState(onTap)
    // Target scale: 0.9f while pressed, 1f otherwise.
    val scaleFactorState = remember { mutableFloatStateOf(1f) }
    val animatedScale = remember { Animatable(1f) }
    // Keyed on the target, so each change cancels the running animation and starts a new 150 ms
    // tween from the current value.
    LaunchedEffect(scaleFactorState.floatValue) {
        animatedScale.animateTo(
            scaleFactorState.floatValue,
            animationSpec = tween(
                durationMillis = 150,
                easing = FastOutSlowInEasing
            )
        )
    }
    // Reading animatedScale.value inside the layer block applies the scale at the layer stage,
    // without recomposing the element.
    graphicsLayer {
        val animatedScaleValue = animatedScale.value
        scaleX = animatedScaleValue
        scaleY = animatedScaleValue
    }.pointerInput(
        key, remember<suspend PointerInputScope.() -> Unit>(
            timeoutMillis,
            doubleTapState,
            longPressState,
            tapState
        ) {
            {
                // Unlike singleTapGesturesRipple, taps call onTap directly and emit no
                // interactions.
                detectTaps(
                    timeoutMillis = timeoutMillis,
                    onDoubleTap = { doubleTapState.value(it) },
                    onLongPress = { longPressState.value(it) },
                    onTap = { tapState.value() }
                )
            }
        })
        .pointerInput(flipScaleWhenTap, remember<suspend PointerInputScope.() -> Unit>(flipScaleWhenTap) {
            {
                // When false, the block returns at once and nothing scales; a change of
                // flipScaleWhenTap restarts this block through its key.
                if (flipScaleWhenTap) {
                    awaitEachGesture {
                        // Wait for at least one pointer to press down, then shrink until all are released
                        awaitFirstDown().also {
                            scaleFactorState.floatValue = 0.9f
                        }
                        // Ends only when no pointer in the latest event is still pressed, so with
                        // two fingers down the element stays shrunk until both lift.
                        do {
                            awaitPointerEvent()
                        } while (currentEvent.changes.fastAny { it.pressed })
                        scaleFactorState.floatValue = 1f
                    }
                }
            }
        })
}

/**
 * Borders an element more thickly the more often it recomposes. composed runs this block per
 * element, so each element has its own counter and a random color chosen once.
 */
private val recomposeHighlighter = Modifier.composed(
    inspectorInfo = debugInspectorInfo {
        name = "recomposeHighlighter"
    }
) {
    val ref = remember { MutableRef(0) }
    // Counts every run of the block, first composition included; MutableRef is not snapshot state,
    // so this write triggers nothing.
    ref.value++
    val color = remember {
        Color(
            Random.nextInt(0, 256),
            Random.nextInt(0, 256),
            Random.nextInt(0, 256)
        )
    }
    // The ranges overlap at their ends and when takes the first match. So counts 1 to 30 get no
    // border, 31 to 50 get 1 dp, 51 to 100 get 2 dp, 101 to 200 get 3 dp and anything above gets 4
    // dp. The 45th composition, for example, draws 1 dp.
    when (ref.value) {
        in 0..30 -> Modifier
        in 30..50 -> Modifier.border(
            width = 1.dp,
            color = color
        )

        in 50..100 -> Modifier.border(
            width = 2.dp,
            color = color
        )

        in 100..200 -> Modifier.border(
            width = 3.dp,
            color = color
        )

        else -> Modifier.border(
            width = 4.dp,
            color = color
        )
    }
}

/**
 * composed materializes per element, so appending the shared value still gives each element a
 * separate counter and color.
 */
fun Modifier.recomposeHighlighter(): Modifier = this.then(recomposeHighlighter)

/** Holds a value across recompositions without triggering them. */
private class MutableRef<T>(var value: T)

/**
 * Tap detection for [singleTapGesturesRipple]: a tap within [timeoutMillis] of the last accepted
 * tap is ignored, so a burst of taps counts once.
 */
private suspend fun PointerInputScope.detectTaps(
    timeoutMillis: Long,
    onDoubleTap: (Offset) -> Unit,
    onLongPress: (Offset) -> Unit,
    onTap: (Offset) -> Unit,
) {
    // Local to this call, so the throttle belongs to one pointer-input block and resets whenever
    // it restarts; 0 means no tap has been accepted yet.
    var lastTapTime = 0L
    // onDoubleTap is always passed, so detectTapGestures waits out the double-tap window before
    // reporting a single tap. Only onTap is throttled.
    detectTapGestures(
        onDoubleTap = onDoubleTap,
        onLongPress = onLongPress,
        onTap = {
            val now = SystemClock.uptimeMillis()
            if (lastTapTime == 0L || now - lastTapTime >= timeoutMillis) {
                // Example with 500 ms: taps at uptimes 1000, 1300 and 1500 run onTap at 1000 and
                // 1500, since exactly 500 ms later passes the >= check.
                lastTapTime = now
                onTap(it)
            }
        },
    )
}
