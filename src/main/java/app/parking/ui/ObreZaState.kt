/*
 * Describes the screen's top bar as either Empty or Success. Success holds the search text, hint,
 * pass button and filter. Success.mock builds a fixed sample whose pass button shows both its
 * badge and its tooltip, and whose filter has no options.
 */
package app.parking.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.design.typography.neutral1
import app.resources7.DrawableRes

sealed class ObreZaState {
    /**
     * Empty carries no data, so one object instance serves every use.
     */
    object Empty : ObreZaState()

    /**
     * text may be null while hint is always required.
     */
    data class Success(
        val text: String?,
        val hint: String,
        val passButton: ParkingPassButton,
        val filter: ObreZa
    ) : ObreZaState() {
        companion object {
            /**
             * Builds a new instance on each call. Its filter has no options and no selected date,
             * so isSelectedOptionAtLeastOne is false.
             */
            fun mock(): Success = Success(
                text = null,
                hint = "목적지를 검색해 주세요",
                passButton = ParkingPassButton(
                    icRes = DrawableRes.navi_ic_16_parking_yellow,
                    text = "주차패스",
                    textColor = Color.White,
                    backgroundShape = RoundedCornerShape(10.dp),
                    backgroundColor = Color(0xFF1D2650L),
                    badge = ParkingPassButton.Badge(
                        icRes = DrawableRes.navi_ic_16_warning_red,
                        anchor = ParkingPassButton.Badge.BadgeAnchor.TopRight,
                        isShow = true
                    ),
                    tooltip = ParkingPassButton.Tooltip(
                        res = DrawableRes.navi_tooltip_message_vertical,
                        isShow = true
                    )
                ),
                filter = ObreZa(
                    icRes = DrawableRes.navi_ic_16_filter_black,
                    text = "전체",
                    textColor = neutral1,
                    textBold = true,
                    options = listOf()
                )
            )
        }
    }
}
