/*
 * Gives image areas a neutral theme fill in Compose previews only, leaving the modifier unchanged
 * at runtime.
 */
package app.media

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalInspectionMode
import unnamed.RenbezaTheme

/**
 * Applies a neutral background chosen by [level], but only in inspection (preview) mode.
 */
fun Modifier.imageAreaBackgroundForPreview(level: Int = 0): Modifier = composed {
    // Levels 0 to 3 pick neutral6 down to neutral3; any other level, negative ones included, falls
    // back to neutral2.
    val color = when (level) {
        0 -> RenbezaTheme.colors.neutral6
        1 -> RenbezaTheme.colors.neutral5
        2 -> RenbezaTheme.colors.neutral4
        3 -> RenbezaTheme.colors.neutral3
        else -> RenbezaTheme.colors.neutral2
    }

    if (LocalInspectionMode.current) {
        background(color = color)
    } else {
        this
    }
}
