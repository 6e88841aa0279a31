/*
 * Applies a clickable modifier that is disabled, has no indication and an empty click handler.
 */
package app.common.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/** 클릭 동작 없이 disable. */
fun Modifier.disableClickable(): Modifier = composed {
    // remember keeps one interaction source across recompositions, which is why the modifier is
    // built inside composed.
    val interactionSource = remember { MutableInteractionSource() }
    clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = false,
        onClick = {},
    )
}
