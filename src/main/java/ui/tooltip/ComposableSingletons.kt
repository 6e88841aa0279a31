/*
 * Holds fixed composable lambdas that supply sample text, an image and a button label as slot
 * content for tooltips and buttons, plus a column that renders four tooltip styles with them. Each
 * content lambda runs in a RowScope, so whatever hosts it lays its children out side by side; the
 * column takes its background from the theme colors and stacks its tooltips from the top-start
 * corner.
 */
package ui.tooltip

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.kakao.taxi.R
import ui.tooltip.RenbezaTooltipDefaults.TooltipAnchorPosition
import unnamed.RenbezaTheme

internal object ComposableSingletons {
    /**
     * Draws nothing; fits a content slot that must be filled but should show no children.
     */
    val emptyTooltipContent: @Composable (RowScope.() -> Unit) = {}
    val longBlueTooltipContent: @Composable (RowScope.() -> Unit) = {
        Text(text = "long long tooltip")
    }
    val blueTooltipContent: @Composable (RowScope.() -> Unit) = {
        Text(text = "test long long test")
    }
    /**
     * The blue, white and black samples hold one, two and three lines of text, so the column shows
     * tooltips of growing height.
     */
    val whiteTooltipContent: @Composable (RowScope.() -> Unit) = {
        Text(text = "test long long test\ndouble line test")
    }
    val blackTooltipContent: @Composable (RowScope.() -> Unit) = {
        Text(text = "test long long test\ndouble line test\ntriple line test")
    }
    /**
     * The 8dp end padding keeps the following text in the same row apart from the 40dp square
     * image.
     */
    val imageTooltipContent: @Composable (RowScope.() -> Unit) = {
        Image(
            modifier = Modifier.padding(end = 8.dp).size(40.dp),
            painter = painterResource(R.drawable.ic_32_business),
            contentDescription = "image"
        )
        Text(text = "test long long test")
    }

    val multiLineBlueTooltipContent: @Composable (RowScope.() -> Unit) = {
        Text(text = "sample\nsample")
    }

    val primaryButtonContent: @Composable (RowScope.() -> Unit) = {
        Text(text = "button")
    }

    // Column showing one tooltip of each style
    val tooltipPreviewColumn: @Composable () -> Unit = {
        Column(
            modifier = Modifier.background(color = RenbezaTheme.colors.bg_0d7),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each tooltip pairs a different tail anchor with its own content, so the column shows
            // four anchor positions.
            RenbezaBlueTooltip(
                tailAnchorPosition = TooltipAnchorPosition.LEFT_MIDDLE,
                content = blueTooltipContent
            )
            RenbezaWhiteTooltip(
                tailAnchorPosition = TooltipAnchorPosition.TOP_CENTER,
                content = whiteTooltipContent
            )
            RenbezaBlackTooltip(
                tailAnchorPosition = TooltipAnchorPosition.RIGHT_MIDDLE,
                content = blackTooltipContent
            )
            RenbezaImageTooltip(
                tailAnchorPosition = TooltipAnchorPosition.RIGHT_BOTTOM,
                content = imageTooltipContent
            )
        }
    }

    /**
     * Same text as longBlueTooltipContent, but held as a separate lambda.
     */
    val animatedPopupContent: @Composable (RowScope.() -> Unit) = {
        Text(text = "long long tooltip")
    }
}
