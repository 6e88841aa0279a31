/*
 * Draws the shared design-system button as a clickable Material Surface. Its background, content
 * colour and elevation come from the given ButtonColors and ButtonElevation for the current
 * enabled state. Inside is a centred row with an optional leading icon followed by the content.
 * The content colour reaches the children three ways: the surface's contentColor, the text style's
 * colour and the content alpha, so text and icons match.
 */
package renbeza.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonElevation
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The button every Renbeza*Button draws: a surface with the given colours, border and minimum height. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RenbezaButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = null,
    shape: Shape,
    border: BorderStroke? = null,
    colors: ButtonColors,
    contentPadding: PaddingValues,
    minWidth: Dp = 0.dp,
    minHeight: Dp,
    textStyle: TextStyle,
    leadingIcon: (@Composable () -> Unit)? = null,
    content: @Composable RowScope.() -> Unit,
) {
    // The colour is read once so the surface, the alpha and the text style all use one value for
    // this enabled state.
    val contentColor = colors.contentColor(enabled).value
    // Without an elevation the surface stays flat at 0.dp. With one, the value can follow the
    // interaction source, for example while pressed.
    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        color = colors.backgroundColor(enabled).value,
        contentColor = contentColor,
        border = border,
        elevation = elevation?.elevation(enabled, interactionSource)?.value ?: 0.dp,
        interactionSource = interactionSource,
    ) {
        // Enabled content keeps its colour's own alpha, while disabled content uses
        // ContentAlpha.disabled whatever the colour's alpha is.
        CompositionLocalProvider(LocalContentAlpha provides if (enabled) contentColor.alpha else ContentAlpha.disabled) {
            ProvideTextStyle(value = textStyle.copy(color = contentColor)) {
                // defaultMinSize comes before padding, so minWidth and minHeight bound the row
                // including its padding.
                Row(
                    Modifier
                        .defaultMinSize(minWidth = minWidth, minHeight = minHeight)
                        .padding(contentPadding),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is placed directly before the content, and no spacing is added
                    // between them here.
                    leadingIcon?.invoke()
                    content()
                }
            }
        }
    }
}
