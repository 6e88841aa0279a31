/*
 * Fits a text into the space of its container by trying candidate font sizes and drawing it with
 * the chosen one. The String overload wraps its text and hands off to the AnnotatedString
 * overload, which does all the work. That overload merges the styling arguments into one style and
 * builds candidate sizes from the box bounds and the size limits. findElectedValue then tests the
 * candidates with a local shouldShrink check. The same style, with the chosen size and a scaled
 * line height, is then given to Text.
 */
package compose.widget.text

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.takeOrElse
import util.wrapper.ImmutableWrapper
import unnamed.RenbezaTheme
import timber.log.Timber


/**
 * Wraps the text in an AnnotatedString and forwards every argument by name. suggestedFontSizes is
 * not among them, so the other overload's empty-map default is used.
 */
@Composable
fun RenbezaAutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    contentAlignment: Alignment = Alignment.TopStart,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    minTextSize: TextUnit = TextUnit.Unspecified,
    stepGranularityTextSize: TextUnit = style.fontSize,
    lineHeightScale: Float = style.lineHeight.value / style.fontSize.value,
) {
    RenbezaAutoSizeText(
        AnnotatedString(text),
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        contentAlignment = contentAlignment,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = style,
        minTextSize = minTextSize,
        stepGranularityTextSize = stepGranularityTextSize,
        lineHeightScale = lineHeightScale,
    )
}

/**
 * Runs the sizing pass, then draws the text once with the size that pass chose.
 */
@Composable
fun RenbezaAutoSizeText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    contentAlignment: Alignment = Alignment.TopStart,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    suggestedFontSizes: ImmutableWrapper<Map<String, InlineTextContent>> = ImmutableWrapper(emptyMap<String, InlineTextContent>()),
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    minTextSize: TextUnit = TextUnit.Unspecified,
    stepGranularityTextSize: TextUnit = style.fontSize,
    lineHeightScale: Float = style.lineHeight.value / style.fontSize.value,
) {
    // BoxWithConstraints supplies maxWidth and maxHeight for the candidate sizes. It also becomes
    // the constraints receiver handed to the top-level shouldShrink.
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = contentAlignment,
    ) {
        val localStyle = LocalTextStyle.current
        val textColor = color.takeOrElse { style.color }
        // Precedence is explicit arguments first, then style, then LocalTextStyle. Because style
        // defaults to LocalTextStyle.current, the default call merges the ambient style onto
        // itself.
        val mergedStyle = localStyle.plus(
            style.copy(
                color = textColor,
                fontWeight = fontWeight ?: style.fontWeight,
                fontStyle = fontStyle ?: style.fontStyle,
                fontFamily = fontFamily ?: style.fontFamily,
                letterSpacing = if (letterSpacing.isUnspecified) style.letterSpacing else letterSpacing,
                textDecoration = textDecoration ?: style.textDecoration,
                textAlign = when (contentAlignment) {
                    // Only these nine predefined alignments map to a TextAlign. Any other
                    // Alignment instance, such as a custom bias, falls to Unspecified.
                    Alignment.CenterStart -> TextAlign.Start
                    Alignment.BottomStart -> TextAlign.Start
                    Alignment.TopStart -> TextAlign.Start
                    Alignment.CenterEnd -> TextAlign.End
                    Alignment.BottomEnd -> TextAlign.End
                    Alignment.TopEnd -> TextAlign.End
                    Alignment.TopCenter -> TextAlign.Center
                    Alignment.BottomCenter -> TextAlign.Center
                    Alignment.Center -> TextAlign.Center
                    else -> TextAlign.Unspecified
                },
            )
        )
        // These three locals are passed to shouldShrink so that measuring uses the same density,
        // direction and fonts as the final Text.
        val density = LocalDensity.current
        val layoutDirection = LocalLayoutDirection.current
        val fontFamilyResolver = LocalFontFamilyResolver.current

        // Keeps the line height at least equal to the font size. A non-finite ratio, for example
        // from an unspecified line height dividing to NaN, becomes 1. A 24sp line height on a 16sp
        // font gives 1.5, so a 20sp candidate gets a 30sp line height. A 12sp line height on a
        // 16sp font gives 0.75, which is raised to 1.
        val actualLineHeightScale = when {
            !lineHeightScale.isFinite() -> 1f
            lineHeightScale < 1 -> 1f
            else -> lineHeightScale
        }
        // The candidates are integers built from the box size, minTextSize, the step and an upper
        // size. The upper size is the fontSize argument or, if unspecified, the merged style's
        // size.
        val fontSizes = rememberCandidateFontSizesIntProgress(
            density,
            DpSize(maxWidth, maxHeight),
            minTextSize,
            stepGranularityTextSize,
            fontSize.takeOrElse { mergedStyle.fontSize }
        )
        // Density's Int.toSp treats the integer as pixels. Keying remember on density rebuilds the
        // converter when density changes.
        val sizeToSp = remember(density) {
            { size: Int -> with(density) { size.toSp() } }
        }

        // The candidate style must match the one built for Text below, including the line-height
        // scale. If the two differ, the size that passes this check may not fit when drawn.
        fun shouldShrink(candidateSize: TextUnit): Boolean {

            return shouldShrink(
                constraints = this,
                text = text,
                textStyle = mergedStyle.copy(
                    fontSize = candidateSize,
                    lineHeight = candidateSize * actualLineHeightScale
                ),
                minLines = minLines,
                maxLines = maxLines,
                softWrap = softWrap,
                layoutDirection = layoutDirection,
                density = density,
                fontFamilyResolver = fontFamilyResolver
            )
        }

        // findElectedValue receives the pixel-to-sp converter and the shrink check, and it returns
        // the size to draw with.
        val actualFontSize = fontSizes.findElectedValue(sizeToSp, ::shouldShrink)
        // A result of 0.sp only triggers a log warning. Text is still composed, at size zero.
        if (actualFontSize == 0.sp) {
            Timber.w(
                "RenbezaAutoSizeText warning\n" +
                "  The text cannot be displayed. Please consider the following options:\n" +
                "  1. Providing 'suggestedFontSizes' with smaller values that can be utilized.\n" +
                "  2. Decreasing the 'stepGranularityTextSize' value.\n" +
                "  3. Adjusting the 'minTextSize' parameter to a suitable value and ensuring the overflow parameter is set to \"TextOverflow.Ellipsis\"."
            )
        }

        // suggestedFontSizes is passed as inlineContent. onTextLayout reports the final layout
        // only, not the trial layouts made by the sizing pass.
        Text(
            text = text,
            overflow = overflow,
            softWrap = softWrap,
            maxLines = maxLines,
            minLines = minLines,
            inlineContent = suggestedFontSizes.value,
            onTextLayout = onTextLayout,
            style = mergedStyle.copy(
                fontSize = actualFontSize,
                lineHeight = actualFontSize * actualLineHeightScale
            )
        )
    }
}

/**
 * Preview with an unbounded maxLines, so the text may wrap onto as many lines as it needs.
 */
@Preview
@Composable
private fun PreviewAutoSizeTextWithMaxLinesSetToIntMaxValue() {
    RenbezaTheme {
        RenbezaAutoSizeText(
            text = "Auto size text",
            maxLines = Int.MAX_VALUE,
        )
    }
}

/**
 * Preview with a 14sp lower limit on the candidate sizes.
 */
@Preview
@Composable
private fun PreviewAutoSizeTextWithMinSizeSetTo14() {
    RenbezaTheme {
        RenbezaAutoSizeText(
            text = "Auto size text",
            minTextSize = 14.sp,
        )
    }
}
