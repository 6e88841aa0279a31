/*
 * Draws three small Compose pieces: a rounded scroll hint with an icon and bold text, a compact
 * badge showing a rate beside a looping Lottie animation, and a full-width clickable card showing
 * the same kind of rate with a looping arrow animation. Both rate views pass the Double through
 * the private formatPercentage extension and insert the result into a string resource under the
 * "rate" key before styling it. Each public piece applies the caller's modifier to its outermost
 * container. Each preview wraps its piece in RenbezaTheme.
 */
package paymentdialog.composable

import android.icu.text.DecimalFormat
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.compose2.stringResourceFormat
import app.compose2.throttledClickable
import app.res.ids.ColorIds
import app.resources8.DrawableResources
import app.resources8.StringIds
import app.ui.image.RenbezaImage
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import compose.widget.text.RenbezaAutoSizeText
import unnamed.RenbezaTheme
import compose.widget.text.RenbezaText
import androidx.compose.ui.res.stringResource

/**
 * Background is applied before padding in the modifier chain, so the padding falls inside the 20dp
 * rounded colored shape rather than around it.
 */
@Composable
fun ScrollableGuide(
    modifier: Modifier = Modifier
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .background(
                color = RenbezaTheme.colors.message,
                shape = RoundedCornerShape(20.dp)
            )
            .padding(start = 12.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)
    ) {
        RenbezaImage(DrawableResources.ic_16_arrow_scroll_white, null)
        Spacer(modifier = Modifier.width(4.dp))
        RenbezaText(
            text = stringResource(id = StringIds.payment_setup_dialog_scrollable_guide).toStyledText(
                StyleDecorator.Bold
            ),
            color = RenbezaTheme.colors.white1,
            fontSize = 14.dp.fixedFontSize(),
            style = RenbezaTheme.typography.body2
        )
    }
}

@Preview
@Composable
private fun ScrollableGuidePreview() {
    RenbezaTheme {
        ScrollableGuide()
    }
}

/**
 * The row is fixed at 20dp high, matching the 20dp animation, and has padding only at the end so
 * the animation sits flush against the start edge of the background shape.
 */
@Composable
fun TPointEarnPercentageBadge(
    rate: Double,
    modifier: Modifier = Modifier,
) {

    // The composition loads asynchronously and its value is null until loading finishes, so the
    // badge shows only the text and spacer at first.
    val pointAnimationSource =
        rememberLottieComposition(spec = LottieCompositionSpec.RawRes(ColorIds.point))

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
            .background(
                color = RenbezaTheme.colors.primary6_1,
                shape = RenbezaTheme.shapes.shape12
            )
            .height(20.dp)
            .padding(end = 8.dp)
    ) {
        // IterateForever keeps the animation looping for as long as the badge stays in
        // composition.
        LottieAnimation(
            composition = pointAnimationSource.value,
            modifier = Modifier.size(20.dp),
            iterations = LottieConstants.IterateForever
        )
        Spacer(modifier = Modifier.width(2.dp))
        // The formatted rate fills the placeholder keyed "rate", so a rate of 2.3 is inserted as
        // "2.3" before the whole string is bolded.
        RenbezaText(
            text = stringResourceFormat(
                StringIds.payment_setup_dialog_point_badge_content,
                arrayOf("rate" to rate.formatPercentage())
            ).toStyledText(StyleDecorator.Bold),
            color = RenbezaTheme.colors.primary1,
            fontSize = 10.dp.fixedFontSize(),
            style = RenbezaTheme.typography.caption2
        )
    }
}

@Preview
@Composable
private fun TPointEarnPercentageBadgePreview() {
    RenbezaTheme {
        TPointEarnPercentageBadge(
            rate = 2.3,
            modifier = Modifier
        )
    }
}

/**
 * The card fills the available width, and the whole card is the click target, passed through
 * throttledClickable with no indication.
 */
@Composable
fun TPointGuideView(
    rate: Double,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {

    val arrowAnimationSource =
        rememberLottieComposition(spec = LottieCompositionSpec.RawRes(ColorIds.arrowblue))
    // Remembered so the same interaction source survives recomposition instead of being recreated
    // each time.
    val interactionSource = remember { MutableInteractionSource() }

    Card(
        backgroundColor = RenbezaTheme.colors.primary6,
        elevation = 2.dp,
        shape = RoundedCornerShape(20.dp),
        border = BorderStroke(1.dp, color = RenbezaTheme.colors.primary6_1),
        modifier = modifier
            .fillMaxWidth()
            .throttledClickable(interactionSource = interactionSource, indication = null, onClick = onClick)
    ) {
        // The box aligns content to TopStart by default, but the row below overrides that with an
        // explicit Center alignment.
        Box(
            modifier = Modifier
                .padding(vertical = 10.dp, horizontal = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.align(Alignment.Center)
            ) {
                RenbezaImage(
                    DrawableResources.ic_24_tpoint_small_on,
                    null,
                    modifier = Modifier.size(20.dp)
                )
                Spacer(
                    modifier = Modifier.width(2.dp)
                )
                // Auto-size text is limited to one line, and the formatted string gets both
                // highlight and bold styling from its markup.
                RenbezaAutoSizeText(
                    text = stringResourceFormat(
                        StringIds.payment_setup_dialog_floating_view_point_guide,
                        arrayOf("rate" to rate.formatPercentage()),
                    ).toStyledText(StyleDecorator.ColorHighlight, StyleDecorator.Bold),
                    color = RenbezaTheme.colors.neutral2,
                    maxLines = 1,
                    style = RenbezaTheme.typography.body2
                )
                Spacer(
                    modifier = Modifier.width(4.dp)
                )
                // The arrow uses a non-square 12 by 16 dp size and loops forever, like the badge
                // animation.
                LottieAnimation(
                    composition = arrowAnimationSource.value,
                    modifier = Modifier.size(width = 12.dp, height = 16.dp),
                    iterations = LottieConstants.IterateForever
                )
            }
        }
    }
}

/**
 * The value is printed as given, not multiplied by 100, with at most one fractional digit and no
 * trailing zero: 2.0 becomes "2", 12.34 becomes "12.3", and 2.25 becomes "2.2" under
 * DecimalFormat's default half-even rounding. Integer digits are never cut, so 123.4 stays
 * "123.4". Separators follow the default locale, so some locales show a comma.
 */
private fun Double.formatPercentage(): String {
    val decimalFormat = DecimalFormat("##.#")
    return decimalFormat.format(this)
}

/**
 * The preview passes an empty click handler and a rate of 2.2, which shows as "2.2".
 */
@Preview
@Composable
private fun TPointGuideViewPreview() {
    RenbezaTheme {
        TPointGuideView(
            rate = 2.2,
            onClick = {}
        )
    }
}
