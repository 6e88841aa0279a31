/*
 * Text styles built from the current MaterialTheme typography, some with a fixed size, weight or
 * letter spacing. Each getter is composable, so it reads the theme in effect where it is called
 * and works only inside composition.
 */
package app.ui.theme2

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object TextAppearance {
    /**
     * Keeps every h5 attribute except size and weight, which become 24sp and Medium; title2 does
     * the same from h6 at 20sp.
     */
    val title1 @Composable get() =
        MaterialTheme.typography.h5.copy(
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium)

    val title2 @Composable get() =
        MaterialTheme.typography.h6.copy(
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium)

    val headline @Composable get() =
        MaterialTheme.typography.h6.copy(
            fontSize = 18.sp)

    val body1 @Composable get() =
        MaterialTheme.typography.body1

    val body2 @Composable get() =
        MaterialTheme.typography.body2

    val caption1 @Composable get() =
        MaterialTheme.typography.caption

    /**
     * Shrinks caption to 10sp and removes its letter spacing, keeping its other attributes.
     */
    val caption2 @Composable get() =
        MaterialTheme.typography.caption.copy(
            fontSize = 10.sp,
            letterSpacing = 0.sp)
}
