/*
 * Shared Jetpack Compose helpers: drawing modifiers that mask, fade, tint or shimmer a node,
 * layout helpers that clamp widths, and conversions between px, dp and sp. Each conversion takes
 * an explicit Density, and its composable overload only reads LocalDensity and delegates to it, so
 * both give the same numbers. MarqueeText builds on those conversions: it measures its text once,
 * drives a 0..1 Animatable from a looping coroutine and reads that value in a Canvas that draws
 * one or two copies of the text. Smaller helpers cover flow collection from composition, hex color
 * parsing, a grid header span and a touch interop filter.
 */
package ui.dialog

import android.view.MotionEvent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Adds a grid item whose span is the number of columns still free on the current line, so it fills
 * the whole row when it starts a new line.
 */
fun LazyGridScope.header(content: @Composable LazyGridItemScope.() -> Unit) {
    this.item(
        span = {
            GridItemSpan(this.maxCurrentLineSpan)
        },
        content = content
    )
}


fun Modifier.bottomElevation(): Modifier {
    // The content is drawn with a Difference clip against the node's own rectangle, so everything
    // inside the bounds is cut away. Only what the content paints outside its size stays visible.
    return this then Modifier.drawWithContent {
        drawIntoCanvas {
            clipRect(
                left = 0f,
                top = 0f,
                right = size.width,
                bottom = size.height,
                clipOp = ClipOp.Difference
            ) {
                this@drawWithContent.drawContent()
            }
        }
    }
}

/**
 * Collects the receiver flow for as long as this call stays in composition and passes each value
 * to block.
 */
@Composable
fun <T> Flow<T>.collectAsEvent(
    context: CoroutineContext = EmptyCoroutineContext,
    block: (T) -> Unit
) {
    // rememberUpdatedState lets a recomposition swap in a new block without restarting the
    // collection; the running coroutine always calls the latest lambda.
    val currentBlock by rememberUpdatedState(block)
    // With Unit as the key, collection starts once when the call enters composition and keeps the
    // flow it saw then. It is cancelled when the call leaves composition.
    LaunchedEffect(Unit) {
        // flowOn applies context to the operators before it, including this onEach, so block runs
        // in the given context; the default EmptyCoroutineContext leaves the effect's context
        // unchanged.
        this@collectAsEvent.onEach {
            currentBlock(it)
        }.flowOn(context).launchIn(this)
    }
}

@Composable
fun Modifier.fadingEdge(size: Dp, color: Color): Modifier {
    // Offscreen compositing makes the DstIn rectangle below mask only this layer's pixels, not
    // whatever was already drawn behind the node.
    return this
        .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
        .drawWithContent {
            val sizePx = size.toPx()
            drawContent()

            // Under DstIn the result keeps the content scaled by the gradient's alpha, so only the
            // alpha of color matters. With a 300px wide node and a 40px fade, content from x=260
            // fades to nothing at x=300.
            drawRect(
                brush = Brush.horizontalGradient(
                    listOf(color, Color.Transparent),
                    startX = this.size.width - sizePx,
                    endX = this.size.width
                ),
                topLeft = Offset(this.size.width - sizePx, 0f),
                size = this.size.copy(width = sizePx),
                blendMode = BlendMode.DstIn
            )
        }

}

/**
 * Parses "#RRGGBB" or "#AARRGGBB", adding the leading '#' when it is absent; for example "FF0000"
 * becomes "#FF0000", opaque red.
 */
fun Color.Companion.fromHex(colorString: String): Color {
    return try {
        if (colorString.startsWith('#')) android.graphics.Color.parseColor(colorString).let { Color(it) }
        else ("#${colorString}").let { android.graphics.Color.parseColor(it) }
            .let { Color(it) }
    } catch (e: IllegalArgumentException) {
        // Input that parseColor rejects is logged and mapped to black instead of throwing to the
        // caller.
        e.printStackTrace()
        Color.Black
    }
}

fun Modifier.gradientBackground(colors: List<Color>, angle: Float): Modifier = this then Modifier
    .drawBehind {
        // The angle is in degrees. The point on the circle through the corners (radius = half the
        // diagonal) in that direction is clamped to the rectangle, and its y is flipped. Angle 0
        // gives offset (w, h/2), a left-to-right gradient from (0, h/2); angle 90 gives offset
        // (w/2, 0), so the gradient runs from (w/2, h) up to (w/2, 0).
        val angleRad = angle / 180f * PI
        val x = cos(angleRad)
        val y = sin(angleRad)

        val radius = sqrt((size.width.pow(2) + size.height.pow(2))) / 2f

        val start = center + Offset(x.toFloat() * radius, y.toFloat() * radius)

        val offset = Offset(
            min(
                (start.x.coerceAtLeast(0f)),
                size.width
            ),
            size.height - min(start.y.coerceAtLeast(0f), size.height)
        )
        // The start is the end point mirrored through the centre, so the gradient always passes
        // through the middle of the node.
        drawRect(
            brush = Brush.linearGradient(
                colors,
                start = (Offset(size.width, size.height) - offset),
                end = offset
            ),
            size = size
        )
    }

/**
 * composed gives each use its own remembered MutableInteractionSource. The enabled parameter is
 * passed as the ripple's first (bounded) argument, so the default false draws an unbounded ripple;
 * the click itself stays enabled either way.
 */
fun Modifier.roundRippleClickable(enabled: Boolean = false, onClick: () -> Unit): Modifier =
    composed {
        this.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(enabled),
            onClick = onClick
        )
    }

/**
 * Rounds the dp value to whole pixels with the density from LocalDensity, e.g. 1.5dp at density
 * 2.75 gives 4.125 and then 4.
 */
@Composable
fun Dp.roundToPx(): Int {
    return LocalDensity.current.run {
        this@roundToPx.roundToPx()
    }
}

fun Dp.roundToPx(density: Density): Int {
    return density.run {
        this@roundToPx.roundToPx()
    }
}

/**
 * Lowers the max width to width, negatives become 0, and pulls minWidth down with it so min never
 * exceeds max. Constraints would reject that pair. Example: min 200, max 400, width 150 gives min
 * 150, max 150; height is untouched.
 */
fun Constraints.safeMaxWidth(width: Int): Constraints {
    val max = width.coerceAtLeast(0)
    return this.copy(
        minWidth = minWidth.coerceAtMost(max),
        maxWidth = max
    )
}

/**
 * Raises the min width to width and pushes maxWidth up when needed. Example: min 0, max 100, width
 * 150 gives min 150, max 150.
 */
fun Constraints.safeMinWidth(width: Int): Constraints {
    val min = width.coerceAtLeast(0)
    return this.copy(
        minWidth = min,
        maxWidth = maxWidth.coerceAtLeast(min)
    )
}

/**
 * Fixes the width to exactly width, with negatives clamped to 0, while leaving both height bounds
 * as they were.
 */
fun Constraints.safeMinMaxWidth(width: Int): Constraints {
    return this.copy(
        minWidth = width.coerceAtLeast(0),
        maxWidth = width.coerceAtLeast(0)
    )
}

/**
 * Reads the number as dp and multiplies by scale, e.g. 16.scaledDp(0.5f) is 8.dp; no density is
 * involved.
 */
fun Int.scaledDp(scale: Float = 1f): Dp {
    return this.dp * scale
}

fun Float.scaledDp(scale: Float = 1f): Dp {
    return this.dp * scale
}

fun Double.scaledDp(scale: Float = 1f): Dp {
    return this.toFloat().dp * scale
}

/**
 * Dp.toSp divides by the font scale, so the resulting sp renders at this many dp whatever the
 * user's text size setting. With fontScale 1.3, 13 becomes 10.sp before scale is applied.
 */
fun Int.scaledTextDp(density: Density, scale: Float = 1f): TextUnit {
    val sp = with(density) { this@scaledTextDp.dp.toSp() }
    return sp * scale
}

/**
 * Treats the receiver as pixels: 300f at density 3 becomes 100.dp, and scale 0.5 makes it 50.dp.
 */
fun Float.toDp(density: Density, scale: Float = 1f): Dp {
    return with(density) { this@toDp.toDp() } * scale
}

fun Int.toDp(density: Density, scale: Float = 1f): Dp {
    return with(density) { this@toDp.toDp() } * scale
}

/**
 * Same dp-to-sp conversion as scaledTextDp, for Float and Int values.
 */
fun Float.toTextDp(density: Density, scale: Float = 1f): TextUnit {
    return with(density) { this@toTextDp.dp.toSp() } * scale
}

fun Int.toTextDp(density: Density, scale: Float = 1f): TextUnit {
    return with(density) { this@toTextDp.dp.toSp() } * scale
}

/**
 * The composable overloads from here on only supply LocalDensity.current to the Density-taking
 * versions above.
 */
@Composable
fun Int.scaledTextDp(scale: Float = 1f): TextUnit {
    return this.scaledTextDp(density = LocalDensity.current, scale = scale)
}

@Composable
fun Int.toTextDp(scale: Float = 1f): TextUnit {
    return this.toTextDp(
        density = LocalDensity.current,
        scale = scale
    )
}

@Composable
fun Float.toTextDp(scale: Float = 1f): TextUnit {
    return this.toTextDp(
        density = LocalDensity.current,
        scale = scale
    )
}

@Composable
fun Int.toDp(scale: Float = 1f): Dp {
    return this.toDp(
        density = LocalDensity.current,
        scale = scale
    )
}

@Composable
fun Float.toDp(scale: Float = 1f): Dp {
    return this.toDp(
        density = LocalDensity.current,
        scale = scale
    )
}

@Composable
fun Dp.toPx(): Float {
    return LocalDensity.current.run {
        this@toPx.toPx()
    }
}

fun Dp.toPx(density: Density): Float {
    return density.run {
        this@toPx.toPx()
    }
}

/**
 * Builds a vertical alignment that gets the child height (size) and the available height (space)
 * and returns the child's top offset.
 */
fun textCenterAlignment(
    textLayoutResult: TextLayoutResult?,
    lineCount: Int
): Alignment.Vertical = Alignment.Vertical { size, space ->
    val spaceSize = space - size
    // spaceSize / 2f is rounded to a whole pixel: 61 / 2 = 30.5 rounds to 31.
    val halfSize = (spaceSize / 2f).roundToInt()


    // Without a layout result, or for a single line, the child is simply centred.
    if (textLayoutResult == null || textLayoutResult.lineCount <= 1) {
        halfSize
    } else {
        val textSize = textLayoutResult.size.height
        // lineCount is used here as a zero-based line index into the layout, not as a count.
        val lineTop = textLayoutResult.getLineTop(lineCount)
        val lineBottom = textLayoutResult.getLineBottom(lineCount)
        // Midpoint of the chosen line measured from the top of the text. startCenter is the
        // integer offset that centres the whole text block. Example: space 100, text 40px high in
        // two 20px lines, index 0: startCenter (100-40-40)/2 = 10, line midpoint 10, result 20, so
        // the child's top sits 20px down.
        val textHeight = lineTop + (lineBottom - lineTop) / 2
        val startCenter = (spaceSize - textSize) / 2

        startCenter + textHeight.roundToInt()
    }


}

/**
 * Measures the child at one exact width: max is limited by the parent's maxWidth, then raised to
 * min. So min wins over the parent; with min 100px and max 300px, a parent max of 200 gives 200
 * and a parent max of 50 gives 100. The parent's minWidth is replaced and the height constraints
 * pass through unchanged.
 */
fun Modifier.widthInMax(min: Dp, max: Dp): Modifier {
    return layout { measurable, constraints ->
        val minPx = min.roundToPx()
        val measurableWidth =
            max.roundToPx().coerceAtMost(constraints.maxWidth)
            .coerceAtLeast(minPx)

        val placeable = measurable.measure(
            constraints.copy(
                maxWidth = measurableWidth,
                minWidth = measurableWidth
            )
        )
        layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)
        }
    }
}

fun Modifier.shimmer(
    visible: Boolean = true,
    shape: Shape = RoundedCornerShape(4.dp),
    baseColor: Color = Color(0xFF262D39).copy(alpha = 0.06f),
    highlightColor: Color = Color(0xFF262D39).copy(alpha = 0.10f),
): Modifier {
    // With visible false nothing is added, not even the clip.
    if (!visible) return this

    // The clip trims the screen-wide rectangle drawn below to the node's shape. composed lets each
    // use remember its own infinite transition.
    return clip(shape).composed {
        // The sweep is sized from the screen width in pixels, not from the node's own width.
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp.toPx()

        val infiniteTransition = rememberInfiniteTransition(label = "")
        // x runs 0 to 1 linearly over 1.7 s and jumps back to 0 each cycle.
        val x by infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1700),
                repeatMode = RepeatMode.Restart

            ),
            label = ""
        )

        val width = screenWidth

        // drawContent is never called, so this rectangle replaces the node's own content while the
        // modifier is applied.
        drawWithContent {
            val offset = width * x

            // The gradient spans three screen widths with the highlight at its midpoint, offset -
            // width/2. With a 1000px screen the highlight moves from x=-500 at x=0 to x=500 at
            // x=1.
            val left = offset - width * 2
            val right = offset + width

            val gradient = Brush.linearGradient(
                listOf(
                    baseColor,
                    highlightColor,
                    baseColor
                ),
                start = Offset(left, 0f),
                end = Offset(right, 0f)
            )

            drawRect(
                brush = gradient,
                topLeft = Offset.Zero,
                size = size.copy(width = width)
            )
        }
    }
}

/**
 * Scrolls a single line of text inside the available width, repeating a delay, scroll, delay,
 * reset cycle while the composable stays in composition.
 */
@Composable
fun MarqueeText(
    modifier: Modifier,
    initialOffset: Dp = 0.dp,
    gap: Float = 30f,
    delayMillis: Int = 2000,
    durationMillis: Int = 2000,
    velocity: Int = 60,
    text: String,
    style: TextStyle,
    color: Color = style.color
) {
    BoxWithConstraints(modifier) {
        val textMeasurer = rememberTextMeasurer()
        // Measuring only when text or style changes keeps the layout across recompositions caused
        // by the animation.
        val textLayout = remember(text, style) {
            textMeasurer.measure(
                text,
                style = style
            )
        }

        val textWidth = textLayout.size.width
        // maxWidth.roundToPx() and the toDp calls below use this file's LocalDensity-based
        // helpers.
        val constraintsWidth = maxWidth.roundToPx()
        // The canvas is no wider than the text, so short text gets a canvas of exactly its own
        // width.
        val realConstraintWidth = min(constraintsWidth, textWidth)
        val gapPx = gap.dp.roundToPx()

        val initialOffsetPx = initialOffset.roundToPx()
        // Holds the scroll position as a fraction of the text width; 1 means shifted by one full
        // text width.
        val animatable = remember { Animatable(0f) }

        // The loop restarts whenever any of these measured or configured values change; color and
        // velocity are not keys.
        LaunchedEffect(gapPx, delayMillis, durationMillis, textWidth, realConstraintWidth, initialOffsetPx) {
            while (true) {
                // corner is how far the initial offset reaches beyond the gap, in text widths.
                // outerCorner adds the part of the visible width that the offset does not cover.
                // With the default 0 offset, corner is 0 and the plain cycle below runs.
                val corner = ((initialOffsetPx
                    .coerceAtLeast(gapPx) - gapPx)
                    / textWidth.toFloat())

                val outerCorner = corner +
                        ((realConstraintWidth -
                                initialOffsetPx.coerceAtMost(realConstraintWidth)) / textWidth.toFloat())

                if ((corner % 1f) != 0f) {
                    val fraction = outerCorner % 1

                    // Example: text 400px, visible 400px, gap 30px, offset 530px gives corner 1.25
                    // and outerCorner 1.25, fraction 0.25. Then d = 0.75 × 400 / 400 × (1000/60) ×
                    // 1000 ≈ 12 500 ms.
                    if (fraction != 0f && outerCorner > 1) {
                        animatable.snapTo(0f)
                        val d = ((1f - fraction) * textWidth) / realConstraintWidth *
                                (1000f / velocity) * 1000

                        // A scroll longer than twice durationMillis first waits one delayMillis.
                        if (d > durationMillis * 2) delay(delayMillis.toLong())

                        animatable.animateTo(
                            1f,
                            tween(
                                (d).toInt(),
                                easing = LinearEasing
                            )
                        )

                        delay(delayMillis.toLong())
                        animatable.snapTo(0f)
                    } else {
                        delay(delayMillis.toLong())
                        // Plain cycle: pause, scroll one full text width in durationMillis, pause,
                        // then snap back.
                        animatable.animateTo(
                            1f,
                            tween(durationMillis, easing = LinearEasing)
                        )
                        delay(delayMillis.toLong())
                        animatable.snapTo(0f)
                    }
                } else {
                    delay(delayMillis.toLong())
                    animatable.animateTo(
                        1f,
                        tween(durationMillis, easing = LinearEasing)
                    )
                    delay(delayMillis.toLong())
                    // At 1 the second copy drawn below sits exactly where the first started, so
                    // snapping to 0 shows no jump.
                    animatable.snapTo(0f)
                }
            }
        }

        androidx.compose.foundation.Canvas(
            Modifier
                .width(realConstraintWidth.toDp())
                .height(textLayout.size.height.toDp())
                .clipToBounds()
        ) {
            val animationValue = animatable.value
            // offset is the scroll in pixels; offsetEnd is where the visible window ends inside
            // the text.
            val offset = animationValue * textLayout.size.width
            val offsetEnd = offset + size.width

            // Once the window passes the end of the text, a second copy is drawn right after the
            // first so the wrap is seamless. Example: text 1000px, window 400px, value 0.8: copies
            // at -800 and 200.
            if (offsetEnd >= textLayout.size.width) {
                drawText(
                    textLayoutResult = textLayout,
                    topLeft = Offset(-offset, 0f),
                    color = color
                )

                drawText(
                    textLayoutResult = textLayout,
                    topLeft = Offset(textLayout.size.width - offset, 0f),
                    color = color
                )
            } else {
                drawText(
                    textLayoutResult = textLayout,
                    topLeft = Offset(-offset, 0f),
                    color = color
                )
            }
        }
    }

}

/**
 * Same timing loop and drawing as the String overload, for styled AnnotatedString text.
 */
@Composable
fun MarqueeText(
    modifier: Modifier,
    initialOffset: Dp = 0.dp,
    gap: Float = 30f,
    delayMillis: Int = 2000,
    durationMillis: Int = 2000,
    velocity: Int = 60,
    text: AnnotatedString,
    style: TextStyle,
    color: Color = style.color
) {
    BoxWithConstraints(modifier) {
        val textMeasurer = rememberTextMeasurer()
        val textLayout = remember(text, style) {
            textMeasurer.measure(
                text,
                style = style
            )
        }

        val textWidth = textLayout.size.width
        val constraintsWidth = maxWidth.roundToPx()
        val realConstraintWidth = min(constraintsWidth, textWidth)
        val gapPx = gap.dp.roundToPx()

        val initialOffsetPx = initialOffset.roundToPx()
        val animatable = remember { Animatable(0f) }

        LaunchedEffect(gapPx, delayMillis, durationMillis, textWidth, realConstraintWidth, initialOffsetPx) {
            while (true) {
                val corner = ((initialOffsetPx
                    .coerceAtLeast(gapPx) - gapPx)
                    / textWidth.toFloat())

                val outerCorner = corner +
                        ((realConstraintWidth -
                                initialOffsetPx.coerceAtMost(realConstraintWidth)) / textWidth.toFloat())

                if ((corner % 1f) != 0f) {
                    val fraction = outerCorner % 1

                    if (fraction != 0f && outerCorner > 1) {
                        animatable.snapTo(0f)
                        val d = ((1f - fraction) * textWidth) / realConstraintWidth *
                                (1000f / velocity) * 1000

                        if (d > durationMillis * 2) delay(delayMillis.toLong())

                        animatable.animateTo(
                            1f,
                            tween(
                                (d).toInt(),
                                easing = LinearEasing
                            )
                        )

                        delay(delayMillis.toLong())
                        animatable.snapTo(0f)
                    } else {
                        delay(delayMillis.toLong())
                        animatable.animateTo(
                            1f,
                            tween(durationMillis, easing = LinearEasing)
                        )
                        delay(delayMillis.toLong())
                        animatable.snapTo(0f)
                    }
                } else {
                    delay(delayMillis.toLong())
                    animatable.animateTo(
                        1f,
                        tween(durationMillis, easing = LinearEasing)
                    )
                    delay(delayMillis.toLong())
                    animatable.snapTo(0f)
                }
            }
        }

        Canvas(
            Modifier
                .width(realConstraintWidth.toDp())
                .height(textLayout.size.height.toDp())
                .clipToBounds()
        ) {
            val animationValue = animatable.value
            // Same pixel offset as the String overload, with the multiplication operands swapped.
            val offset = (textLayout.size.width).toFloat() * animationValue
            val offsetEnd = offset + size.width

            // As above, a second copy fills the window once its end passes the text's end.
            if (offsetEnd >= textLayout.size.width) {
                drawText(
                    textLayoutResult = textLayout,
                    topLeft = Offset(-offset, 0f),
                    color = color
                )

                drawText(
                    textLayoutResult = textLayout,
                    topLeft = Offset(textLayout.size.width - offset, 0f),
                    color = color
                )
            } else {
                drawText(
                    textLayoutResult = textLayout,
                    topLeft = Offset(-offset, 0f),
                    color = color
                )
            }
        }
    }
}

/**
 * Requires opt-in because pointerInteropFilter is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.touchFilter(
    disallowInterceptTouchEvent: Boolean,
    handler: ((MotionEvent) -> Boolean)? = null
): Modifier {
    // A new request object is made each time the modifier is built and is handed to
    // pointerInteropFilter.
    val requestDisallowInterceptTouchEvent = RequestDisallowInterceptTouchEvent()
    return pointerInteropFilter(requestDisallowInterceptTouchEvent) {
        // Sent for every MotionEvent, so the parent is told on each event whether it may
        // intercept.
        requestDisallowInterceptTouchEvent(disallowInterceptTouchEvent)
        // Without a handler the event is reported as not consumed.
        handler?.invoke(it) ?: false
    }
}

/**
 * Reads the font size and line height numbers as dp and turns them into sp that ignore the font
 * scale: 16.sp with fontScale 1.5 becomes about 10.67.sp, which renders at 16dp.
 */
@Composable
fun TextStyle.updateSizeToDp(): TextStyle {
    return copy(fontSize = fontSize.value.toTextDp(), lineHeight = lineHeight.value.toTextDp())
}
