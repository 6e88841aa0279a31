package compose.widget.shadow

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

/**
 * The soft drop shadow under the design system's cards (12 dp corners): a spot shadow only, the
 * ambient one transparent.
 */
fun Modifier.cardShadow() = this.graphicsLayer {
    shadowElevation = 12.dp.toPx()
    spotShadowColor = Color(0x3D262D39)
    ambientShadowColor = Color.Transparent
    shape = RenbezaTheme.shapes.shape12
}
