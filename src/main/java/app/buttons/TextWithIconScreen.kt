/*
 * Draws one vector icon next to a chosen line of a Text, so a check-style marker stays lined up
 * with that line when the text wraps. The Text's layout callback writes the line's top, bottom and
 * left into remembered float state. A drawBehind modifier reads that state and paints the icon in
 * a start padding kept free for it. Because the state is written during layout and read while
 * drawing, a new layout moves the icon on the next draw. Three previews each show the same short
 * paragraph and the same wrapping paragraph.
 */
package app.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Shows text with an icon placed to the left of line lineIndex. The start padding always reserves
 * room for the icon, even when the icon is drawn beside a lower line.
 */
@Composable
fun TextWithIcon(
    text: String,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textStyle: TextStyle = TextStyle.Default,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    spacing: Dp = 0.dp,
    lineIndex: Int = 0,
    iconTint: Color = Color.Black,
    contentDescription: String? = null
) {
    // The painter's intrinsic size comes from the icon's default width and height, the same values
    // used for iconSize below. So the reserved padding matches the size that is drawn.
    val iconPainter = rememberVectorPainter(icon)

    // The three remembered states keep their values across recompositions. Until a layout with
    // more than lineIndex lines writes them, they stay at 0f, or at the last line that was
    // measured.
    var iconPosition = remember { mutableFloatStateOf(0f) }
    var textBottom = remember { mutableFloatStateOf(0f) }
    var textLeft = remember { mutableFloatStateOf(0f) }

    // These values are in pixels for the current density. Both the padding and the draw offsets
    // depend on them.
    val density = LocalDensity.current

    // Icon size
    val iconSize = with(density) { Size(
        icon.defaultWidth.toPx(),
        icon.defaultHeight.toPx(),
    ) }

    val spacingPx = with(density) { spacing.toPx() }

    // Additional padding for text to accommodate icon
    val paddingBefore = with(density) {
        // Example: a 24dp-wide icon at density 2 is 48px, and 4dp of spacing is 8px. That gives
        // 56px, which converts back to 28dp of padding. The maxOf keeps the padding from going
        // negative when spacing is more negative than the icon is wide.
        maxOf(iconSize.width + spacingPx, 0f).toDp()
    }

    // drawBehind comes after padding, so its drawing area starts inside the padding. A negative dx
    // moves the icon out into the padding. With the numbers above and a line left of 0, dx = 0 -
    // 48 - 8 = -56px, which is exactly the padding width.
    var textModifier = modifier
        .padding(start = paddingBefore)
        .drawBehind {
            // Place the icon left of the chosen line, vertically centered on it
            val dx = textLeft.floatValue - iconSize.width - spacingPx
            // This centres the icon on the line's midpoint. Example: a line top of 10px, a line
            // bottom of 50px and a 48px icon give 10 + 20 - 24 = 6px.
            val dy = iconPosition.floatValue + (textBottom.floatValue - iconPosition.floatValue) / 2 - iconSize.height / 2
            drawContext.transform.translate(dx, dy)
            with (iconPainter) {
                draw(
                    size = intrinsicSize,
                    colorFilter = ColorFilter.tint(iconTint)
                )
            }
            // drawBehind draws the Text's own content after this lambda returns. The translation
            // is undone here so the text is not drawn shifted by (dx, dy).
            drawContext.transform.translate(-dx, -dy)
        }

    // clearAndSetSemantics replaces the Text's semantics, including its text, so accessibility
    // services see only the given description. When the description is null, the text's own
    // semantics are kept.
    if (contentDescription != null) {
        textModifier = textModifier.clearAndSetSemantics {
            this.contentDescription = contentDescription
        }
    }
    Text(
        text = text,
        style = textStyle,
        modifier = textModifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        onTextLayout = {
            result -> if (result.lineCount > lineIndex) {
                iconPosition.floatValue = result.getLineTop(lineIndex)
                textBottom.floatValue = result.getLineBottom(lineIndex)
                textLeft.floatValue = result.getLineLeft(lineIndex)
            }
        }
    )
}

/**
 * The second paragraph wraps onto several lines, and lineIndex defaults to 0. So the red icon
 * should sit beside the first line, not centred on the whole block.
 */
@Preview(showBackground = true)
@Composable
private fun TextWithIconPreview1() {
    Box(
        modifier = Modifier
            .heightIn(min = 48.dp)
            .background(
                Color.White,
                shape = RoundedCornerShape(2.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // spacedBy adds 10dp between each pair of children. With the 10dp Spacer in between,
            // the two paragraphs end up 30dp apart.
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(40.dp)
            ) {
                TextWithIcon(
                    "Lorem ipsum dolor sit amet, consectetuer adipiscing elit, sed do.",
                    Icons.Filled.Check,
                    color = Color.Unspecified,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    spacing = 4.dp,
                    iconTint = Color.Gray
                )
                Spacer(Modifier.height(10.dp))
                TextWithIcon(
                    "Lorem ipsum dolor sit amet, consectetur adipisicing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
                    Icons.Filled.Check,
                    color = Color.Unspecified,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    spacing = 4.dp,
                    iconTint = Color.Red
                )
            }
        }
    }
}

/**
 * Uses the same content and arguments as the first preview.
 */
@Preview(showBackground = true)
@Composable
private fun TextWithIconPreview2() {
    Box(
        modifier = Modifier
            .heightIn(min = 48.dp)
            .background(
                Color.White,
                shape = RoundedCornerShape(2.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(40.dp)
            ) {
                TextWithIcon(
                    "Lorem ipsum dolor sit amet, consectetuer adipiscing elit, sed do.",
                    Icons.Filled.Check,
                    color = Color.Unspecified,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    spacing = 4.dp,
                    iconTint = Color.Gray
                )
                Spacer(Modifier.height(10.dp))
                TextWithIcon(
                    "Lorem ipsum dolor sit amet, consectetur adipisicing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
                    Icons.Filled.Check,
                    color = Color.Unspecified,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    spacing = 4.dp,
                    iconTint = Color.Red
                )
            }
        }
    }
}

/**
 * Also uses the same content and arguments as the first preview.
 */
@Preview(showBackground = true)
@Composable
private fun TextWithIconPreview3() {
    Box(
        modifier = Modifier
            .heightIn(min = 48.dp)
            .background(
                Color.White,
                shape = RoundedCornerShape(2.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(40.dp)
            ) {
                TextWithIcon(
                    "Lorem ipsum dolor sit amet, consectetuer adipiscing elit, sed do.",
                    Icons.Filled.Check,
                    color = Color.Unspecified,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    spacing = 4.dp,
                    iconTint = Color.Gray
                )
                Spacer(Modifier.height(10.dp))
                TextWithIcon(
                    "Lorem ipsum dolor sit amet, consectetur adipisicing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.",
                    Icons.Filled.Check,
                    color = Color.Unspecified,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    spacing = 4.dp,
                    iconTint = Color.Red
                )
            }
        }
    }
}
