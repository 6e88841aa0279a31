/*
 * Exposes named text styles read from the current MaterialTheme typography, so every getter must
 * be read inside composable code. Some return the theme style unchanged, while others copy it with
 * fixed size, weight or letter-spacing overrides.
 */
package ui.theme2

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object TextAppearance {

    val body1
        @Composable get() = MaterialTheme.typography.body1

    val body2
        @Composable get() = MaterialTheme.typography.body2

    val button
        @Composable get() = MaterialTheme.typography.button

    val caption1
        @Composable get() = MaterialTheme.typography.caption

    val caption2
        @Composable get() = MaterialTheme.typography.caption.copy(fontSize = 10.sp, letterSpacing = 0.sp)

    val headline
        @Composable get() = MaterialTheme.typography.h6.copy(fontSize = 18.sp)

    /**
     * The fixed sizes here replace whatever size the theme gives h5 and h6.
     */
    val title1
        @Composable get() = MaterialTheme.typography.h5.copy(fontSize = 24.sp, fontWeight = FontWeight.Medium)

    val title2
        @Composable get() = MaterialTheme.typography.h6.copy(fontSize = 20.sp, fontWeight = FontWeight.Medium)
}
