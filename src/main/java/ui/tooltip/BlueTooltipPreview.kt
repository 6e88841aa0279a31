/*
 * Lays out blue tooltip samples in a grid, one for each of twelve anchor positions. A Column on
 * the theme background stacks four Rows, and each Row calls previewBlueTooltip three times. The
 * rows hold the TOP, BOTTOM, LEFT and RIGHT anchor families in that order, and each row runs left
 * to right or top to bottom.
 */
package ui.tooltip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import unnamed.RenbezaTheme
import ui.tooltip.RenbezaTooltipDefaults.TooltipAnchorPosition

private class BlueTooltipPreview {

    @Composable
    operator fun invoke() {
        // Top and Start pack the four rows against the top-left corner, with no extra space
        // between them.
        Column(
            modifier = Modifier.background(color = RenbezaTheme.colors.bg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Top alignment lines up the three samples in a row by their top edges, even when
            // their heights differ.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Top-edge anchors, in the order left, center, right.
                previewBlueTooltip(RenbezaTooltipDefaults.TooltipAnchorPosition.TOP_LEFT)
                previewBlueTooltip(RenbezaTooltipDefaults.TooltipAnchorPosition.TOP_CENTER)
                previewBlueTooltip(RenbezaTooltipDefaults.TooltipAnchorPosition.TOP_RIGHT)
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Bottom-edge anchors, in the same left-to-right order as the first row.
                previewBlueTooltip(RenbezaTooltipDefaults.TooltipAnchorPosition.BOTTOM_LEFT)
                previewBlueTooltip(RenbezaTooltipDefaults.TooltipAnchorPosition.BOTTOM_CENTER)
                previewBlueTooltip(RenbezaTooltipDefaults.TooltipAnchorPosition.BOTTOM_RIGHT)
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Left-edge anchors, in the order top, middle, bottom.
                previewBlueTooltip(RenbezaTooltipDefaults.TooltipAnchorPosition.LEFT_TOP)
                previewBlueTooltip(RenbezaTooltipDefaults.TooltipAnchorPosition.LEFT_MIDDLE)
                previewBlueTooltip(RenbezaTooltipDefaults.TooltipAnchorPosition.LEFT_BOTTOM)
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Right-edge anchors, in the same top-to-bottom order as the left-edge row.
                previewBlueTooltip(RenbezaTooltipDefaults.TooltipAnchorPosition.RIGHT_TOP)
                previewBlueTooltip(RenbezaTooltipDefaults.TooltipAnchorPosition.RIGHT_MIDDLE)
                previewBlueTooltip(RenbezaTooltipDefaults.TooltipAnchorPosition.RIGHT_BOTTOM)
            }
        }
    }
}
