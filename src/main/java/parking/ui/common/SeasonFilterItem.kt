/*
 * Renders the season-ticket chip of the parking filter row inside a lazy list item.
 * filter.isToggleSeason drives its icon, text color, background and selected flag. A click passes
 * ParkingTicketPeriod.SEASON to onToggle, and the caller decides the new state.
 */
package parking.ui.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.typography.gray_n6
import app.design.typography.neutral1
import app.design.typography.primary2
import app.parking.ui.ObreZa
import app.parkingticket.ParkingTicketPeriod
import app.resources7.NaviVerticalStringIds
import com.kakao.taxi.R

internal class SeasonFilterItem(
    private val filter: ObreZa,
    private val onToggle: (ParkingTicketPeriod) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // No modifier is passed here, so unlike the all and daily chips, this chip gets no 6dp end
        // padding of its own.
        ToggleFilterButton(
            iconRes =
                if (filter.isToggleSeason) {
                    R.drawable.navi_ic_dot_parking_filter_selected
                } else {
                    R.drawable.navi_ic_dot_parking_filter_monthly
                },
            iconSize = 6.dp,
            iconEnd = 12.dp,
            paddingTop = 0.dp,
            paddingBottom = 0.dp,
            paddingStart = 12.dp,
            paddingEnd = 12.dp,
            text = stringResource(NaviVerticalStringIds.navi_vertical_parking_filter_type_season_ticket),
            textColor = if (filter.isToggleSeason) {
                primary2
            } else {
                neutral1
            },
            selected = filter.isToggleSeason,
            backgroundColor =
                if (filter.isToggleSeason) {
                    // The selected background is a literal ARGB color, not a named design token
                    // like the ones the other chips use.
                    Color(0xFFE56654)
                } else {
                    gray_n6
                },
            onClick = { onToggle(ParkingTicketPeriod.SEASON) }
        )
    }
}
