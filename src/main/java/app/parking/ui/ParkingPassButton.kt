/*
 * Describes a pass button's look as plain data: an optional icon, text, colors and shape, plus an
 * optional badge and tooltip that each carry their own show flag.
 */
package app.parking.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

data class ParkingPassButton(
    val icRes: Int?,
    val text: String,
    val textColor: Color,
    val backgroundShape: Shape,
    val backgroundColor: Color,
    val badge: Badge?,
    val tooltip: Tooltip?,
) {
    data class Badge(
        val icRes: Int,
        val anchor: BadgeAnchor,
        val isShow: Boolean,
    ) {
        /**
         * TopRight is the only anchor on offer.
         */
        enum class BadgeAnchor { TopRight }
    }

    data class Tooltip(val res: Int, val isShow: Boolean)
}
