/*
 * Draws one plate-number search result as an outlined, tappable card in the same style as the
 * driver choice rows, but with a fixed side inset and the rating in its detail line. Whether the
 * row is chosen depends on an id the caller passes in. An unavailable driver gets a greyed first
 * line and ignores taps.
 */
package ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.kakao.taxi.model.AppointedReservationDriver
import unnamed.RenbezaTheme

/**
 * One driver found by plate number: name and plate, car and rating. The row whose id is [index]
 * is outlined as the chosen one; a driver who is not available cannot be chosen.
 */
@Composable
fun DriversSearchColumn(
    index: Int,
    driverSearch: AppointedReservationDriver,
    onClick: (AppointedReservationDriver) -> Unit,
) {
    // index is compared with the driver's id, not with the row's position, so the caller must pass
    // the chosen driver's id.
    val selected = index == driverSearch.id
    // The outer padding insets the card 20dp from the sides and 4dp from its neighbours. The inner
    // 16dp lies inside the border and the tap area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 4.dp)
            .border(
                BorderStroke(1.dp, if (selected) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral5),
                RoundedCornerShape(8.dp),
            )
            .clickable(enabled = driverSearch.available, role = Role.Button) { onClick(driverSearch) }
            .padding(16.dp),
    ) {
        // An unavailable driver's first line takes neutral3, the colour of the detail line, as the
        // only visual sign that it cannot be tapped.
        Text(
            text = "${driverSearch.name} · ${driverSearch.taxiNumber}",
            color = if (driverSearch.available) RenbezaTheme.colors.neutral1 else RenbezaTheme.colors.neutral3,
            fontSize = 16.sp,
        )
        Spacer(Modifier.height(4.dp))
        // The rating is written in its plain string form with no formatting, so a rating of 4.5
        // after car X shows "X · 4.5".
        Text(
            text = "${driverSearch.carName} · ${driverSearch.rating}",
            color = RenbezaTheme.colors.neutral3,
            fontSize = 14.sp,
        )
    }
}
