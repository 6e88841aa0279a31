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
import androidx.compose.ui.geometry.Rect as Rect2
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.ui.geometry.Rect
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.DpOffset
import androidx.compose.foundation.layout.ContextualFlowRowOverflowScopeImpl
import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Surface
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import unnamed.RenbezaTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import renbeza.button.RenbezaButtons
import ui.tooltip.RenbezaTooltipDefaults.TooltipAnchorPosition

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

/**
 * Shows the tooltip in a popup placed next to the rect from rectProvider. The Popup stays in
 * composition even while hidden, so the exit transition can play before the content leaves.
 */
@Composable
fun RenbezaBlueTooltipAnimatedPopup(
    visible: Boolean,
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    tooltipAnchorPosition: RenbezaTooltipDefaults.TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn().plus(expandIn()),
    exit: ExitTransition = fadeOut().plus(shrinkOut()),
    onDismissRequest: () -> Unit = {},
    popupProperties: PopupProperties = PopupProperties(),
    contentPadding: PaddingValues = RenbezaTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.textStyle,
    elevation: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    val density = LocalDensity.current
    // rectProvider is read on every recomposition. A changed rect builds a new position provider.
    val rect = rectProvider()
    // The provider is rebuilt only when rect, alignment or anchor position change. A change to
    // density alone keeps the earlier one.
    val tooltipPopupPositionProvider = remember(rect, alignment, tooltipAnchorPosition) {
        TooltipPopupPositionProvider(
            density = density,
            rect = rect,
            popupAlignment = alignment,
            anchorPosition = tooltipAnchorPosition,
        )
    }
    Popup(
        popupPositionProvider = tooltipPopupPositionProvider,
        onDismissRequest = onDismissRequest,
        properties = popupProperties
    ) {
        // Visibility is animated inside the popup. Toggling visible animates the tooltip, but the
        // popup window itself is never removed here.
        AnimatedVisibility(
            visible = visible,
            enter = enter,
            exit = exit,
        ) {
            RenbezaBlueTooltip(
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                contentPadding = contentPadding,
                width = width,
                height = height,
                textStyle = textStyle,
                elevation = elevation,
                content = content,
            )
        }
    }
}

/**
 * Same placement and styling as the animated variant, but without any enter or exit transition.
 */
@Composable
fun RenbezaBlueTooltipPopup(
    visible: Boolean,
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    tooltipAnchorPosition: RenbezaTooltipDefaults.TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    popupProperties: PopupProperties = PopupProperties(),
    contentPadding: PaddingValues = RenbezaTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.textStyle,
    elevation: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    val density = LocalDensity.current
    val rect = rectProvider()
    val tooltipPopupPositionProvider = remember(rect, alignment, tooltipAnchorPosition) {
        TooltipPopupPositionProvider(
            density = density,
            rect = rect,
            popupAlignment = alignment,
            anchorPosition = tooltipAnchorPosition,
        )
    }
    // When visible is false the Popup leaves composition at once. The remembered provider is kept
    // and reused when it reappears.
    if (visible) {
        Popup(
            popupPositionProvider = tooltipPopupPositionProvider,
            onDismissRequest = onDismissRequest,
            properties = popupProperties
        ) {
            RenbezaBlueTooltip(
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                contentPadding = contentPadding,
                width = width,
                height = height,
                textStyle = textStyle,
                elevation = elevation,
                content = content,
            )
        }
    }
}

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

// Shows the image tooltip in a popup anchored to the provided rect, animating it in and out with [visible].
@Composable
fun RenbezaImageTooltipAnimatedPopup(
    visible: Boolean,
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    tooltipAnchorPosition: RenbezaTooltipDefaults.TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn().plus(expandIn()),
    exit: ExitTransition = fadeOut().plus(shrinkOut()),
    onDismissRequest: () -> Unit = {},
    properties: PopupProperties = PopupProperties(),
    contentPadding: PaddingValues = RenbezaTooltipDefaults.BoldTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.BoldTooltipDefaults.textStyle,
    spacing: Dp = 0.dp,
    content: @Composable ContextualFlowRowOverflowScopeImpl.() -> Unit
) {
    val density = LocalDensity.current
    // The rect is read during composition, so each recomposition picks up the current anchor
    // bounds and can rebuild the provider.
    val rect = rectProvider()
    // The position provider is rebuilt only when the rect, alignment or anchor position changes.
    // Density is captured when the provider is created and is not a key.
    val popupPositionProvider = remember(
        rect, alignment, tooltipAnchorPosition
    ) {
        TooltipPopupPositionProvider(
            density = density,
            anchorBounds = rect,
            alignment = alignment,
            tooltipAnchorPosition = tooltipAnchorPosition
        )
    }

    // The Popup stays composed whether or not visible is true, so AnimatedVisibility inside it can
    // still play the exit transition after visible turns false.
    Popup(
        popupPositionProvider = popupPositionProvider,
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        AnimatedVisibility(
            visible = visible,
            enter = enter,
            exit = exit
        ) {
            // The modifier goes on the tooltip content inside the popup, not on the Popup itself.
            RenbezaImageTooltip(
                modifier = modifier,
                textStyle = textStyle,
                spacing = spacing,
                tooltipAnchorPosition = tooltipAnchorPosition,
                height = height,
                width = width,
                contentPadding = contentPadding,
                content = content
            )
        }
    }
}

// Shows the image tooltip in a popup anchored to the provided rect while [visible] is true.
@Composable
fun RenbezaImageTooltipPopup(
    visible: Boolean,
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    tooltipAnchorPosition: RenbezaTooltipDefaults.TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit = {},
    properties: PopupProperties = PopupProperties(),
    contentPadding: PaddingValues = RenbezaTooltipDefaults.BoldTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.BoldTooltipDefaults.textStyle,
    spacing: Dp = 0.dp,
    content: @Composable ContextualFlowRowOverflowScopeImpl.() -> Unit
) {
    val density = LocalDensity.current
    val rect = rectProvider()
    val popupPositionProvider = remember(
        rect, alignment, tooltipAnchorPosition
    ) {
        TooltipPopupPositionProvider(
            density = density,
            anchorBounds = rect,
            alignment = alignment,
            tooltipAnchorPosition = tooltipAnchorPosition
        )
    }

    // Unlike the animated variant, the Popup leaves composition as soon as visible is false, so
    // the tooltip disappears at once with no exit transition.
    if (visible) {
        Popup(
            popupPositionProvider = popupPositionProvider,
            onDismissRequest = onDismissRequest,
            properties = properties
        ) {
            RenbezaImageTooltip(
                modifier = modifier,
                textStyle = textStyle,
                spacing = spacing,
                tooltipAnchorPosition = tooltipAnchorPosition,
                height = height,
                width = width,
                contentPadding = contentPadding,
                content = content
            )
        }
    }
}

@Composable
fun RenbezaTooltip(
    tooltipAnchorPosition: RenbezaTooltipDefaults.TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    tint: Color = RenbezaTheme.colors.primary1,
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    contentColor: Color = RenbezaTheme.colors.white1,
    minWidth: Dp = Dp.Unspecified,
    maxWidth: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    shadowElevation: Dp = 0.dp,
    content: @Composable ContextualFlowRowOverflowScopeImpl.() -> Unit,
) {
    // Picks the background drawable for the anchor position and always tints it.
    RenbezaTooltip(
        drawable = RenbezaTooltipDefaults.rememberDrawable(tooltipAnchorPosition),
        tooltipAnchorPosition = tooltipAnchorPosition,
        modifier = modifier,
        tint = tint,
        contentPadding = contentPadding,
        contentColor = contentColor,
        minWidth = minWidth,
        maxWidth = maxWidth,
        textStyle = textStyle,
        shadowElevation = shadowElevation,
        content = content
    )
}

@Composable
fun RenbezaTooltip(
    drawable: Drawable?,
    tooltipAnchorPosition: RenbezaTooltipDefaults.TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    tint: Color? = null,
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    contentColor: Color = RenbezaTheme.colors.neutral1,
    minWidth: Dp = Dp.Unspecified,
    maxWidth: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    shadowElevation: Dp = 0.dp,
    content: @Composable ContextualFlowRowOverflowScopeImpl.() -> Unit,
) {
    val paddings = RenbezaTooltipDefaults.padding(tooltipAnchorPosition)

    // The order matters: shadow and background cover the full bounds including the anchor padding,
    // and the width limits apply only inside that padding.
    val modifier = modifier
        .tooltipShadow(shadowElevation, tooltipAnchorPosition)
        // Background drawable sized to the tooltip, tinted when a tint is given
        .drawBehind {
            // With a null drawable no background is drawn, but the padding and content are still
            // laid out.
            drawable?.apply {
                // Bounds are reset on every draw so the drawable always fills the current size,
                // with fractional pixels truncated.
                setBounds(0, 0, size.width.toInt(), size.height.toInt())
                // The tint is set on the drawable object itself, so with a null tint it keeps
                // whatever tint it already had.
                tint?.let { setTint(it.toArgb()) }
                draw(drawContext.canvas.nativeCanvas)
            }
        }
        .padding(paddings)
        .widthIn(min = minWidth, max = maxWidth)

    Surface(
        modifier = modifier,
        shape = RectangleShape,
        color = RenbezaTheme.colors.transparent,
        contentColor = contentColor.copy(alpha = 1f)
    ) {
        // The surface gets the opaque color; the content color's alpha is applied as content alpha
        CompositionLocalProvider(LocalContentAlpha provides contentColor.alpha) {
            TooltipTextStyleContent(
                textStyle = textStyle,
                contentPaddings = contentPadding,
                content = content
            )
        }
    }

}

@Preview
@Composable
private fun RenbezaBlueTooltipPreview() {
    @Composable
    fun PreviewBlueTooltip(position: TooltipAnchorPosition) {
        Column(
            modifier = Modifier.padding(5.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top
        ) {
            RenbezaBlueTooltip(position) {
                Text("Tooltip body", fontSize = 8.sp)
            }
            Text(position.name, fontSize = 8.sp)
        }
    }

    RenbezaTheme {
        Column {
            // One preview per anchor position, so a new enum value shows up without edits here.
            TooltipAnchorPosition.values().forEach { PreviewBlueTooltip(it) }
        }
    }
}

@Preview
@Composable
private fun RenbezaTooltipPreview() {
    RenbezaTheme {
        Column {
            Row {
            }
        }
    }
}

@Composable
private fun TooltipAnimatedPopupPreview() {
    val popupShown = remember { mutableStateOf(false) }
    // Zero rect until the button's first layout pass reports real bounds.
    val popupBounds = remember { mutableStateOf(Rect2(0f, 0f, 0f, 0f)) }

    RenbezaTheme {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            RenbezaButtons.PrimaryH52(
                onClick = { popupShown.setPopupShown(!popupShown.isPopupShown()) },
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    val bounds = coordinates.boundsInWindow()
                    // Window coordinates, updated on every layout pass, so the popup follows the
                    // button if it moves.
                    popupBounds.setPopupBounds(Rect2(bounds.left, bounds.top, bounds.right, bounds.bottom))
                }.align(Alignment.Center)
            ) {
                Text("“Show me blue tooltip!")
            }
        }
        RenbezaBlueTooltipAnimatedPopup(
            popupShown.isPopupShown(),
            { popupBounds.getPopupBounds() },
            alignment = Alignment.BottomEnd,
            position = TooltipAnchorPosition.TOP_RIGHT
        ) {
            Text("Tooltip uses animated popup internally")
        }
    }
}

/**
 * These helpers apply to any MutableState of the matching type, not just the preview's.
 */
internal fun MutableState<Boolean>.isPopupShown() = value

internal fun MutableState<Boolean>.setPopupShown(newValue: Boolean) {
    value = newValue
}

internal fun MutableState<Rect2>.getPopupBounds() = value

internal fun MutableState<Rect2>.setPopupBounds(newValue: Rect2) {
    value = newValue
}

@Composable
private fun TooltipWithListPreview() {
    val listState = rememberLazyListState()
    // True while the item at index 6 is among the visible list items.
    val isSixthItemVisible = remember { derivedStateOf { listState.layoutInfo.visibleItemsInfo.any { it.index == 6 } } }
    // Zero rect until item 6 is first laid out and reports its bounds.
    val listBounds = remember { mutableStateOf(Rect2(0f, 0f, 0f, 0f)) }

    RenbezaTheme {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            content = {
                items(20) { index ->
                    Text(
                        text = "Item $index",
                        modifier = if (index == 6) {
                            // Only item 6 reports its window bounds, so the tooltip always anchors
                            // to that item. Its bounds stop updating once it scrolls off, but the
                            // popup is hidden then.
                            Modifier.onGloballyPositioned { coordinates ->
                                val bounds = coordinates.boundsInWindow()
                                listBounds.setListBounds(Rect2(bounds.left, bounds.top, bounds.right, bounds.bottom))
                            }
                        } else {
                            Modifier
                        }
                    )
                }
            }
        )
        // Shown only while item 6 is visible, which keeps the anchor from pointing at stale
        // bounds.
        RenbezaBlueTooltipPopup(
            isSixthItemVisible.isSixthItemVisible(),
            { listBounds.getListBounds() },
            Alignment.BottomCenter,
            TooltipAnchorPosition.TOP_CENTER
        ) {
            Text("This is sixth position and it's visible")
        }
    }
}

private fun State<Boolean>.isSixthItemVisible() = value

internal fun MutableState<Rect2>.getListBounds() = value

internal fun MutableState<Rect2>.setListBounds(newValue: Rect2) {
    value = newValue
}
