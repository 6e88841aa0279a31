/*
 * Draws a three-point order progress track from an OrderStepProgressVo: a linear bar, markers at
 * the start, middle and end, and a label under each marker. The fraction progressPercent drives
 * the bar directly. Its 0..100 form, progressRate, decides for each marker whether it shows
 * disabled, enabled or animated, and for each label whether it is highlighted. The middle point
 * covers the first half of the scale and the end point covers the second half.
 */
package orderdetail.map.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import image.DecacornImage
import com.kakao.taxi.R
import unnamed.RenbezaTheme
import app.order.vo.OrderStepProgressVo

@Composable
fun StepProgressSection(
    orderStepProgressVo: OrderStepProgressVo,
    modifier: Modifier = Modifier,
) {
    // Progress as a 0..100 value, recomputed when the fraction changes
    val progressRate by remember(orderStepProgressVo.progressPercent) {
        derivedStateOf { orderStepProgressVo.progressPercent * 100f }
    }

    Column(
        modifier = modifier.padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Box takes its width from the fill-width bar, and its 24dp height matches the marker
        // size, so the bar and all markers share one vertical center.
        Box(
            modifier = Modifier.height(24.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The 12dp inset equals half of a 24dp marker, so the track runs from the center of
            // the start marker to the center of the end marker; clearing semantics hides the bar
            // from accessibility services.
            LinearProgressIndicator(
                progress = orderStepProgressVo.progressPercent,
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .fillMaxWidth()
                    .height(6.dp)
                    .align(Alignment.Center)
                    .padding(horizontal = 0.dp)
                    .clearAndSetSemantics {},
                color = RenbezaTheme.colors.primary1,
                trackColor = RenbezaTheme.colors.bg2,
            )

            // Start marker: its 1..<0 range is empty, so it never animates; it shows disabled at 0
            // and enabled above 0.
            IndicatorBall(
                start = 0,
                end = 0,
                progressRate = progressRate,
                modifier = Modifier.align(Alignment.CenterStart)
            )
            // Middle marker animates while progressRate truncates into 1..49, for example fraction
            // 0.3 gives 30; from 50 on it shows enabled.
            IndicatorBall(
                start = 0,
                end = 50,
                progressRate = progressRate,
                modifier = Modifier.align(Alignment.Center)
            )
            // End marker stays disabled up to exactly 50, animates for 51..99 and shows enabled at
            // 100; a rate of 50.5 truncates to 50, misses the range and shows enabled.
            IndicatorBall(
                start = 50,
                end = 100,
                progressRate = progressRate,
                modifier = Modifier.align(Alignment.CenterEnd)
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier.padding(horizontal = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // IntRange.EMPTY contains nothing, so the creation label keeps the neutral caption
            // style at every progress.
            IndicatorText(
                range = IntRange.EMPTY,
                progress = progressRate,
                text = orderStepProgressVo.createdAtText
            )
            // Equal-weight spacers put the pickup label in the middle and push the drop label to
            // the right end.
            Spacer(modifier = Modifier.weight(1f))
            // The ranges 1..50 and 50..100 share 50, so at exactly half both the pickup and drop
            // labels are highlighted.
            IndicatorText(
                range = 1..50,
                progress = progressRate,
                text = orderStepProgressVo.pickupAtText
            )
            Spacer(modifier = Modifier.weight(1f))
            IndicatorText(
                range = 50..100,
                progress = progressRate,
                text = orderStepProgressVo.dropAtText
            )
        }
    }
}

/**
 * Picks one of three looks from progressRate: the looping animation while the truncated rate lies
 * strictly between start and end, the disabled point while the rate is at or below start, and the
 * enabled point otherwise.
 */
@Composable
private fun IndicatorBall(
    end: Int,
    start: Int,
    progressRate: Float,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.size(24.dp),
        contentAlignment = Alignment.Center
    ) {
        // toInt truncates, so a rate of 0.5 becomes 0 and falls through to the later checks, which
        // compare the untruncated value.
        if (progressRate.toInt() in (start + 1)..<end) {

            // value stays null until the raw resource has loaded, so the animation appears only
            // after loading and then repeats indefinitely.
            val compositionRes = rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.order_step_indicator)
            )

            LottieAnimation(
                composition = compositionRes.value,
                iterations = LottieConstants.IterateForever,
                contentScale = ContentScale.FillHeight,
            )
        } else if (progressRate <= start) {
            DecacornImage(
                imageRes = R.drawable.ic_12_progress_point_disabled,
                contentDescription = null,
            )
        } else {
            DecacornImage(
                imageRes = R.drawable.ic_12_progress_point_enabled,
                contentDescription = null,
            )
        }
    }
}

/**
 * A label uses the primary color and bold body style only when the truncated progress lies in its
 * range; otherwise it uses the neutral caption style.
 */
@Composable
private fun IndicatorText(
    range: IntRange,
    progress: Float,
    text: String,
) {
    val enabled = progress.toInt() in range
    Text(
        text = text,
        color = if (enabled) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral3,
        style = if (enabled) RenbezaTheme.typography.body2B else RenbezaTheme.typography.caption1,
    )
}

@Preview
@Composable
private fun Preview() {
    RenbezaTheme {}
}
