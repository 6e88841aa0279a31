package ui.tooltip

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import app.geometry.Rect2

/**
 * Black tooltip shown in a popup placed against the rect from [rectProvider], only while [visible] is true.
 */
@Composable
fun RenbezaBlackTooltipPopup(
    visible: Boolean,
    rectProvider: @Composable () -> Rect2,
    alignment: Alignment,
    tooltipAnchorPosition: RenbezaTooltipDefaults.TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    popupProperties: PopupProperties = PopupProperties(),
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    verticalOffset: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit
) {
    val density = LocalDensity.current
    // The rect is recomputed on every recomposition and serves as a remember key, so a rect that
    // differs by equals builds a new position provider.
    val rect = rectProvider()
    // The density is read but is not a key: the provider is only rebuilt when rect, alignment or anchor change.
    val positionProvider = remember(rect, alignment, tooltipAnchorPosition) {
        TooltipPopupPositionProvider(density, rect, alignment, tooltipAnchorPosition)
    }
    // While hidden, no Popup is composed at all, yet the rect and position provider are still
    // computed above.
    if (visible) {
        // The popup's placement comes only from positionProvider; modifier applies to the tooltip
        // body inside it.
        Popup(
            popupPositionProvider = positionProvider,
            onDismissRequest = onDismissRequest,
            properties = popupProperties,
            content = {
                RenbezaBlackTooltip(
                    tooltipAnchorPosition = tooltipAnchorPosition,
                    modifier = modifier,
                    contentPadding = contentPadding,
                    width = width,
                    height = height,
                    textStyle = textStyle,
                    verticalOffset = verticalOffset,
                    content = content
                )
            }
        )
    }
}

/**
 * Blue Tooltip. Use [content] slot for the tooltip body.
 */
@Composable
fun RenbezaBlueTooltip(
    tooltipAnchorPosition: RenbezaTooltipDefaults.TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    verticalOffset: Dp = 0.dp,
    content: @Composable (RowScope.() -> Unit)
) {
    // Colors are read from RenbezaTheme on each composition, so a theme change recolors the
    // tooltip; every other parameter passes through unchanged.
    RenbezaTooltip(
        contentPadding = contentPadding,
        content = content,
        textStyle = textStyle,
        width = width,
        height = height,
        verticalOffset = verticalOffset,
        tooltipAnchorPosition = tooltipAnchorPosition,
        modifier = modifier,
        primary1 = RenbezaTheme.colors.primary1,
        white1 = RenbezaTheme.colors.white1
    )
}
