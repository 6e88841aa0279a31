/*
 * Composable helpers that read the first locale of the current Android configuration and turn a
 * nullable color string into a Compose Color, falling back to a theme color.
 */
package app.location8

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.ui.util.parseColorSafely as parseColorIntSafely
import unnamed.RenbezaTheme
import java.util.Locale

@Composable
fun getCurrentLocale(): Locale {
    return LocalContext.current.resources.configuration.locales[0]
}

@Composable
fun isCurrentLocaleEnglish(): Boolean {
    return getCurrentLocale().language.startsWith("en")
}

@Composable
fun String?.parseColorSafely(default: Color = RenbezaTheme.colors.white1): Color {
    // The aliased util parser returns a color int or null; null yields default, which is only read
    // inside a composition because it comes from the theme.
    return this.parseColorIntSafely()?.let { Color(it) } ?: default
}
