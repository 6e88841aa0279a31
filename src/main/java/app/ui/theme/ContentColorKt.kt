/*
 * Composition local for the content color, defaulting to black without a provider.
 */
package app.ui.theme

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color

val LocalContentColor = compositionLocalOf { Color.Black }
