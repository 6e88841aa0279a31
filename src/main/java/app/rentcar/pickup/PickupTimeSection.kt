/*
 * Renders a rounded pickup-time card with a small ring progress indicator beside a title and an
 * optional message below it. The two public composables each pick a colour set and an arc
 * direction, then hand everything to one private layout that draws the card. The progress value is
 * read as a fraction of a full turn.
 */
package app.rentcar.pickup

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

/**
 * 픽업 시간이 초과되었을 때 표시되는 섹션입니다
 */
@Composable
fun PickupTimeOverSection(
    title: CharSequence,
    message: CharSequence,
    progress: Float,
    modifier: Modifier = Modifier,
) {
    // The over-time variant draws its arc from the top going clockwise, on a white4 track over a
    // primary3 background. Its message is non-null, so the message line is always shown.
    PickupTimeSectionContent(
        title = title,
        message = message,
        isRemain = false,
        progress = progress,
        progressColor = RenbezaTheme.colors.primary4,
        trackColor = RenbezaTheme.colors.white4,
        backgroundColor = RenbezaTheme.colors.primary3,
        modifier = modifier,
    )
}

/**
 * 픽업 시간 남아있을 때 표시되는 섹션입니다.
 */
@Composable
fun PickupTimeRemainSection(
    title: CharSequence,
    message: CharSequence?,
    progress: Float,
    modifier: Modifier = Modifier,
) {
    // The remaining-time variant accepts a null message, which hides the message line and its
    // spacer. With isRemain true, the arc ends at the top instead of starting there.
    PickupTimeSectionContent(
        title = title,
        message = message,
        isRemain = true,
        progress = progress,
        progressColor = RenbezaTheme.colors.primary2,
        trackColor = RenbezaTheme.colors.neutral3,
        backgroundColor = RenbezaTheme.colors.primary1,
        modifier = modifier,
    )
}

@Composable
private fun PickupTimeSectionContent(
    title: CharSequence,
    message: CharSequence?,
    isRemain: Boolean,
    progress: Float,
    progressColor: Color,
    trackColor: Color,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
) {
    // Clipping comes before background, so the background fill takes the rounded shape8 outline.
    // The 16dp padding is applied after fillMaxWidth, so it insets the content inside the
    // full-width card.
    Column(
        modifier = modifier
            .clip(RenbezaTheme.shapes.shape8)
            .background(color = backgroundColor)
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // The 22dp canvas minus 5dp padding on each side leaves a 12dp drawing area, which
            // matches the 12dp arc size. The 2dp stroke is centred on the arc outline, so half of
            // it spills into the padding.
            Canvas(
                Modifier
                    .size(22.dp)
                    .padding(5.dp),
            ) {
                // Angles run clockwise from three o'clock, so 270 is twelve o'clock. With progress
                // 0.25 the sweep is 90: the remaining variant starts at 180 and ends at the top,
                // while the over variant runs from the top to 360.
                val arc = 12.dp
                val stroke = 2.dp
                // Full ring as the track
                drawArc(
                    color = trackColor,
                    startAngle = 270f,
                    sweepAngle = 360f,
                    useCenter = false,
                    size = Size(arc.toPx(), arc.toPx()),
                    style = Stroke(stroke.toPx(), cap = StrokeCap.Round),
                )
                // Progress arc; the remaining variant ends at the top instead of starting there
                drawArc(
                    color = progressColor,
                    startAngle = if (isRemain) 270f - 360f * progress else 270f,
                    sweepAngle = 360f * progress,
                    useCenter = false,
                    size = Size(arc.toPx(), arc.toPx()),
                    style = Stroke(stroke.toPx(), cap = StrokeCap.Round),
                )
            }
            Spacer(modifier = Modifier.width(4.dp))
            // An AnnotatedString title is passed through with its styling intact. Any other
            // CharSequence is converted to plain text, so its spans are dropped.
            RenbezaText(
                text = title as? AnnotatedString ?: AnnotatedString(title.toString()),
                color = RenbezaTheme.colors.primary2,
                style = RenbezaTheme.typography.body1B,
            )
        }
        if (message != null) {
            Spacer(modifier = Modifier.height(4.dp))
            // The 0.72 alpha dims the message relative to the title.
            RenbezaText(
                text = message as? AnnotatedString ?: AnnotatedString(message.toString()),
                modifier = Modifier.fillMaxWidth().alpha(0.72f),
                color = RenbezaTheme.colors.white2,
                style = RenbezaTheme.typography.body2,
            )
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF1C1C1E.toLong())
@Composable
private fun PreUseRemainSectionPreview() {
    RenbezaTheme {
    }
}
