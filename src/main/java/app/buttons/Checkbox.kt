/*
 * Draws a check box on a Canvas and reports taps to the caller. Checkbox turns checked into a
 * ToggleableState and asks CheckboxColors for the box, border and check-mark colours. It then
 * fills a rounded rectangle, strokes a border inset by half its width, and draws a tick path when
 * checked. CardInfo implements CheckboxColors by choosing among its stored colours by enabled flag
 * and state, and wraps each choice in rememberUpdatedState.
 */
package app.buttons

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.selection.toggleable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A square check box with rounded corners ([cornerRadius]) and a border of [borderWidth]; the
 * colours come from [colors] by enabled flag and checked state.
 */
@Composable
fun Checkbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: CheckboxColors = CheckboxDefaults.colors(),
    cornerRadius: Dp = 2.dp,
    borderWidth: Dp = 2.dp,
) {
    // ToggleableState(Boolean) gives only On or Off, so this composable never reaches the
    // Indeterminate branches in CardInfo.
    val state = ToggleableState(checked)
    val boxColor = colors.boxColor(enabled, state).value
    val borderColor = colors.borderColor(enabled, state).value
    val checkmarkColor = colors.checkmarkColor(state).value
    // With a null callback no toggleable modifier is added, so the box takes no clicks and has no
    // checkbox role in semantics.
    val toggle = if (onCheckedChange != null) {
        Modifier.toggleable(value = checked, enabled = enabled, role = Role.Checkbox, onValueChange = onCheckedChange)
    } else Modifier
    Canvas(modifier = modifier.then(toggle)) {
        val radius = CornerRadius(cornerRadius.toPx())
        val stroke = borderWidth.toPx()
        drawRoundRect(color = boxColor, cornerRadius = radius)
        // A stroke is centred on its outline, so the border is inset by half its width and shrunk
        // by a full width. Without this, half the border would spill past the canvas edge.
        // Example: a 2.dp border at density 2 gives a 4px stroke, a 2px inset and a size 4px
        // smaller on each axis.
        drawRoundRect(
            color = borderColor,
            topLeft = Offset(stroke / 2, stroke / 2),
            size = size.copy(width = size.width - stroke, height = size.height - stroke),
            cornerRadius = radius,
            style = Stroke(stroke),
        )
        if (checked) {
            val w = size.width
            val h = size.height
            // The tick points are fractions of the canvas size, so the mark scales with the box.
            // On a 20×20 px box it runs (4.4, 10.4) → (8.4, 14.4) → (15.6, 6.4).
            val mark = Path().apply {
                moveTo(w * 0.22f, h * 0.52f)
                lineTo(w * 0.42f, h * 0.72f)
                lineTo(w * 0.78f, h * 0.32f)
            }
            // The tick is 1.2 times the border width, with round caps.
            drawPath(mark, color = checkmarkColor, style = Stroke(width = stroke * 1.2f, cap = StrokeCap.Round))
        }
    }
}

/** The colours of each checkbox state (what [CheckboxDefaults.colors] builds). */
@Immutable
class CardInfo(
    private val checkedCheckmarkColor: Color,
    private val uncheckedCheckmarkColor: Color,
    private val checkedBoxColor: Color,
    private val uncheckedBoxColor: Color,
    private val disabledCheckedBoxColor: Color,
    private val disabledUncheckedBoxColor: Color,
    private val disabledIndeterminateBoxColor: Color,
    private val borderColor: Color,
    private val disabledBorderColor: Color,
    private val disabledIndeterminateBorderColor: Color,
    private val disabledCheckedBorderColor: Color,
) : CheckboxColors {
    /**
     * The check-mark colour ignores enabled. Off gives the unchecked colour, and both On and
     * Indeterminate give the checked one.
     */
    @Composable
    override fun checkmarkColor(state: ToggleableState): State<Color> =
        rememberUpdatedState(if (state == ToggleableState.Off) uncheckedCheckmarkColor else checkedCheckmarkColor)

    /**
     * When enabled, only Off differs (unchecked colour), and On and Indeterminate share the
     * checked colour. When disabled, each of the three states has its own colour.
     */
    @Composable
    override fun boxColor(enabled: Boolean, state: ToggleableState): State<Color> = rememberUpdatedState(
        if (enabled) {
            if (state == ToggleableState.Off) uncheckedBoxColor else checkedBoxColor
        } else when (state) {
            ToggleableState.On -> disabledCheckedBoxColor
            ToggleableState.Indeterminate -> disabledIndeterminateBoxColor
            ToggleableState.Off -> disabledUncheckedBoxColor
        }
    )

    /**
     * When enabled, one border colour serves every state, and the state matters only when
     * disabled.
     */
    @Composable
    override fun borderColor(enabled: Boolean, state: ToggleableState): State<Color> = rememberUpdatedState(
        if (enabled) borderColor else when (state) {
            ToggleableState.On -> disabledCheckedBorderColor
            ToggleableState.Indeterminate -> disabledIndeterminateBorderColor
            ToggleableState.Off -> disabledBorderColor
        }
    )
}
