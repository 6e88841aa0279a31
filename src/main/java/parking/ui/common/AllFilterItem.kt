/*
 * Renders the "all" period chip of the parking filter row inside a lazy list item. Its text color,
 * background and selected flag follow filter.isToggleAll. A click only reports
 * ParkingTicketPeriod.ALL through onToggle and leaves the state change to the caller, so the chip
 * updates only after a new filter arrives and it recomposes.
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
import app.design.typography.primary2
import app.design.typography.primary3
import app.parking.ui.ObreZa
import app.parkingticket.ParkingTicketPeriod
import app.resources7.NaviVerticalStringIds
import com.kakao.taxi.R

internal class AllFilterItem(
    private val filter: ObreZa,
    private val onToggle: (ParkingTicketPeriod) -> Unit,
) {
    /**
     * This is an extension operator on LazyItemScope, so a holder instance can be invoked inside a
     * lazy item block; it reads filter again on each recomposition.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // Icon size and paddings are fixed. Only the colors and the selected flag depend on
        // isToggleAll: primary2 on primary3 when it is set, neutral1 on gray_n6 when it is not.
        ToggleFilterButton(
            iconRes = R.drawable.navi_ic_parking_filter_all,
            iconSize = 20.dp,
            iconEnd = 8.dp,
            paddingTop = 0.dp,
            paddingBottom = 0.dp,
            paddingStart = 12.dp,
            paddingEnd = 12.dp,
            text = stringResource(NaviVerticalStringIds.navi_vertical_parking_filter_type_all),
            textColor = if (filter.isToggleAll) {
                primary2
            } else {
                neutral1
            },
            selected = filter.isToggleAll,
            backgroundColor =
                if (filter.isToggleAll) {
                    primary3
                } else {
                    gray_n6
                },
            onClick = { onToggle(ParkingTicketPeriod.ALL) },
            modifier = Modifier
                .padding(end = 6.dp)
        )
    }
}
