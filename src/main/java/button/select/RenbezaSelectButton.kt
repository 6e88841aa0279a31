package button.select

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import renbeza.button.RenbezaButton
import renbeza.button.RenbezaButtonDefaults
import unnamed.RenbezaTheme

/** Select button: the content fills the start of the button and the label stands at its end. */
@Composable
fun RenbezaSelectButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = null,
    shape: Shape = RenbezaTheme.shapes.shape4,
    border: BorderStroke = RenbezaButtonDefaults.selectOutlinedBorder().border(enabled),
    colors: ButtonColors = RenbezaButtonDefaults.selectButtonColors(),
    contentPadding: PaddingValues = RenbezaButtonDefaults.WideButtonDefaults.contentPadding,
    minWidth: Dp = 0.dp,
    minHeight: Dp = RenbezaButtonDefaults.WideButtonDefaults.minHeight,
    textStyle: TextStyle = RenbezaButtonDefaults.WideButtonDefaults.textStyle,
    label: @Composable (RowScope.() -> Unit) = {},
    content: @Composable (RowScope.() -> Unit),
) = RenbezaButton(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    interactionSource = interactionSource,
    elevation = elevation,
    shape = shape,
    border = border,
    colors = colors,
    contentPadding = contentPadding,
    minWidth = minWidth,
    minHeight = minHeight,
    textStyle = textStyle,
    content = {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
        label()
    },
)

/** Select button that opens a dropdown; laid out like [RenbezaSelectButton]. */
@Composable
fun RenbezaSelectDropdownButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = null,
    shape: Shape = RenbezaTheme.shapes.shape4,
    border: BorderStroke = RenbezaButtonDefaults.selectOutlinedBorder().border(enabled),
    colors: ButtonColors = RenbezaButtonDefaults.selectButtonColors(),
    contentPadding: PaddingValues = RenbezaButtonDefaults.WideButtonDefaults.contentPadding,
    minWidth: Dp = 0.dp,
    minHeight: Dp = RenbezaButtonDefaults.WideButtonDefaults.minHeight,
    textStyle: TextStyle = RenbezaButtonDefaults.WideButtonDefaults.textStyle,
    label: @Composable (RowScope.() -> Unit) = {},
    content: @Composable (RowScope.() -> Unit),
) = RenbezaSelectButton(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    interactionSource = interactionSource,
    elevation = elevation,
    shape = shape,
    border = border,
    colors = colors,
    contentPadding = contentPadding,
    minWidth = minWidth,
    minHeight = minHeight,
    textStyle = textStyle,
    label = label,
    content = content,
)
