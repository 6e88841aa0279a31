/*
 * Builds a Success state for the parking search bar from an ObreZa2. It combines a fixed pass
 * button, a filter model derived from the ObreZa2's filter, and a localized hint, resolving all
 * strings through the given ResourceProvider.
 */
package mapping.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.design.typography.neutral1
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
 * Builds a Success state with no search text. The detail option filter stays open when
 * keepDetailFilterOpenState is set.
 */
fun ObreZa2.toFilterUiState(
    contextManager: ResourceProvider,
    keepDetailFilterOpenState: Boolean
): ObreZaState.Success {
    val searchBarHint = contextManager.getString(NaviVerticalStringIds.navi_vertical_parking_search_bar_hint)

    // The badge and tooltip are both built with isShow false, so this state starts with neither of
    // them visible.
    val parkingPassButton = ParkingPassButton(
        icRes = DrawableRes.navi_ic_16_parking_yellow,
        text = contextManager.getString(NaviVerticalStringIds.navi_vertical_parking_parking_pass),
        textColor = Color.White,
        backgroundShape = RoundedCornerShape(10.dp),
        backgroundColor = Color(0xFF1D2650),
        badge = ParkingPassButton.Badge(
            icRes = DrawableRes.navi_ic_16_warning_red,
            anchor = ParkingPassButton.Badge.BadgeAnchor.TopRight,
            isShow = false
        ),
        tooltip = ParkingPassButton.Tooltip(
            res = DrawableRes.navi_tooltip_message_vertical,
            isShow = false
        )
    )

    // Each of the three toggle flags compares against the same single selected type, so at most
    // one is true, and all are false when nothing is selected. The label then falls back to the
    // first entry of typeList, which needs that list to hold at least one item. isSelectedDate is
    // true only when filter.date is non-null.
    val filterModel = ObreZa(
        isToggleAll = filter.typeList.getSelectedItem()?.type == ParkingTicketPeriod.ALL,
        isToggleParking = filter.typeList.getSelectedItem()?.type == ParkingTicketPeriod.DAILY,
        isToggleSeason = filter.typeList.getSelectedItem()?.type == ParkingTicketPeriod.SEASON,
        icRes = DrawableRes.navi_ic_16_filter_black,
        text = filter.typeList.getSelectedItem()?.toTypeText(contextManager.context)
                ?: filter.typeList[0].toTypeText(contextManager.context),
        textColor = neutral1,
        textBold = true,
        options = filter.optionList.map { option ->
            ObreZa.Option(
                type = option.type,
                name = option.toOptionName(contextManager.context),
                isToggle = option.isSelected
            )
        },
        currentDateStr = filter.toDateStr(contextManager.context),
        isSelectedDate = filter.date != null,
        isFoldDetailOptionFilter = !keepDetailFilterOpenState
    )

    return ObreZaState.Success(
        text = null,
        hint = searchBarHint,
        passButton = parkingPassButton,
        filter = filterModel
    )
}
