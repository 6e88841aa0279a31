/*
 * Compose helpers for click handling without a visual indication or with a throttled handler,
 * conversions between pixels, dp and Compose colors, and a bold copy of a text style. Both click
 * modifiers use composed, so each call site gets its own remembered state.
 */
package app.ext

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

@SuppressLint("UnnecessaryComposedModifier")
fun Modifier.clickableWithNoEffect(enabled: Boolean = true, callback: () -> Unit): Modifier {
    return composed {
        // Remembered so the same source survives recomposition; with indication null, no ripple or
        // press effect is drawn.
        val interactionSource = remember { MutableInteractionSource() }
        clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            onClick = callback
        )
    }
}

/**
 * The receiver is a color resource id resolved through the given context, not a raw ARGB value.
 */
fun Int.getColor(context: Context): Color = Color(ContextCompat.getColor(context, this))

fun TextStyle.bold(): TextStyle = copy(fontWeight = FontWeight.Bold)

fun Modifier.throttleFirstClick(
    interactionSource: MutableInteractionSource = MutableInteractionSource(),
    indication: Indication? = null,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
): Modifier = composed {
    val scope = LocalLifecycleOwner.current.lifecycleScope
    // rememberUpdatedState lets the throttled wrapper, built once per lifecycle scope, always call
    // the latest onClick passed in.
    val currentOnClick = rememberUpdatedState(onClick)
    // Rebuilt only when the lifecycle scope changes; 500 and that scope are passed to
    // throttleFirst.
    val throttledOnClick = remember(scope) { throttleFirst<Unit>(500, scope, { currentOnClick.value() }) }
    clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = { throttledOnClick(Unit) }
    )
}

/**
 * Treats the float as pixels and divides it by the current density.
 */
@Composable
fun Float.toDp(): Dp = with(LocalDensity.current) { this@toDp.toDp() }

@Composable
fun Int.toDp(): Dp =
    toFloat().toDp()

@Composable
fun Dp.toPx(): Float = with(LocalDensity.current) { this@toPx.toPx() }

/**
 * Accepts the formats android.graphics.Color.parseColor understands, such as "#RRGGBB" or
 * "#AARRGGBB"; other input makes it throw IllegalArgumentException.
 */
fun String.getColor(): Color {
    return Color(android.graphics.Color.parseColor(this))
}
