/*
 * Draws a horizontal row of rating images and lets the user set a fractional rating by tapping,
 * dragging or using accessibility actions. Two rows are stacked in a Box: unfilled images
 * underneath, and filled images on top that are clipped to a width proportional to the current
 * rating. Touch input turns an x coordinate into a position measured in image widths and mirrors
 * it for right-to-left layouts. calculateRating then rounds that position by RoundMode and
 * stepSize, and the result is raised to minRating before it is stored in ratingValue, which the
 * clip reads on the next draw. Taps report the new value through onRatingChange at once, drags
 * only when the gesture ends, and ratingBarSemantics exposes the bar as a stepped progress
 * control.
 */
package app.ratingbar

import android.view.MotionEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.progressSemantics
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.util.lerp
import kotlin.math.abs
import unnamed.RenbezaTheme
import kotlin.math.max
import kotlin.math.min

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun RenbezaRatingBar(
    modifier: Modifier = Modifier,
    itemSpacing: Dp = 0.dp,
    roundMode: RoundMode = RoundMode.Round,
    rating: Float = 0f,
    minRating: Float = 0f,
    count: Int = 5,
    stepSize: Float = 1f,
    ratingImageConfig: RatingImageConfig = RatingBarDefaults.ratingImageConfig(),
    readOnly: Boolean = false,
    onRatingPosition: (position: Float) -> Unit = {},
    onRatingChange: (Float) -> Unit = {},
) {
    // Last measured size of the Box, written by onSizeChanged; the drag handler uses its width to
    // clamp the pointer's x coordinate.
    var measuredSize: Size by remember { mutableStateOf(Size.Zero) }
    // Internal rating that drives the clip width; it is seeded from rating only when first
    // remembered, and gesture handlers overwrite it.
    var ratingValue: Float by remember { mutableFloatStateOf(rating) }
    val layoutDirection: LayoutDirection = LocalLayoutDirection.current

    val density: Float = LocalDensity.current.density

    // Dp values are converted to pixels by multiplying by density so that they can be compared
    // with pointer coordinates, which arrive in pixels.
    val ratingImageWidth: Float = density * ratingImageConfig.width.value
    val itemSpacingPx: Float = density * itemSpacing.value
    // There are count - 1 gaps between count images, e.g. 4 gaps of 8 dp for the default 5 images.
    val totalSpacing: Float = itemSpacingPx * (count - 1)

    // Maps a position measured in image widths to a rating on the stepSize grid; for example,
    // stepSize 0.5 and position 2.3 give positionRating 4.6.
    val calculateRating: (Float) -> Float = { position ->
        val positionRating = position / stepSize
        when (roundMode) {
            // Truncates to the lower step: 4.6 becomes 4 × 0.5 = 2.0.
            RoundMode.RoundOff -> {
                positionRating.toInt() * stepSize
            }

            // Picks the nearer of the two neighbouring steps: for 2.3, 2.0 is 0.3 away and 2.5 is
            // 0.2 away, so the result is 2.5.
            RoundMode.Round -> {
                val roundedDown = positionRating.toInt() * stepSize
                val roundedUp = (positionRating.toInt() + 1) * stepSize
                // The strict comparison sends an exact midpoint to the upper step.
                if (abs(roundedDown - position) < abs(roundedUp - position)) roundedDown
                else roundedUp
            }

            // Always moves to the next step above, so 2.3 becomes 2.5 and an exact 2.0 becomes
            // 2.5, capped at count; only position 0 stays at 0.
            RoundMode.RoundUp -> {
                if (position == 0f) 0f
                else min((positionRating.toInt() + 1) * stepSize, count.toFloat())
            }
        }
    }

    Box(
        modifier = modifier
            .onSizeChanged { measuredSize = it.toSize() }
            .pointerInput(Unit) {
                // A drag updates ratingValue continuously but reports it through onRatingChange
                // only from onDragEnd.
                detectHorizontalDragGestures(
                    onDragEnd = {
                        onRatingChange(ratingValue)
                    },
                    onHorizontalDrag = { change, _ ->
                        if (!readOnly) {
                            change.consume()
                            // Clamps x to the measured bounds so that dragging past either edge
                            // saturates instead of producing a negative or excess position.
                            val xPosition = change.position.x.coerceIn(0f, measuredSize.width)
                            // Dividing by the image width gives a position in image units, clamped
                            // to the range 0 to count.
                            val position = (xPosition / ratingImageWidth).coerceIn(0f, count.toFloat())
                                .let {
                                    // In right-to-left layouts the scale is reversed, so with
                                    // count 5 a position of 1.2 becomes 3.8.
                                    if (layoutDirection == LayoutDirection.Rtl) count - it else it
                                }
                            onRatingPosition(position)
                            // minRating acts as a floor: with minRating 1, a drag to the far start
                            // still yields 1.
                            ratingValue = max(calculateRating(position), minRating)
                        }
                    },
                )
            }
            .pointerInteropFilter {
                // Returning false when read-only lets the events pass on without changing the
                // rating.
                if (readOnly) return@pointerInteropFilter false

                val xPosition = it.x
                when (it.action) {
                    // A single press sets and reports the rating immediately, unlike a drag, which
                    // reports only at its end.
                    MotionEvent.ACTION_DOWN -> {
                        val position = (xPosition / ratingImageWidth)
                            .coerceIn(0f, count.toFloat())
                            .let { position ->
                                if (layoutDirection == LayoutDirection.Rtl) count - position else position
                            }
                        onRatingPosition(position)
                        ratingValue = max(calculateRating(position), minRating)
                        onRatingChange(ratingValue)
                    }
                }
                // Every event is claimed while the bar is editable, including those whose actions
                // are not handled above.
                true
            }
            .ratingBarSemantics(
                value = rating,
                enabled = !readOnly,
                onValueChange = {
                    onRatingPosition(it)
                    ratingValue = max(it, minRating)
                    onRatingChange(ratingValue)
                },
                valueRange = 0f..count.toFloat(),
                steps = (count / stepSize).toInt() - 1,
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The unfilled images are laid out first, so the filled row drawn after them covers them.
        Row(
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            verticalAlignment = Alignment.Top,
        ) {
            repeat(count) {
                Image(
                    painter = painterResource(id = ratingImageConfig.offResource),
                    contentDescription = null,
                    modifier = Modifier
                        .width(ratingImageConfig.width)
                        .height(ratingImageConfig.height)
                )
            }
        }

        Row(
            // Clips the filled images to the part covered by the current rating
            modifier = Modifier.drawWithContent {
                // Filled width = rating × image width plus one gap per completed image: with 48 px
                // images, 8 px spacing and rating 2.5, 240 × 0.5 + 8 × 2 = 136 px, covering two
                // images, two gaps and half of the third.
                val scaleWidth = (size.width - totalSpacing) * (ratingValue / count) + itemSpacing.toPx() * ratingValue.toInt()
                // The canvas state is saved so that the clip applies only to this row's content
                // and is undone by restore.
                drawContext.canvas.save()
                val size = drawContext.size
                // In right-to-left layouts the filled region is anchored to the right edge, so the
                // clip starts at width minus the filled width.
                if (this.layoutDirection == LayoutDirection.Rtl) {
                    drawContext.transform.clipRect(size.width - scaleWidth, 0f, size.width, size.height, ClipOp.Intersect)
                    drawContent()
                    drawContext.canvas.restore()
                } else {
                    drawContext.transform.clipRect(0f, 0f, scaleWidth, size.height, ClipOp.Intersect)
                    drawContent()
                    drawContext.canvas.restore()
                }
                // Writes back the size that was read before clipping.
                drawContext.size = size
            },
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            verticalAlignment = Alignment.Top,
        ) {
            repeat(count) {
                Image(
                    painter = painterResource(id = ratingImageConfig.onResource),
                    contentDescription = null,
                    modifier = Modifier
                        .width(ratingImageConfig.width)
                        .height(ratingImageConfig.height)
                )
            }
        }
    }
}

/**
 * Exposes the rating as a progress value with a range and step count, and accepts accessibility
 * requests to set a new value.
 */
private fun Modifier.ratingBarSemantics(
    value: Float,
    enabled: Boolean,
    onValueChange: (Float) -> Unit,
    steps: Int,
    valueRange: ClosedFloatingPointRange<Float>,
): Modifier {
    // Compared against the snapped target below, so a request that lands on the current value is
    // rejected.
    val coercedValue = value.coerceIn(valueRange.start, valueRange.endInclusive)
    return semantics {
        if (!enabled) disabled()
        // The description is built by concatenating the raw value parameter into a fixed string.
        stateDescription = "\ubcc4\uc810 \ucd1d 5\uc810 \uc911 " + value + "\uc810"
        setProgress { targetValue ->
            if (!enabled) return@setProgress false
            var newValue = targetValue.coerceIn(valueRange.start, valueRange.endInclusive)
            if (steps > 0) {
                // Snaps to the nearest step of the range
                var distance = newValue
                var nearest = newValue
                // Tests steps + 2 evenly spaced points from range start to end; for count 5 with
                // stepSize 0.5 there are 9 steps, giving the 11 points 0, 0.5, …, 5.
                for (stepIndex in 0..steps + 1) {
                    val stepValue = lerp(valueRange.start, valueRange.endInclusive, stepIndex.toFloat() / (steps + 1))
                    // Because the comparison is less-than-or-equal, a tie between two points goes
                    // to the later, higher one.
                    if (abs(stepValue - newValue) <= distance) {
                        distance = abs(stepValue - newValue)
                        nearest = stepValue
                    }
                }
                newValue = nearest
            }
            // Returning true signals that the request was applied; false is returned when the
            // snapped value equals the current one.
            if (newValue != coercedValue) {
                onValueChange(newValue)
                true
            } else {
                false
            }
        }
    }.progressSemantics(value, valueRange, steps)
}

/**
 * Shows two read-only indicators and two editable bars; each editable bar stores the reported
 * rating in remembered state that is passed back as rating, and the last one adds spacing and a
 * minimum of 1.
 */
@Composable
@Preview
private fun Preview() {
    var changeableRating by remember { mutableFloatStateOf(1f) }
    var indicatorRating by remember { mutableFloatStateOf(2f) }

    RenbezaTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(text = "indicator")
            RenbezaRatingBar(
                rating = 3f,
                readOnly = true,
                ratingImageConfig = RatingBarDefaults.ratingImageConfig(
                    width = 48.dp,
                    height = 48.dp,
                )
            )
            RenbezaRatingBar(
                rating = 2f,
                count = 4,
                readOnly = true,
                ratingImageConfig = RatingBarDefaults.ratingImageConfig(
                    width = 48.dp,
                    height = 48.dp,
                )
            )

            Text(text = "changeable")
            RenbezaRatingBar(
                rating = changeableRating,
                stepSize = 0.5f,
                readOnly = false,
                ratingImageConfig = RatingBarDefaults.ratingImageConfig(
                    width = 48.dp,
                    height = 48.dp,
                ),
                onRatingChange = {
                    changeableRating = it
                }
            )
            RenbezaRatingBar(
                rating = indicatorRating,
                itemSpacing = 8.dp,
                stepSize = 0.5f,
                minRating = 1f,
                readOnly = false,
                ratingImageConfig = RatingBarDefaults.ratingImageConfig(
                    width = 48.dp,
                    height = 48.dp,
                ),
                onRatingChange = {
                    indicatorRating = it
                }
            )
        }
    }
}
