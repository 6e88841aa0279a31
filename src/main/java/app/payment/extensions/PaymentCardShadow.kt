/*
 * Supplies a Modifier that draws the payment setup card shadow through a graphics layer, with
 * fixed elevation, spot color, a transparent ambient shadow and the theme's shape12.
 */
package app.payment.extensions

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import unnamed.RenbezaTheme

private val cardElevation = 12.dp
private val cardSpotShadowColor = Color(0x3D262D39)
private val cardAmbientShadowColor = Color.Transparent

fun Modifier.paymentSetupCardShadow(
    scale: Float = 1f
) = this.graphicsLayer {
    // scale multiplies the 12dp elevation, so 0.5 gives 6dp converted to pixels.
    shadowElevation = cardElevation.toPx() * scale
    this.spotShadowColor = cardSpotShadowColor
    this.ambientShadowColor = cardAmbientShadowColor
    shape = RenbezaTheme.shapes.shape12
}
