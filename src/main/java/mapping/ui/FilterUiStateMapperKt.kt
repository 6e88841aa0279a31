package mapping.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.design.typography.TDesignColors
import app.parking.ui.ObreZa
import app.parking.ui.ObreZa2
import app.parking.ui.ObreZaState
import app.parking.ui.ParkingPassButton
import app.parking.ui.getSelectedItem
import app.parkingticket.ParkingTicketPeriod
import app.resource.ResourceProvider
import app.resources7.DrawableRes
import app.resources7.NaviVerticalStringIds

/**
 * Builds a Success state with no list. keepDetailFilterOpenState becomes detailFilterOpenState
 * unchanged.
 */
fun ObreZa2.toFilterUiState(
    contextManager: ResourceProvider,
    keepDetailFilterOpenState: Boolean
): ObreZaState.Success {
    val searchBarHint = contextManager.getString(NaviVerticalStringIds.navi_vertical_parking_search_bar_hint)

    // Both the badge and the tooltip start hidden.
    val parkingPassButton = ParkingPassButton(
        icon = DrawableRes.navi_ic_16_parking_yellow,
        text = contextManager.getString(NaviVerticalStringIds.navi_vertical_parking_parking_pass),
        textColor = Color.White,
        shape = RoundedCornerShape(10.dp),
        backgroundColor = Color(0xFF1D2650),
        badge = ParkingPassButton.Badge(
            icon = DrawableRes.navi_ic_16_warning_red,
            anchor = ParkingPassButton.Badge.BadgeAnchor.TopRight,
            show = false
        ),
        tooltip = ParkingPassButton.Tooltip(
            icon = DrawableRes.navi_tooltip_message_vertical,
            show = false
        )
    )

    // With no selected type, all three flags are false, because a null type never equals a period.
    val filterModel = ObreZa(
        isAllTypeSelected = filter.typeList.getSelectedItem()?.type == ParkingTicketPeriod.ALL,
        isDailyTypeSelected = filter.typeList.getSelectedItem()?.type == ParkingTicketPeriod.DAILY,
        isSeasonTypeSelected = filter.typeList.getSelectedItem()?.type == ParkingTicketPeriod.SEASON,
        typeSelectorIcon = DrawableRes.navi_ic_16_filter_black,
        typeButtonText = filter.typeList.getSelectedItem()?.toTypeText(contextManager.getContext())
                ?: filter.typeList[0].toTypeText(contextManager.getContext()),
        typeSelectedColor = TDesignColors.neutral1,
        typeTextEnabled = true,
        optionList = filter.optionList.map { option ->
            ObreZa.Option(
                type = option.type,
                text = option.toOptionName(contextManager.getContext()),
                selected = option.isSelected
            )
        },
        dateText = filter.toDateStr(contextManager.getContext()),
        datePickerVisibility = filter.date != null,
        detailFilterOpenState = keepDetailFilterOpenState
    )

    return ObreZaState.Success(
        list = null,
        searchBarHint = searchBarHint,
        passButton = parkingPassButton,
        filter = filterModel
    )
}
