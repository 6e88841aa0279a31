/*
 * Builds anchored tooltip composables: a core RenbezaTooltip paints a drawable chosen from the
 * anchor position behind a Row of caller content, and the blue and image variants fix its tint and
 * content colour. The popup wrappers read the anchor Rect from rectProvider during composition and
 * remember a position provider keyed on that rect, the alignment and the anchor position. They
 * then place the tooltip in a Popup. Plain popups leave composition when visible is false, while
 * animated ones keep the Popup and let AnimatedVisibility run the enter and exit transitions. The
 * custom popup uses no drawable; it clips a Row to an AnchorTooltipOutline and pads the side where
 * the anchor sits. Previews drive the popups with window bounds captured by onGloballyPositioned
 * and stored in MutableState through small accessor extensions.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package ui.tooltip

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.material.ProvideTextStyle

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
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    tooltipAnchorPosition: TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    properties: PopupProperties = PopupProperties(),
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    spacing: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    // Density is read from the composition that hosts the anchor, outside the Popup, and handed to
    // TooltipPopupPositionProvider together with the rect.
    val density = LocalDensity.current
    // rectProvider is read on every recomposition; a changed rect rebuilds the position provider.
    val rect = rectProvider()
    // The provider is rebuilt only when rect, alignment or tooltipAnchorPosition changes, judged
    // by equals. Otherwise the same instance is reused across recompositions, including those
    // caused by visible changing.
    val positionProvider = remember(rect, alignment, tooltipAnchorPosition) {
        TooltipPopupPositionProvider(
            density = density,
            targetRect = rect,
            alignment = alignment,
            tooltipAnchorPosition = tooltipAnchorPosition,
        )
    }
    // Without animation the Popup leaves composition as soon as visible is false.
    if (visible) {
        // onDismissRequest only calls onDismiss. The Popup goes away only when the caller sets
        // visible to false, so onDismiss must do that for a back press or outside tap to close it.
        Popup(
            popupPositionProvider = positionProvider,
            onDismissRequest = onDismiss,
            properties = properties,
        ) {
            // RenbezaBlackTooltip receives exactly the same styling parameters as the blue and
            // image variants below.
            RenbezaBlackTooltip(
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                contentPadding = contentPadding,
                width = width,
                height = height,
                textStyle = textStyle,
                spacing = spacing,
                content = content,
            )
        }
    }
}

/**
 * Blue Tooltip. Use [content] slot for the tooltip body.
 */
@Composable
fun RenbezaBlueTooltip(
    tooltipAnchorPosition: TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    spacing: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    // primary1 background with white content.
    RenbezaTooltip(
        image = RenbezaTooltipDefaults.rememberDrawable(tooltipAnchorPosition),
        tooltipAnchorPosition = tooltipAnchorPosition,
        modifier = modifier,
        imageColor = RenbezaTheme.colors.primary1,
        contentPadding = contentPadding,
        backgroundColor = RenbezaTheme.colors.white1,
        width = width,
        height = height,
        textStyle = textStyle,
        spacing = spacing,
        content = content,
    )
}

/**
 * Animated blue popup. The Popup is composed whatever visible is, and AnimatedVisibility inside it
 * runs the enter transition (default fade plus expand) and the exit transition (default fade plus
 * shrink).
 */
@Composable
fun RenbezaBlueTooltipAnimatedPopup(
    visible: Boolean,
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    tooltipAnchorPosition: TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn() + expandIn(),
    exit: ExitTransition = fadeOut() + shrinkOut(),
    onDismiss: () -> Unit = {},
    properties: PopupProperties = PopupProperties(),
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    spacing: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    // Density is captured the same way as in the static wrappers.
    val density = LocalDensity.current
    // rectProvider is read on every recomposition; a changed rect rebuilds the position provider.
    val rect = rectProvider()
    // Keyed on the same three values as the static popups, so toggling visible alone never
    // rebuilds the provider.
    val positionProvider = remember(rect, alignment, tooltipAnchorPosition) {
        TooltipPopupPositionProvider(
            density = density,
            targetRect = rect,
            alignment = alignment,
            tooltipAnchorPosition = tooltipAnchorPosition,
        )
    }
    // The Popup stays in composition while hidden, so the exit transition can finish.
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismiss,
        properties = properties,
    ) {
        // When visible starts false, nothing inside the Popup is drawn, but the Popup itself is
        // still composed and positioned.
        AnimatedVisibility(
            visible = visible,
            enter = enter,
            exit = exit,
        ) {
            // Blue styling comes only from RenbezaBlueTooltip, so the animated and static blue
            // popups render the same body.
            RenbezaBlueTooltip(
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                contentPadding = contentPadding,
                width = width,
                height = height,
                textStyle = textStyle,
                spacing = spacing,
                content = content,
            )
        }
    }
}

/**
 * Static blue popup. It has the same structure as the black one, with RenbezaBlueTooltip as its
 * content and no transitions.
 */
@Composable
fun RenbezaBlueTooltipPopup(
    visible: Boolean,
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    tooltipAnchorPosition: TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    properties: PopupProperties = PopupProperties(),
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    spacing: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    // Density is read outside the Popup, as in the other wrappers.
    val density = LocalDensity.current
    // rectProvider is read on every recomposition; a changed rect rebuilds the position provider.
    val rect = rectProvider()
    // The provider survives recompositions until one of the three keys changes.
    val positionProvider = remember(rect, alignment, tooltipAnchorPosition) {
        TooltipPopupPositionProvider(
            density = density,
            targetRect = rect,
            alignment = alignment,
            tooltipAnchorPosition = tooltipAnchorPosition,
        )
    }
    // Without animation the Popup leaves composition as soon as visible is false.
    if (visible) {
        // Composed only while visible is true, so hiding it removes the window at once.
        Popup(
            popupPositionProvider = positionProvider,
            onDismissRequest = onDismiss,
            properties = properties,
        ) {
            // Styling parameters are forwarded unchanged to RenbezaBlueTooltip.
            RenbezaBlueTooltip(
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                contentPadding = contentPadding,
                width = width,
                height = height,
                textStyle = textStyle,
                spacing = spacing,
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
    onDismiss: (() -> Unit)? = {},
    properties: PopupProperties = PopupProperties(),
    content: @Composable RowScope.() -> Unit = {},
) {
    // Unlike the other wrappers, this provider also needs the outline's anchor size and anchor
    // position, plus the caller's offset.
    val density = LocalDensity.current
    // Read during composition, so the Rect must come from state that changes when the anchor
    // moves, such as bounds written from onGloballyPositioned.
    val anchorRect = rectProvider()
    // The outline and offset are extra keys. A different outline, judged by equals, rebuilds the
    // provider even when the rect is unchanged.
    val popupPositionProvider = remember(anchorRect, alignment, renbezaAnchorTooltipShape, offset) {
        RenbezaPopupPositionProvider(
            density = density,
            targetRect = anchorRect,
            alignment = alignment,
            anchorWidth = renbezaAnchorTooltipShape.anchorWidth,
            anchorHeight = renbezaAnchorTooltipShape.anchorHeight,
            renbezaAnchorPosition = renbezaAnchorTooltipShape.renbezaAnchorPosition,
            offset = offset
        )
    }

    // visible false removes the Popup entirely; this wrapper has no exit animation.
    if (visible) {
        // onDismiss is nullable here, and a null value is passed through to onDismissRequest as
        // is.
        Popup(
            popupPositionProvider = popupPositionProvider,
            onDismissRequest = onDismiss,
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
                // content runs in the Row's scope after the clip and the anchor-side padding. The
                // outline therefore covers the anchor area, and the children are laid out only in
                // the body next to it.
                content()
            }
        }
    }
}

/**
 * Image variant: the drawable is tinted primary2 and neutral1 is used as the content colour.
 * Called directly, it defaults to the bold padding and text style. Its popup wrappers pass the
 * regular defaults instead, unless the caller overrides them.
 */
@Composable
fun RenbezaImageTooltip(
    tooltipAnchorPosition: TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = RenbezaTooltipDefaults.BoldTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.BoldTooltipDefaults.textStyle,
    spacing: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    // primary2 background with neutral1 content, bold defaults.
    RenbezaTooltip(
        image = RenbezaTooltipDefaults.rememberDrawable(tooltipAnchorPosition),
        tooltipAnchorPosition = tooltipAnchorPosition,
        modifier = modifier,
        imageColor = RenbezaTheme.colors.primary2,
        contentPadding = contentPadding,
        backgroundColor = RenbezaTheme.colors.neutral1,
        width = width,
        height = height,
        textStyle = textStyle,
        spacing = spacing,
        content = content,
    )
}

// Shows the image tooltip in a popup anchored to the provided rect, animating it in and out with [visible].
@Composable
fun RenbezaImageTooltipAnimatedPopup(
    visible: Boolean,
    rectProvider: @Composable () -> Rect,
    alignment: Alignment,
    tooltipAnchorPosition: TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn() + expandIn(),
    exit: ExitTransition = fadeOut() + shrinkOut(),
    onDismiss: () -> Unit = {},
    properties: PopupProperties = PopupProperties(),
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    spacing: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    // Density is captured outside the Popup and used only to build the provider.
    val density = LocalDensity.current
    // rectProvider is read on every recomposition; a changed rect rebuilds the position provider.
    val rect = rectProvider()
    // Keyed on rect, alignment and anchor position; visible changes reuse the existing provider.
    val positionProvider = remember(rect, alignment, tooltipAnchorPosition) {
        TooltipPopupPositionProvider(
            density = density,
            targetRect = rect,
            alignment = alignment,
            tooltipAnchorPosition = tooltipAnchorPosition,
        )
    }
    // The Popup stays in composition while hidden, so the exit transition can finish.
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = onDismiss,
        properties = properties,
    ) {
        // AnimatedVisibility wraps only the tooltip body, so the transitions animate inside a
        // Popup that is already placed.
        AnimatedVisibility(
            visible = visible,
            enter = enter,
            exit = exit,
        ) {
            // Styling parameters pass through, so callers get regular padding and text unless they
            // override them.
            RenbezaImageTooltip(
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                contentPadding = contentPadding,
                width = width,
                height = height,
                textStyle = textStyle,
                spacing = spacing,
                content = content,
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
    tooltipAnchorPosition: TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    properties: PopupProperties = PopupProperties(),
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    spacing: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    // Same density capture as the animated image popup.
    val density = LocalDensity.current
    // rectProvider is read on every recomposition; a changed rect rebuilds the position provider.
    val rect = rectProvider()
    // Rebuilt only when the anchor rect, alignment or anchor position changes.
    val positionProvider = remember(rect, alignment, tooltipAnchorPosition) {
        TooltipPopupPositionProvider(
            density = density,
            targetRect = rect,
            alignment = alignment,
            tooltipAnchorPosition = tooltipAnchorPosition,
        )
    }
    // Without animation the Popup leaves composition as soon as visible is false.
    if (visible) {
        // Hidden means not composed: setting visible to false drops the Popup with no transition.
        Popup(
            popupPositionProvider = positionProvider,
            onDismissRequest = onDismiss,
            properties = properties,
        ) {
            // Same body as the animated variant, shown or removed immediately.
            RenbezaImageTooltip(
                tooltipAnchorPosition = tooltipAnchorPosition,
                modifier = modifier,
                contentPadding = contentPadding,
                width = width,
                height = height,
                textStyle = textStyle,
                spacing = spacing,
                content = content,
            )
        }
    }
}

/**
 * Convenience overload: it looks up the drawable for tooltipAnchorPosition and forwards to the
 * drawable-based overload. tint becomes imageColor, and contentColor goes into the parameter named
 * backgroundColor, which that overload uses as the content colour.
 */
@Composable
fun RenbezaTooltip(
    tooltipAnchorPosition: RenbezaTooltipDefaults.TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    tint: Color = RenbezaTheme.colors.primary1,
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    contentColor: Color = RenbezaTheme.colors.white1,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    spacing: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    // The drawable is chosen from tooltipAnchorPosition, the same value that later selects the
    // anchor padding, so image and padding stay matched.
    RenbezaTooltip(
        image = RenbezaTooltipDefaults.rememberDrawable(tooltipAnchorPosition),
        tooltipAnchorPosition = tooltipAnchorPosition,
        modifier = modifier,
        imageColor = tint,
        contentPadding = contentPadding,
        backgroundColor = contentColor,
        width = width,
        height = height,
        textStyle = textStyle,
        spacing = spacing,
        content = content
    )
}

/**
 * Core tooltip: the image is stretched over the full tooltip bounds behind a transparent Surface,
 * and content is laid out in a centred Row on top. A null image leaves only the content, and a
 * null imageColor skips tinting. tooltipShadow also receives the anchor position; shadowElevation
 * defaults to 0.dp.
 */
@Composable
fun RenbezaTooltip(
    image: Drawable?,
    tooltipAnchorPosition: RenbezaTooltipDefaults.TooltipAnchorPosition,
    modifier: Modifier = Modifier,
    imageColor: Color? = null,
    contentPadding: PaddingValues = RenbezaTooltipDefaults.RegularTooltipDefaults.contentPadding,
    backgroundColor: Color = RenbezaTheme.colors.neutral1,
    width: Dp = Dp.Unspecified,
    height: Dp = Dp.Unspecified,
    textStyle: TextStyle = RenbezaTooltipDefaults.RegularTooltipDefaults.textStyle,
    spacing: Dp = 0.dp,
    shadowElevation: Dp = 0.dp,
    content: @Composable RowScope.() -> Unit,
) {
    // Applied after drawBehind, this padding insets the content only. The drawable still spans the
    // whole box, anchor side included, while the content stays clear of that side.
    val paddings = RenbezaTooltipDefaults.padding(tooltipAnchorPosition)

    // The order matters: shadow and background cover the full bounds including the anchor padding,
    // and the size applies to that same box.
    val tooltipModifier = modifier
        .tooltipShadow(shadowElevation, tooltipAnchorPosition)
        .then(if (width != Dp.Unspecified) Modifier.width(width) else Modifier)
        .then(if (height != Dp.Unspecified) Modifier.height(height) else Modifier)
        // Background drawable (image) sized to the tooltip, tinted with imageColor when given
        .drawBehind {
            // Runs on every draw pass. With a null image nothing is painted here, but the Surface
            // content is still drawn.
            image?.apply {
                // Bounds follow the current draw size in pixels, truncated to Int; for example, a
                // 120.6 by 40.2 px box gives bounds 0, 0, 120, 40.
                setBounds(0, 0, size.width.toInt(), size.height.toInt())
                // The tint is set on the Drawable object right before each draw, using the
                // imageColor captured when this modifier was last built.
                imageColor?.let { setTint(it.toArgb()) }
                // Draws through the platform canvas, because Drawable renders only onto
                // android.graphics.Canvas.
                draw(drawContext.canvas.nativeCanvas)
            }
        }
        .padding(paddings)

    // backgroundColor is the colour of the content drawn on the tooltip background.
    Surface(
        modifier = tooltipModifier,
        shape = RectangleShape,
        color = RenbezaTheme.colors.transparent,
        contentColor = backgroundColor.copy(alpha = 1f)
    ) {
        // Content colour is forced opaque above, and its alpha travels separately through
        // LocalContentAlpha. For example, white at alpha 0.6 gives contentColor white at 1.0 and
        // LocalContentAlpha 0.6.
        CompositionLocalProvider(LocalContentAlpha provides backgroundColor.alpha) {
            // ProvideTextStyle from the Material library sets the default style read by that
            // library's Text inside content.
            ProvideTextStyle(textStyle) {
                // contentPadding is an inner padding inside the anchor padding. A positive spacing
                // puts that gap between children and centres the group; zero or negative spacing
                // centres them with no gaps.
                Row(
                    modifier = Modifier.padding(contentPadding),
                    horizontalArrangement = if (spacing > 0.dp) Arrangement.spacedBy(spacing, Alignment.CenterHorizontally) else Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    content = content,
                )
            }
        }
    }
}

/**
 * Preview that renders a blue tooltip for every TooltipAnchorPosition, with the position name
 * below each one.
 */
@Preview
@Composable
private fun RenbezaBlueTooltipPreview() {
    // Local composable, so each position gets its own padded, centred column.
    @Composable
    fun PreviewBlueTooltip(position: TooltipAnchorPosition) {
        // Top arrangement keeps the tooltip directly above its label.
        Column(
            modifier = Modifier.padding(5.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Top
        ) {
            // Only the position is passed, so every other parameter takes the regular defaults.
            RenbezaBlueTooltip(position) {
                Text("Tooltip body", fontSize = 8.sp)
            }
            Text(position.name, fontSize = 8.sp)
        }
    }

    RenbezaTheme {
        Column {
            // The order of values() decides the order in which the previews are stacked.
            TooltipAnchorPosition.values().forEach { PreviewBlueTooltip(it) }
        }
    }
}

/**
 * Preview with an empty Row, so it renders only the theme wrapper.
 */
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
    // Starts hidden; each click flips the value.
    val popupShown = remember { mutableStateOf(false) }
    // Holds a zero rect until the button is first positioned, so the first provider is built from
    // an empty rect at the window origin.
    val popupBounds = remember { mutableStateOf(Rect(0f, 0f, 0f, 0f)) }

    RenbezaTheme {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // The button both toggles the popup and reports its own bounds through the modifier
            // chain.
            RenbezaButtons.PrimaryH52(
                onClick = { popupShown.setPopupShown(!popupShown.isPopupShown()) },
                modifier = Modifier.onGloballyPositioned { coordinates ->
                    val bounds = coordinates.boundsInWindow()
                    // Copies the window bounds into state. A changed Rect recomposes the popup and
                    // rebuilds its position provider.
                    popupBounds.setPopupBounds(Rect(bounds.left, bounds.top, bounds.right, bounds.bottom))
                }.align(Alignment.Center)
            ) {
                Text("“Show me blue tooltip!")
            }
        }
        // visible and rectProvider are passed positionally. The lambda reads state inside the
        // popup's composition, so bounds updates reach it.
        RenbezaBlueTooltipAnimatedPopup(
            popupShown.isPopupShown(),
            { popupBounds.getPopupBounds() },
            alignment = Alignment.BottomEnd,
            tooltipAnchorPosition = TooltipAnchorPosition.TOP_RIGHT
        ) {
            Text("Tooltip uses animated popup internally")
        }
    }
}

/**
 * Reads the Boolean state; called during composition, it subscribes the caller to changes.
 */
internal fun MutableState<Boolean>.isPopupShown() = value

/**
 * Writing value schedules recomposition of every reader of this state.
 */
internal fun MutableState<Boolean>.setPopupShown(newValue: Boolean) {
    value = newValue
}

/**
 * Reads the anchor Rect; used inside rectProvider lambdas, so the popup recomposes when it
 * changes.
 */
internal fun MutableState<Rect>.getPopupBounds() = value

/**
 * Stores new bounds; an equal Rect does not trigger recomposition under the default structural
 * equality policy.
 */
internal fun MutableState<Rect>.setPopupBounds(newValue: Rect) {
    value = newValue
}

/**
 * Sample in which a tooltip follows the item at index 6 of a 20-item list and shows only while
 * that item is on screen.
 */
@Composable
private fun TooltipWithListPreview() {
    // List state shared by the LazyColumn and the derived visibility check.
    val listState = rememberLazyListState()
    // True while the item at index 6 is among the visible list items.
    val isSixthItemVisible = remember { derivedStateOf { listState.layoutInfo.visibleItemsInfo.any { it.index == 6 } } }
    // Holds the bounds of item 6 in window coordinates. It keeps the last reported value after the
    // item leaves the layout, while the derived state turns false and hides the tooltip.
    val listBounds = remember { mutableStateOf(Rect(0f, 0f, 0f, 0f)) }

    RenbezaTheme {
        // The list fills the screen, and the popup is drawn over it in its own window.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            content = {
                items(20) { index ->
                    Text(
                        text = "Item $index",
                        modifier = if (index == 6) {
                            // Only item 6 reports its position; every other item gets the bare
                            // Modifier.
                            Modifier.onGloballyPositioned { coordinates ->
                                val bounds = coordinates.boundsInWindow()
                                // Each layout pass that moves item 6, including scrolling, updates
                                // the bounds, so the tooltip moves with the item.
                                listBounds.setListBounds(Rect(bounds.left, bounds.top, bounds.right, bounds.bottom))
                            }
                        } else {
                            Modifier
                        }
                    )
                }
            }
        )
        // Shown only while item 6 is visible. The derived state recomposes this call only when
        // that Boolean flips, not on every scroll offset.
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

/**
 * Private reader for the derived visibility state; it subscribes the caller to changes.
 */
private fun State<Boolean>.isSixthItemVisible() = value

/**
 * Reads the list item bounds for the rectProvider lambda.
 */
internal fun MutableState<Rect>.getListBounds() = value

/**
 * Stores the latest window bounds of item 6.
 */
internal fun MutableState<Rect>.setListBounds(newValue: Rect) {
    value = newValue
}
