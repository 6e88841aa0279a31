/*
 * Draws a square bullet: padding comes before size, so it takes 19dp (8+3+8) while only the inner
 * 3dp shows neutral3.
 */
package app.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

@Composable
fun BulletPoint() {
    Box(modifier = Modifier
        .padding(8.dp)
        .size(3.dp)
        .background(RenbezaTheme.colors.neutral3))
}
