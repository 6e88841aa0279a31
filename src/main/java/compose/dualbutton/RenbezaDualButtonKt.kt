/*
 * Draws a two-part pill button: one surface whose background and shape come from the supplied
 * colors and shape, holding a row split into two equally weighted clickable halves with a thin
 * divider between them. Each half has its own click callback, indication and interaction source,
 * so pressing one half shows feedback only on that half. The outer row reports its laid-out height
 * into remembered state, and both halves read that value back as their minimum height, so the
 * halves end up equally tall after the first layout pass. The four wrapper composables differ only
 * in the colors, divider color and size preset they pass to the shared implementation.
 */
package compose.dualbutton

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.Indication
import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ButtonColors
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButtonDefaults
import unnamed.RenbezaTheme

/**
 * Shared implementation behind every variant; the wrappers fix shape, border, colors and sizes,
 * while this function exposes them all as parameters.
 */
@Composable
public fun RenbezaDualButton(
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit,
    leftContent: @Composable RowScope.() -> Unit,
    rightContent: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    leftIndication: Indication? = ripple(),
    rightIndication: Indication? = ripple(),
    leftInteractionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    rightInteractionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = RenbezaTheme.shapes.shape4,
    border: BorderStroke? = null,
    colors: ButtonColors = RenbezaButtonDefaults.primaryButtonColors(),
    contentPadding: PaddingValues = RenbezaDualButtonDefaults.ButtonSizeLarge.contentPadding,
    minHeight: Dp = RenbezaDualButtonDefaults.ButtonSizeLarge.minHeight,
    textStyle: TextStyle = RenbezaDualButtonDefaults.ButtonSizeLarge.textStyle,
    dividerColor: Color = RenbezaTheme.colors.white4,
    dividerHeight: Dp = RenbezaDualButtonDefaults.ButtonSizeLarge.dividerHeight
) {
    // The colors are only ever read for the enabled state, so no disabled appearance is produced
    // here.
    val enabled = true
    val contentColor = colors.contentColor(enabled = enabled)
    val horizontalArrangement = Arrangement.Center
    val alignment = Alignment.CenterVertically
    // Tallest measured height of the row, shared by both halves as their minimum height
    var maxHeight by remember { mutableStateOf(0.dp) }
    val localDensity = LocalDensity.current

    // wrapContentHeight lets the surface follow the row's height rather than a height forced by
    // the caller's constraints.
    Surface(
        modifier = modifier
            .wrapContentHeight(),
        shape = shape,
        color = colors.backgroundColor(enabled).value,
        contentColor = contentColor.value.copy(alpha = 1f),
        border = border,
        elevation = 0.dp
    ) {
        CompositionLocalProvider(
            LocalContentAlpha provides contentColor.value.alpha,
        ) {
            ProvideTextStyle(textStyle) {
                // The outer row's minimum height keeps the whole button at least minHeight even
                // when both contents are short; its measured height is what feeds maxHeight.
                Row(
                    Modifier
                        .defaultMinSize(
                            minHeight = minHeight,
                        )
                        .onGloballyPositioned { layoutCoordinates ->
                            with(localDensity) {
                                // Converts the measured pixel height to dp with the current
                                // density so it can be compared with and fed into dp-based
                                // modifiers.
                                val currentHeight = layoutCoordinates.size.height.toDp()
                                // The height only grows, never shrinks: if content later becomes
                                // shorter, both halves keep the earlier, taller minimum. Example:
                                // left content measures 40dp and right 56dp; the row measures
                                // 56dp, maxHeight becomes 56dp, and the left half is then
                                // stretched to 56dp. Comparing before writing also avoids a state
                                // write, and a fresh recomposition, when the height is unchanged.
                                if (maxHeight < currentHeight) {
                                    maxHeight = currentHeight
                                }
                            }
                        },
                    horizontalArrangement = horizontalArrangement,
                    verticalAlignment = alignment
                ) {
                    // weight(1f) on both halves splits the width left after the 1dp divider
                    // equally, whatever each side contains.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .defaultMinSize(
                                minHeight = maxHeight
                            )
                            .clickable(
                                interactionSource = leftInteractionSource,
                                indication = leftIndication,
                                onClick = onLeftClick
                            )
                            .padding(contentPadding)
                            .semantics(mergeDescendants = false) {
                                // Each half exposes its own Button role, so accessibility services
                                // see two separate buttons rather than one merged node.
                                role = Role.Button
                            },
                        horizontalArrangement = horizontalArrangement,
                        verticalAlignment = alignment,
                        content = leftContent
                    )
                    // The divider is a fixed 1dp wide and dividerHeight tall, and it is centered
                    // vertically by the row's alignment rather than spanning the full height.
                    Divider(
                        modifier = Modifier.size(width = 1.dp, height = dividerHeight),
                        color = dividerColor
                    )
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .defaultMinSize(
                                minHeight = maxHeight
                            )
                            .clickable(
                                interactionSource = rightInteractionSource,
                                indication = rightIndication,
                                onClick = onRightClick
                            )
                            .padding(contentPadding)
                            .semantics(mergeDescendants = false) {
                                role = Role.Button
                            },
                        horizontalArrangement = horizontalArrangement,
                        verticalAlignment = alignment,
                        content = rightContent
                    )
                }
            }
        }
    }
}

/**
 * Small variant: uses the small size preset for minimum height, padding, text style and divider
 * height, with the 12 ghost color set and a neutral divider.
 */
@Composable
public fun RenbezaGhost12DualButton(
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit,
    leftContent: @Composable RowScope.() -> Unit,
    rightContent: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    leftIndication: Indication? = ripple(),
    rightIndication: Indication? = ripple(),
    leftInteractionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    rightInteractionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = RenbezaDualButtonDefaults.ButtonSizeSmall.contentPadding,
    textStyle: TextStyle = RenbezaDualButtonDefaults.ButtonSizeSmall.textStyle
) {
    // Shape and border are fixed here and cannot be overridden by callers of this variant; only
    // padding and text style are exposed from the size preset.
    RenbezaDualButton(
        modifier = modifier,
        onLeftClick = onLeftClick,
        onRightClick = onRightClick,
        leftIndication = leftIndication,
        rightIndication = rightIndication,
        leftInteractionSource = leftInteractionSource,
        rightInteractionSource = rightInteractionSource,
        leftContent = leftContent,
        rightContent = rightContent,
        shape = RenbezaTheme.shapes.shape4,
        border = null,
        colors = RenbezaDualButtonDefaults.ghostDual12ButtonColors(),
        contentPadding = contentPadding,
        minHeight = RenbezaDualButtonDefaults.ButtonSizeSmall.minHeight,
        textStyle = textStyle,
        dividerColor = RenbezaTheme.colors.neutral5,
        dividerHeight = RenbezaDualButtonDefaults.ButtonSizeSmall.dividerHeight
    )
}

/**
 * Large ghost variant: same structure as the small one but with the large size preset, the plain
 * ghost color set and a lighter divider.
 */
@Composable
public fun RenbezaGhost14DualButton(
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit,
    leftContent: @Composable RowScope.() -> Unit,
    rightContent: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    leftIndication: Indication? = ripple(),
    rightIndication: Indication? = ripple(),
    leftInteractionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    rightInteractionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = RenbezaDualButtonDefaults.ButtonSizeLarge.contentPadding,
    textStyle: TextStyle = RenbezaDualButtonDefaults.ButtonSizeLarge.textStyle
) {
    // minHeight and dividerHeight come from the large preset regardless of the contentPadding or
    // textStyle the caller passes.
    RenbezaDualButton(
        modifier = modifier,
        onLeftClick = onLeftClick,
        onRightClick = onRightClick,
        leftIndication = leftIndication,
        rightIndication = rightIndication,
        leftInteractionSource = leftInteractionSource,
        rightInteractionSource = rightInteractionSource,
        leftContent = leftContent,
        rightContent = rightContent,
        shape = RenbezaTheme.shapes.shape4,
        border = null,
        colors = RenbezaDualButtonDefaults.ghostDualButtonColors(),
        contentPadding = contentPadding,
        minHeight = RenbezaDualButtonDefaults.ButtonSizeLarge.minHeight,
        textStyle = textStyle,
        dividerColor = RenbezaTheme.colors.white3,
        dividerHeight = RenbezaDualButtonDefaults.ButtonSizeLarge.dividerHeight
    )
}

/**
 * Large variant with the neutral6 color set and a neutral4 divider.
 */
@Composable
public fun RenbezaNeutral6DualButton(
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit,
    leftContent: @Composable RowScope.() -> Unit,
    rightContent: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    leftIndication: Indication? = ripple(),
    rightIndication: Indication? = ripple(),
    leftInteractionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    rightInteractionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = RenbezaDualButtonDefaults.ButtonSizeLarge.contentPadding,
    textStyle: TextStyle = RenbezaDualButtonDefaults.ButtonSizeLarge.textStyle
) {
    // Apart from colors and divider color, this forwards the same fixed values as the other large
    // variants.
    RenbezaDualButton(
        modifier = modifier,
        onLeftClick = onLeftClick,
        onRightClick = onRightClick,
        leftIndication = leftIndication,
        rightIndication = rightIndication,
        leftInteractionSource = leftInteractionSource,
        rightInteractionSource = rightInteractionSource,
        leftContent = leftContent,
        rightContent = rightContent,
        shape = RenbezaTheme.shapes.shape4,
        border = null,
        colors = RenbezaDualButtonDefaults.neutral6DualButtonColors(),
        contentPadding = contentPadding,
        minHeight = RenbezaDualButtonDefaults.ButtonSizeLarge.minHeight,
        textStyle = textStyle,
        dividerColor = RenbezaTheme.colors.neutral4,
        dividerHeight = RenbezaDualButtonDefaults.ButtonSizeLarge.dividerHeight
    )
}

/**
 * Large primary variant; its divider color matches the base function's default, while its colors
 * come from the dual-button primary set instead of the regular button primary set used as the base
 * default.
 */
@Composable
public fun RenbezaPrimaryDualButton(
    onLeftClick: () -> Unit,
    onRightClick: () -> Unit,
    leftContent: @Composable RowScope.() -> Unit,
    rightContent: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    leftIndication: Indication? = ripple(),
    rightIndication: Indication? = ripple(),
    leftInteractionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    rightInteractionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = RenbezaDualButtonDefaults.ButtonSizeLarge.contentPadding,
    textStyle: TextStyle = RenbezaDualButtonDefaults.ButtonSizeLarge.textStyle
) {
    // Callers only supply callbacks, content and optional indication, interaction sources, padding
    // and text style; everything else is fixed.
    RenbezaDualButton(
        modifier = modifier,
        onLeftClick = onLeftClick,
        onRightClick = onRightClick,
        leftIndication = leftIndication,
        rightIndication = rightIndication,
        leftInteractionSource = leftInteractionSource,
        rightInteractionSource = rightInteractionSource,
        leftContent = leftContent,
        rightContent = rightContent,
        shape = RenbezaTheme.shapes.shape4,
        border = null,
        colors = RenbezaDualButtonDefaults.primaryDualButtonColors(),
        contentPadding = contentPadding,
        minHeight = RenbezaDualButtonDefaults.ButtonSizeLarge.minHeight,
        textStyle = textStyle,
        dividerColor = RenbezaTheme.colors.white4,
        dividerHeight = RenbezaDualButtonDefaults.ButtonSizeLarge.dividerHeight
    )
}

/**
 * Shown with the default large primary styling inside the theme, because the defaults read from
 * RenbezaTheme.
 */
@Preview(showBackground = true)
@Composable
private fun DualButtonPreview() {
    RenbezaTheme {
        // Only the required callbacks and contents are given, so every other parameter shows its
        // default.
        RenbezaPrimaryDualButton(
            onLeftClick = {},
            onRightClick = {},
            leftContent = { Text(text = "확인") },
            rightContent = { Text(text = "취소") }
        )
    }
}
