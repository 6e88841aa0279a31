/*
 * Sample tooltip contents and a preview column that shows each of the four normal tooltip styles.
 * Each content lambda runs in a RowScope, so its children lay out side by side inside the tooltip.
 * normalTooltip stacks a caption Text above each tooltip call. It passes each call the matching
 * content lambda and a different anchor position.
 */
package ui.tooltip

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import unnamed.RenbezaTheme
import ui.tooltip.RenbezaTooltipDefaults.TooltipAnchorPosition

internal object TooltipComposables {
    // Empty tooltip content
    val normalBlueTooltip2: @Composable RowScope.() -> Unit = {
    }

    val normalBlueTooltip: @Composable RowScope.() -> Unit = {
        Text(text = "test long long test")
    }

    /**
     * The \n breaks give two lines here and three in normalBlackTooltip, so the preview shows
     * tooltips of one, two and three lines.
     */
    val normalWhiteTooltip: @Composable RowScope.() -> Unit = {
        Text(text = "test long long test\ndouble line test")
    }

    val normalBlackTooltip: @Composable RowScope.() -> Unit = {
        Text(text = "test long long test\ndouble line test\ntriple line test")
    }

    /**
     * In the RowScope the icon sits left of the text, and its end padding leaves an 8dp gap before
     * the text.
     */
    val normalWhiteImageTooltip: @Composable RowScope.() -> Unit = {
        Image(
            modifier = Modifier
                .padding(end = 8.dp)
                .size(40.dp),
            painter = painterResource(DrawableResources.ic_32_business),
            contentDescription = "image"
        )
        Text(
            text = "test long long test"
        )
    }

    /**
     * This is a plain composable rather than a RowScope extension because it builds its own Column
     * on the theme background.
     */
    val normalTooltip: @Composable () -> Unit = {
        Column(
            modifier = Modifier.background(RenbezaTheme.colors.bg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(text = "RenbezaTooltips.Normal.Blue")
            // The anchor positions differ for each style: left middle, top center, right middle
            // and right bottom.
            RenbezaTooltips.Normal.Blue(
                tooltipAnchorPosition = TooltipAnchorPosition.LEFT_MIDDLE,
                content = normalBlueTooltip
            )
            Text(text = "RenbezaTooltips.Normal.White")
            RenbezaTooltips.Normal.White(
                tooltipAnchorPosition = TooltipAnchorPosition.TOP_CENTER,
                content = normalWhiteTooltip
            )
            Text(text = "RenbezaTooltips.Normal.Black")
            RenbezaTooltips.Normal.Black(
                tooltipAnchorPosition = TooltipAnchorPosition.RIGHT_MIDDLE,
                content = normalBlackTooltip
            )
            Text(text = "RenbezaTooltips.Normal.Image")
            RenbezaTooltips.Normal.Image(
                tooltipAnchorPosition = TooltipAnchorPosition.RIGHT_BOTTOM,
                content = normalWhiteImageTooltip,
            )
        }
    }
}
