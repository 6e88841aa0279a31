package compose.widget.text

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp

/**
 * Candidate font sizes (px, ascending) for the auto-size texts: from the minimum (1px when
 * unspecified) up to the maximum in steps of the granularity; the maximum is always a candidate.
 * Without a maximum the box height is used.
 */
@Composable
internal fun rememberCandidateFontSizesIntProgress(
    density: Density,
    size: DpSize,
    minTextSize: TextUnit = TextUnit.Unspecified,
    stepGranularityTextSize: TextUnit = TextUnit.Unspecified,
    maxTextSize: TextUnit = TextUnit.Unspecified,
): List<Int> = remember(density, size, minTextSize, stepGranularityTextSize, maxTextSize) {
    with(density) {
        val min = if (minTextSize.isSpecified) minTextSize.roundToPx().coerceAtLeast(1) else 1
        val max = when {
            maxTextSize.isSpecified -> maxTextSize.roundToPx()
            size.height.value.isFinite() -> size.height.roundToPx()
            else -> min
        }.coerceAtLeast(min)
        val step = if (stepGranularityTextSize.isSpecified) stepGranularityTextSize.roundToPx().coerceAtLeast(1) else 1
        ((min..max step step).toList() + max).distinct()
    }
}

/**
 * The largest candidate that does not need to shrink (binary search over the ascending
 * candidates), or 0.sp when none fits.
 */
internal fun List<Int>.findElectedValue(
    numberConverter: (Int) -> TextUnit,
    shrinkCheck: (TextUnit) -> Boolean,
): TextUnit {
    var low = 0
    var high = size - 1
    var elected: TextUnit = 0.sp
    while (low <= high) {
        val mid = (low + high) ushr 1
        val candidate = numberConverter(this[mid])
        if (shrinkCheck(candidate)) {
            high = mid - 1
        } else {
            elected = candidate
            low = mid + 1
        }
    }
    return elected
}

/**
 * True when the text laid out with the style overflows the box (width, height or line count).
 */
internal fun shouldShrink(
    constraints: BoxWithConstraintsScope,
    text: AnnotatedString,
    textStyle: TextStyle,
    minLines: Int,
    maxLines: Int,
    softWrap: Boolean,
    layoutDirection: LayoutDirection,
    density: Density,
    fontFamilyResolver: FontFamily.Resolver,
): Boolean {
    val box = constraints.constraints
    val result = TextMeasurer(fontFamilyResolver, density, layoutDirection, 0).measure(
        text = text,
        style = textStyle,
        overflow = TextOverflow.Clip,
        softWrap = softWrap,
        maxLines = maxLines.coerceAtLeast(minLines),
        constraints = Constraints(maxWidth = box.maxWidth, maxHeight = box.maxHeight),
        layoutDirection = layoutDirection,
        density = density,
        fontFamilyResolver = fontFamilyResolver,
    )
    return result.hasVisualOverflow
}
