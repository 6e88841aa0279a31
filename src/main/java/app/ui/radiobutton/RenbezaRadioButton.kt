/*
 * Draws a custom radio button as a circle on a Canvas, optionally followed by caller content in
 * the same Row. The circle carries radio-button semantics and an unbounded ripple only when
 * onClick is non-null, while the whole Row forwards clicks to onClick without its own indication.
 * Both click modifiers share one interaction source, so presses anywhere in the row can drive the
 * circle's ripple. The stroke width and fill style are chosen from selected and enabled, and the
 * color comes from the supplied RadioButtonColors.
 */
package app.ui.radiobutton

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButtonColors
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

private val rippleRadius = 24.dp
private val padding = 2.dp
private val size = 20.dp
/**
 * Half of the 20dp size, so the drawn circle's outer edge reaches the edge of the required size.
 */
private val circleRadius = size / 2
private val selectedStrokeWidth = 6.dp
private val unselectedStrokeWidth = 1.3.dp

@Composable
fun RenbezaRadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    colors: RadioButtonColors = RadioButtonDefaults.colors(),
    content: (@Composable RowScope.() -> Unit)? = null,
) {
    // This State is read inside the Canvas draw lambda, so a color change only redraws the circle.
    val radioColor: State<Color> = colors.radioColor(enabled = enabled, selected = selected)

    // Without onClick the circle gets no selectable semantics or ripple.
    val selectableModifier =
        if (onClick != null) {
            Modifier.selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = ripple(bounded = false, radius = rippleRadius),
                enabled = enabled,
                role = Role.RadioButton,
                onClick = onClick
            )
        } else {
            Modifier
        }

    // The indication is null so the label area shows no ripple of its own; the shared
    // interactionSource lets its presses reach the circle's ripple.
    Row(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = {
                onClick?.invoke()
            },
        ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The 2dp padding around the 20dp required size gives a 24dp box, centered by
        // wrapContentSize.
        Canvas(
            modifier = Modifier
                .then(selectableModifier)
                .wrapContentSize(Alignment.Center)
                .padding(padding)
                .requiredSize(size),
        ) {
            // Selected uses a thick 6dp ring; unselected uses a thin 1.3dp outline.
            val strokeWidth = if (selected) selectedStrokeWidth.toPx() else unselectedStrokeWidth.toPx()
            // Unselected and disabled draws a solid disc instead of a ring.
            val style =
                if (!selected && !enabled) Fill else Stroke(width = strokeWidth)
            // Subtracting half the stroke keeps the ring inside the circle: selected gives 10dp
            // minus 3dp, a 7dp radius reaching from 4dp to 10dp.
            drawCircle(
                color = radioColor.value,
                radius = circleRadius.toPx() - strokeWidth / 2,
                style = style,
            )
        }
        // Content runs in the RowScope after the circle, so it can use Row modifiers such as
        // weight.
        content?.invoke(this)
    }
}

@Preview
@Composable
private fun RadioButtonPreview() = RenbezaTheme {
    // Single selected button in the theme.
    RenbezaRadioButton(selected = true, onClick = { })
}

@Preview
@Composable
private fun RadioButtonSamplePreview() {
    RenbezaTheme {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                RenbezaRadioButton(selected = true, onClick = { })
                Text(modifier = Modifier.padding(start = 8.dp), text = "Selected")
                Spacer(modifier = Modifier.weight(1f))
                RenbezaRadioButton(selected = false, onClick = { })
                Text(modifier = Modifier.padding(start = 8.dp), text = "Unselected")
            }

            Row(verticalAlignment = Alignment.CenterVertically) {
                // With onClick null the circle has no selectable modifier, but enabled stays true,
                // so the enabled colors are used.
                RenbezaRadioButton(selected = true, onClick = null)
                Text(modifier = Modifier.padding(start = 8.dp), text = "Selected-Disabled")
                Spacer(modifier = Modifier.weight(1f))
                RenbezaRadioButton(selected = false, onClick = null)
                Text(modifier = Modifier.padding(start = 8.dp), text = "Unselected-Disabled")
            }
        }
    }
}
