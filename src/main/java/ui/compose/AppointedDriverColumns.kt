/*
 * Renders the three kinds of row on the appointed-reservation driver picker (recommended groups,
 * past drivers and scanned QR codes) through one private outlined card. Each public composable
 * maps its model to a title and a detail line. It marks the row chosen by comparing the caller's
 * selectedId with the model's id, and hands the tapped model back through its click callback. The
 * selection is held by the caller; these rows only read it.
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.kakao.taxi.model.AppointedReservationDriver
import com.kakao.taxi.model.AppointedReservationDriverGroup
import com.kakao.taxi.model.AppointedReservationQRCodeData
import unnamed.RenbezaTheme

/** A row of the driver choice: outlined in the primary colour when chosen, a title and a detail line. */
@Composable
private fun DriverChoiceRow(
    selected: Boolean,
    title: String,
    detail: String,
    modifier: Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, so it wraps everything. The first padding lies outside
    // the border and spaces the cards apart, while the last padding lies inside both the border
    // and the tap area, so the whole card takes taps. A row with enabled false looks the same;
    // only its tap is switched off.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .border(
                BorderStroke(1.dp, if (selected) RenbezaTheme.colors.primary1 else RenbezaTheme.colors.neutral5),
                RoundedCornerShape(8.dp),
            )
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .padding(16.dp),
    ) {
        Text(text = title, color = RenbezaTheme.colors.neutral1, fontSize = 16.sp)
        // Keeps a fixed 4dp gap between the title and the detail line.
        Spacer(Modifier.height(4.dp))
        Text(text = detail, color = RenbezaTheme.colors.neutral3, fontSize = 14.sp)
    }
}

/** A recommended driver group: its title and hash tags. */
@Composable
fun RecommendDriverColumn(
    selectedId: Int,
    groupItem: AppointedReservationDriverGroup,
    modifier: Modifier = Modifier,
    click: (AppointedReservationDriverGroup) -> Unit,
) = DriverChoiceRow(
    selected = selectedId == groupItem.id,
    title = groupItem.title,
    detail = groupItem.hashTags.joinToString(" "),
    modifier = modifier,
) { click(groupItem) }

/** A driver the user rode with before: name, car and plate; one who is not available cannot be chosen. */
@Composable
fun DriverHistoryColumn(
    selectedId: Int,
    driverHistory: AppointedReservationDriver,
    modifier: Modifier = Modifier,
    click: (AppointedReservationDriver) -> Unit,
) = DriverChoiceRow(
    selected = selectedId == driverHistory.id,
    title = driverHistory.name,
    detail = "${driverHistory.carName} · ${driverHistory.taxiNumber}",
    modifier = modifier,
    enabled = driverHistory.available,
) { click(driverHistory) }

/** A scanned QR code: the driver it names, or its driver group. */
@Composable
fun QRScanColumn(
    selectedId: Int,
    qrCodeData: AppointedReservationQRCodeData,
    modifier: Modifier = Modifier,
    click: (AppointedReservationQRCodeData) -> Unit,
) {
    // A QR code may carry a driver, a group or neither, so both are read as nullable.
    val driver = qrCodeData.driver
    val group = qrCodeData.group
    // The driver's id wins over the group's, and with neither present the comparison is against
    // null and fails. A selectedId of 0 never outlines the row. For example, with no driver, group
    // id 7 and selectedId 7, the row is outlined. A type of "DRIVER" takes the driver's fields and
    // any other type takes the group's; missing parts become empty strings, so a DRIVER code
    // without a driver shows " · ".
    DriverChoiceRow(
        selected = selectedId != 0 && selectedId == (driver?.id ?: group?.id),
        title = if (qrCodeData.type == "DRIVER") driver?.name.orEmpty() else group?.title.orEmpty(),
        detail = if (qrCodeData.type == "DRIVER") "${driver?.carName.orEmpty()} · ${driver?.taxiNumber.orEmpty()}" else group?.hashTags.orEmpty().joinToString(" "),
        modifier = modifier,
    ) { click(qrCodeData) }
}
