/*
 * Renders the daily-ticket chip of the parking filter row inside a lazy list item. Its icon, text
 * color, background and selected flag all follow filter.isToggleParking. A click passes
 * ParkingTicketPeriod.DAILY to onToggle; the caller owns the toggle state, so the chip changes
 * only after filter is updated and recomposed.
 */
package parking.ui.common

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.design.typography.gray_n6
import app.design.typography.neutral1
import app.design.typography.primary1
import app.design.typography.primary2
import app.parking.ui.ObreZa
import app.parkingticket.ParkingTicketPeriod
import app.resources7.NaviVerticalStringIds
import com.kakao.taxi.R

internal class DailyFilterItem(
    private val filter: ObreZa,
    private val onToggle: (ParkingTicketPeriod) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Unlike the all chip, the 6dp dot icon itself switches to the shared selected drawable
        // when isToggleParking is true, and a 12dp gap separates it from the text.
        ToggleFilterButton(
            iconRes =
                if (filter.isToggleParking) {
                    R.drawable.navi_ic_dot_parking_filter_selected
                } else {
                    R.drawable.navi_ic_dot_parking_filter_daily
                },
            iconSize = 6.dp,
            iconEnd = 12.dp,
            paddingTop = 0.dp,
            paddingBottom = 0.dp,
            paddingStart = 12.dp,
            paddingEnd = 12.dp,
            text = stringResource(NaviVerticalStringIds.navi_vertical_parking_filter_type_ticket),
            textColor = if (filter.isToggleParking) {
                primary2
            } else {
                neutral1
            },
            selected = filter.isToggleParking,
            backgroundColor =
                if (filter.isToggleParking) {
                    // The selected background here is primary1, whereas the all chip uses
                    // primary3.
                    primary1
                } else {
                    gray_n6
                },
            onClick = { onToggle(ParkingTicketPeriod.DAILY) },
            modifier = Modifier
                .padding(end = 6.dp)
        )
    }
}
