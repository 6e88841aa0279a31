/*
 * Wraps content in a MaterialTheme and supplies the app's color set, text selection colors derived
 * from primary1 and disabled minimum touch-target enforcement through composition locals.
 */
package unnamed

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RenbezaTheme(
    darkTheme: Boolean = false,
    content: @Composable () -> Unit
) {
    MaterialTheme {
        // Dark colors need both the darkTheme flag and system dark mode; with the default false,
        // light colors are always used.
        val colors = if (darkTheme && isSystemInDarkTheme()) {
            darkColors
        } else {
            lightColors
        }

        // Selection handles use primary1, and the selection highlight uses the same color at 40%
        // opacity.
        CompositionLocalProvider(
            localRenbezaColors provides colors,
            LocalTextSelectionColors provides TextSelectionColors(
                handleColor = colors.primary1,
                backgroundColor = colors.primary1.copy(alpha = 0.4f)
            ),
            LocalMinimumTouchTargetEnforcement provides false
        ) {
            content()
        }
    }
}
