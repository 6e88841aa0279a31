/*
 * Lays its children out as a wrapping row, and shows that layout in a set of previews. FlowRow
 * builds a remembered FlowRowMeasurePolicy from its spacing, alignment and reverse arguments. It
 * hands that policy to Compose's Layout along with the content and modifier, so the policy does
 * all measuring and placing. Each preview wraps a FlowRow in TDesignTheme with six Block children
 * of growing size. Each one changes a different group of settings so their effects can be
 * compared.
 */
package app.buttons

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import app.design.typography.TDesignTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The defaults give zero spacing, START and TOP alignment and no reversal, and any of them can be
 * overridden per call.
 */
@Composable
fun FlowRow(
    modifier: Modifier = Modifier,
    horizontalSpacing: Dp = 0.dp,
    verticalSpacing: Dp = 0.dp,
    horizontalAlignment: HorizontalAlignment = HorizontalAlignment.START,
    verticalAlignment: VerticalAlignment = VerticalAlignment.TOP,
    reverse: Boolean = false,
    content: @Composable () -> Unit
) {
    // The measure policy is rebuilt only when one of the layout settings changes.
    val measurePolicy =
        remember(horizontalSpacing, verticalSpacing, horizontalAlignment, verticalAlignment, reverse) {
            // The five arguments are passed by position, so their order must match the
            // FlowRowMeasurePolicy constructor. Swapping the two Dp spacings here would still
            // compile.
            FlowRowMeasurePolicy(
                horizontalSpacing, verticalSpacing, horizontalAlignment, verticalAlignment, reverse
            )
        }
    // Layout measures and places the children emitted by content using measurePolicy. The modifier
    // applies to the FlowRow as a whole, not to each child.
    Layout(content = content, modifier, measurePolicy)
}


@Composable
fun PreviewFlowRow() {
    TDesignTheme {
        // Six colours give six blocks, and the list index also sets each block's size.
        val colors= listOf(
            Color.Red,
            Color.Green,
            Color.Blue,
            Color.Yellow,
            Color.Cyan,
            Color.Magenta
        )

        // This is the baseline case: START alignment with 8.dp between items and between lines,
        // and the other settings left at their defaults.
        FlowRow(
            horizontalAlignment = HorizontalAlignment.START,
            horizontalSpacing = 8.dp,
            verticalSpacing = 8.dp
        ) {
            // Sizes step by 10.dp with the index, so i = 0 gives 60.dp and i = 5 gives 110.dp,
            // each with 8.dp of padding around the block.
            for (i in colors.indices) {
                Block(
                    color = colors[i],
                    modifier = Modifier.padding(8.dp),
                    size = 60.dp + 10.dp * i
                )
            }
        }
    }
}


@Composable
fun PreviewFlowRow2() {
    TDesignTheme {
        val colors= listOf(
            Color.Red,
            Color.Green,
            Color.Blue,
            Color.Yellow,
            Color.Cyan,
            Color.Magenta
        )
        // This uses the same blocks as the first preview, aligned to END and BOTTOM instead.
        FlowRow(
            horizontalAlignment = HorizontalAlignment.END,
            verticalAlignment = VerticalAlignment.BOTTOM,
            horizontalSpacing = 8.dp,
            verticalSpacing = 8.dp
        ) {
            for (i in colors.indices) {
                Block(
                    color = colors[i],
                    modifier = Modifier.padding(8.dp),
                    size = 60.dp + 10.dp * i
                )
            }
        }
    }
}




@Composable
fun PreviewFlowRow3() {
    TDesignTheme {
        val colors= listOf(
            Color.Red,
            Color.Green,
            Color.Blue,
            Color.Yellow,
            Color.Cyan,
            Color.Magenta
        )
        // DISTRIBUTE is set on both axes, and the explicit plain Modifier matches the default.
        FlowRow(
            horizontalAlignment = HorizontalAlignment.DISTRIBUTE,
            verticalAlignment = VerticalAlignment.DISTRIBUTE,
            horizontalSpacing = 8.dp,
            verticalSpacing = 8.dp,
            modifier = Modifier
        ) {
            for (i in colors.indices) {
                Block(
                    color = colors[i],
                    modifier = Modifier.padding(8.dp),
                    size = 60.dp + 10.dp * i
                )
            }
        }
    }
}

@Composable
fun PreviewFlowRow4() {
    TDesignTheme {
        val colors= listOf(
            Color.Red,
            Color.Green,
            Color.Blue,
            Color.Yellow,
            Color.Cyan,
            Color.Magenta
        )

        // This matches the DISTRIBUTE preview but with reverse set to true.
        FlowRow(
            horizontalAlignment = HorizontalAlignment.DISTRIBUTE,
            verticalAlignment = VerticalAlignment.DISTRIBUTE,
            horizontalSpacing = 8.dp,
            verticalSpacing = 8.dp,
            reverse = true
        ) {
            for (i in colors.indices) {
                Block(
                    color = colors[i],
                    modifier = Modifier.padding(8.dp),
                    size = 60.dp + 10.dp * i
                )
            }
        }
    }
}

@Composable
fun PreviewFlowRow5() {
    TDesignTheme {
        val colors= listOf(
            Color.Red,
            Color.Green,
            Color.Blue,
            Color.Yellow,
            Color.Cyan,
            Color.Magenta
        )

        FlowRow(
            horizontalAlignment = HorizontalAlignment.DISTRIBUTE,
            verticalAlignment = VerticalAlignment.DISTRIBUTE,
            horizontalSpacing = 8.dp,
            verticalSpacing = 8.dp,
            reverse = false
        ) {
            // flexGrow rises with the index, from 1f for the first block to 6f for the last, while
            // flexShrink is 0f for every block.
            for (i in colors.indices) {
                Block(
                    color = colors[i],
                    modifier = Modifier.padding(8.dp),
                    size = 60.dp + 10.dp * i,
                    flexGrow = (i + 1).toFloat(),
                    flexShrink = 0f
                )
            }
        }
    }
}


@Composable
fun PreviewFlowRow6() {
    TDesignTheme {
        val colors= listOf(
            Color.Red,
            Color.Green,
            Color.Blue,
            Color.Yellow,
            Color.Cyan,
            Color.Magenta
        )

        FlowRow(
            horizontalAlignment = HorizontalAlignment.DISTRIBUTE,
            verticalAlignment = VerticalAlignment.DISTRIBUTE,
            horizontalSpacing = 8.dp,
            verticalSpacing = 8.dp,
            reverse = false
        ) {
            // This leaves flexGrow at Block's default and sets only flexShrink to 0f, for
            // comparison with the previous preview.
            for (i in colors.indices) {
                Block(
                    color = colors[i],
                    modifier = Modifier.padding(8.dp),
                    size = 60.dp + 10.dp * i,
                    flexShrink = 0f
                )
            }
        }
    }
}
