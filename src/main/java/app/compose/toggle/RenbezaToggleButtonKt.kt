/*
 * Draws a two-state button whose look follows the caller's `checked` flag. The base composable
 * picks background, content colour and border from factories keyed on `checked`. It then wraps the
 * caller's modifier with clipping and `toggleable`, and lays the content out in a centred `Row`
 * inside a `Surface`. The two wrappers fix shape, colours, border and minimum height and delegate
 * to the base. Clicks only call `onValueChange` with the flipped value, so the caller must hold
 * the state and pass it back in as `checked`.
 */
package app.compose.toggle

import androidx.compose.ui.text.TextStyle
import androidx.compose.material.ButtonElevation
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.CompositionLocalProvider
import renbeza.button.RenbezaButtonDefaults
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.foundation.Indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

/**
 * Stateless: `toggleable` reports `!checked` through `onValueChange`, and nothing changes on
 * screen until the caller recomposes with the new `checked`. Passing a null `indication` gives no
 * press feedback.
 */
@Composable
fun RenbezaToggleButton(
    onValueChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    enabled: Boolean = true,
    indication: Indication? = ripple(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = null,
    shape: Shape = RenbezaTheme.shapes.shape4,
    border: ToggleBorderFactory? = RenbezaToggleButtonDefaults.toggleBorder(),
    colors: ToggleColorFactory = RenbezaToggleButtonDefaults.toggleButtonColors(),
    contentPadding: PaddingValues = RenbezaToggleButtonDefaults.LargeToggleButtonSizes.contentPadding,
    minHeight: Dp = RenbezaToggleButtonDefaults.LargeToggleButtonSizes.minHeight,
    textStyle: TextStyle = RenbezaToggleButtonDefaults.LargeToggleButtonSizes.textStyle,
    content: @Composable RowScope.() -> Unit
) {
    // The colour's alpha is split off. `Surface` gets the colour at full opacity, and the real
    // alpha travels in `LocalContentAlpha`. For example, a content colour at alpha 0.38 reaches
    // children as an opaque colour with a content alpha of 0.38.
    val contentColor = colors.contentColor(checked)

    // Clipping comes before `toggleable`, so the ripple is drawn inside the shape rather than as a
    // rectangle over its corners.
    val toggleModifier =
        modifier
            .clip(shape)
            .toggleable(
                value = checked,
                enabled = enabled,
                interactionSource = interactionSource,
                indication = indication,
                onValueChange = onValueChange
            )

    // A null border factory means the surface is drawn with no stroke.
    val borderStroke = border?.border(checked)

    // The elevation is always read as for an enabled button, whatever `enabled` says. A null
    // elevation falls back to 0.dp, giving a flat surface.
    val elevationValue = elevation?.elevation(true, interactionSource)?.value ?: 0.dp

    Surface(
        modifier = toggleModifier,
        shape = shape,
        color = colors.backgroundColor(checked).value,
        contentColor = contentColor.value.copy(alpha = 1f),
        border = borderStroke,
        elevation = elevationValue
    ) {
        CompositionLocalProvider(
            LocalContentAlpha provides contentColor.value.alpha,
        ) {
            ProvideTextStyle(value = textStyle) {
                // The minimum size is applied before the padding, so `minHeight` bounds the whole
                // button including padding. For example, a 48.dp minimum with 12.dp vertical
                // padding leaves at least 24.dp for content.
                Row(
                    modifier =
                        Modifier
                            .defaultMinSize(minHeight = minHeight)
                            .padding(contentPadding),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    content = content
                )
            }
        }
    }
}

/**
 * Fixes elevation, shape, border and colours. Its minHeight comes from
 * RenbezaButtonDefaults.LargeButtonDefaults, not from the toggle sizes.
 */
@Composable
fun RenbezaToggleH48Button(
    onValueChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    enabled: Boolean = true,
    indication: Indication? = ripple(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = RenbezaToggleButtonDefaults.LargeToggleButtonSizes.contentPadding,
    textStyle: TextStyle = RenbezaToggleButtonDefaults.LargeToggleButtonSizes.textStyle,
    content: @Composable RowScope.() -> Unit
) {
    // Only the padding, the text style and the interaction parameters stay open. Shape, border and
    // colours are the same defaults the base would pick on its own.
    RenbezaToggleButton(
        onValueChange = onValueChange,
        modifier = modifier,
        checked = checked,
        enabled = enabled,
        indication = indication,
        interactionSource = interactionSource,
        elevation = null,
        shape = RenbezaTheme.shapes.shape4,
        border = RenbezaToggleButtonDefaults.toggleBorder(),
        colors = RenbezaToggleButtonDefaults.toggleButtonColors(),
        contentPadding = contentPadding,
        minHeight = RenbezaButtonDefaults.LargeButtonDefaults.minHeight,
        textStyle = textStyle,
        content = content
    )
}

/**
 * Circular preset with no elevation. It uses the round colour set and takes its minimum height,
 * padding and text style from the small toggle sizes.
 */
@Composable
fun RenbezaRoundToggleH40Button(
    onValueChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    checked: Boolean = false,
    enabled: Boolean = true,
    indication: Indication? = ripple(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = RenbezaToggleButtonDefaults.SmallToggleButtonSizes.contentPadding,
    textStyle: TextStyle = RenbezaToggleButtonDefaults.SmallToggleButtonSizes.textStyle,
    content: @Composable RowScope.() -> Unit
) {
    RenbezaToggleButton(
        onValueChange = onValueChange,
        modifier = modifier,
        checked = checked,
        enabled = enabled,
        indication = indication,
        interactionSource = interactionSource,
        elevation = null,
        shape = RenbezaTheme.shapes.circle,
        border = RenbezaToggleButtonDefaults.toggleBorder(),
        colors = RenbezaToggleButtonDefaults.roundToggleButtonColors(),
        contentPadding = contentPadding,
        minHeight = RenbezaToggleButtonDefaults.SmallToggleButtonSizes.minHeight,
        textStyle = textStyle,
        content = content
    )
}

/**
 * Shows the 48 preset unchecked. The callback does nothing, so clicking it in the preview never
 * changes its look.
 */
@Preview
@Composable
private fun Preview1() {
    RenbezaTheme {
        RenbezaToggleH48Button(onValueChange = {}) {
            Text(text = "Toggle")
        }
    }
}
