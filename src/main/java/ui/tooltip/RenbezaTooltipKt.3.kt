package ui.tooltip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

/**
 * Shows content in a Popup placed by RenbezaPopupPositionProvider, clipped to the given tooltip
 * outline.
 */
@Composable
fun RenbezaCustomTooltipPopup(
    visible: Boolean,
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    renbezaAnchorTooltipShape: AnchorTooltipOutline,
    modifier: Modifier = Modifier,
    offset: DpOffset = DpOffset.Zero,
    onDismissRequest: (() -> Unit)? = {},
    properties: PopupProperties = PopupProperties(),
    content: @Composable RowScope.() -> Unit = {},
) {
    val density = LocalDensity.current
    // rectProvider runs on every composition, even while the popup is hidden.
    val anchorRect = rectProvider()
    // The provider is rebuilt only when the anchor rect, alignment, shape or offset changes;
    // otherwise the same instance is reused across recompositions.
    val popupPositionProvider = remember(anchorRect, alignment, renbezaAnchorTooltipShape, offset) {
        RenbezaPopupPositionProvider(
            density = density,
            anchor = anchorRect,
            alignment = alignment,
            anchorWidth = renbezaAnchorTooltipShape.anchorWidth,
            anchorHeight = renbezaAnchorTooltipShape.anchorHeight,
            renbezaAnchorPosition = renbezaAnchorTooltipShape.renbezaAnchorPosition,
            offset = offset
        )
    }

    // When hidden, no Popup is composed, so onDismissRequest cannot fire, though the provider is
    // still kept.
    if (visible) {
        Popup(
            popupPositionProvider = popupPositionProvider,
            onDismissRequest = onDismissRequest,
            properties = properties,
        ) {
            // Leave room on the side where the anchor is drawn
            Row(
                modifier = modifier
                    .clip(renbezaAnchorTooltipShape)
                    .padding(
                        start = if (renbezaAnchorTooltipShape.renbezaAnchorPosition is AnchorPosition.BottomTopAnchor) renbezaAnchorTooltipShape.anchorWidth else 0.dp,
                        top = if (renbezaAnchorTooltipShape.renbezaAnchorPosition is AnchorPosition.EndStartAnchor) renbezaAnchorTooltipShape.anchorHeight else 0.dp,
                        end = if (renbezaAnchorTooltipShape.renbezaAnchorPosition is AnchorPosition.VerticalAnchor) renbezaAnchorTooltipShape.anchorWidth else 0.dp,
                        bottom = if (renbezaAnchorTooltipShape.renbezaAnchorPosition is AnchorPosition.HorizontalAnchor) renbezaAnchorTooltipShape.anchorHeight else 0.dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Children are laid out from the start and centred vertically inside the clipped,
                // padded area. A position of none of the four checked types gets no padding.
                content()
            }
        }
    }
}

@Composable
public fun RenbezaImageTooltip(
    tooltipAnchorPosition: RenbezaTooltipDefaults.TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = RenbezaTooltipDefaults.BoldTooltipDefaults.contentPadding,
    anchorWidth: Dp = Dp.Unspecified,
    anchorHeight: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.BoldTooltipDefaults.textStyle,
    arrowSize: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    val primary2 = RenbezaTheme.colors.primary2
    val neutral1 = RenbezaTheme.colors.neutral1

    // Arguments go by position, so this order must match RenbezaTooltip's parameter order.
    RenbezaTooltip(
        tooltipAnchorPosition,
        modifier,
        primary2,
        contentPadding,
        neutral1,
        anchorWidth,
        anchorHeight,
        textStyle,
        arrowSize,
        content
    )
}
