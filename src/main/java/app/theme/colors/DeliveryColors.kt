/*
 * Holds a single Compose color constant for delivery image backgrounds.
 */
package app.theme.colors

import androidx.compose.ui.graphics.Color

object DeliveryColors {

    val deliveryImageBG = Color(0xFFF2F6F9)

}
