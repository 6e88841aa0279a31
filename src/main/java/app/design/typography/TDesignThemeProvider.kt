/*
 * Builds light and dark Material palettes from the T-Design color tokens and supplies them, with
 * the T-Design typography and shapes, through TDesignTheme. Outside edit mode, the composable also
 * sets the host window's status bar after each successful composition, so there it needs a view
 * whose context is an Activity.
 */
package app.design.typography

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Both palettes fill the same Material slots; only the neutral, variant and background tokens
 * switch to their _dark forms, while primary, secondaryVariant, error and onError are shared.
 */
val darkColors: Colors = darkColors(
    primary = primary1,
    primaryVariant = primary_variant_dark,
    onPrimary = neutral2_dark,
    secondary = neutral5_dark,
    secondaryVariant = primary4,
    onSecondary = neutral4_dark,
    background = primary2_dark,
    surface = primary2_dark,
    onSurface = neutral1_dark,
    error = primary5,
    onError = Color.White,
    onBackground = neutral1_dark
)

val lightColors: Colors = lightColors(
    primary = primary1,
    primaryVariant = primary_variant,
    onPrimary = neutral2,
    secondary = neutral5,
    secondaryVariant = primary4,
    onSecondary = neutral4,
    background = primary2,
    surface = primary2,
    onSurface = neutral1,
    error = primary5,
    onError = Color.White,
    onBackground = neutral1
)

/**
 * Wraps MaterialTheme with T-Design tokens
 */
@Composable
fun TDesignTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    // Skipped in edit mode, such as previews, so the Activity cast and window calls run only in a
    // running app.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful recomposition, so a change to darkTheme flips the
        // status bar icon contrast on the next composition.
        SideEffect {
            // Transparent status bar; dark icons only in the light theme
            val window = (view.context as Activity).window
            window.statusBarColor = Color.Transparent.toArgb()
            WindowCompat.getInsetsController(window, view).apply {
                isAppearanceLightStatusBars = !darkTheme
            }
        }
    }

    // The palette is picked again on each recomposition, so toggling darkTheme swaps every color
    // at once, while typography and shapes stay the same in both modes.
    MaterialTheme(
        colors = if (darkTheme) darkColors else lightColors,
        typography = tDesignTypography,
        shapes = tDesignShape,
        content = content
    )
}
