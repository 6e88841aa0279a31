/*
 * Shows one vertical's block of the booking details. A full-width header row shows the vertical's
 * name and status; tapping it calls moveToVertical with the vertical's code. Below the header,
 * each event in contents is rendered in a layout chosen by its type: location events use the valet
 * layout, which also receives callToNumber; ticket events use the parking layout; charge events
 * use the electro layout.
 */
package app.booking.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.booking4.BookingDetailInfo
import app.design.typography.TypographyTokens
import app.design.typography.neutral1
import app.design.typography.primary1
import app.parking7.ParkingEvent
import app.ui.compose2.singleClickable
import app.vertical3.VerticalCode
import booking.detail.ElectroDetailItemLayout
import booking.detail.ParkingDetailItemLayout
import booking.detail.ValetDetailItemLayout
import parking.composite.ui.toName

/**
 * One vertical's part of the booking card: its name and state (a tap opens the vertical's own
 * screen), then each of its events in that vertical's item layout.
 */
@Composable
fun VerticalInfoLayout(
    vertical: BookingDetailInfo.VerticalDetailInfo,
    moveToVertical: (VerticalCode) -> Unit,
    callToNumber: (String) -> Unit,
) {
    // The composition's context is read here because getStatusName needs one to resolve the status
    // text.
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp)) {
        // The tap target is the whole header row, not just the name.
        Row(
            modifier = Modifier.fillMaxWidth().singleClickable { moveToVertical(vertical.code) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = vertical.code.toName(),
                modifier = Modifier.weight(1f),
                style = TypographyTokens.body1Bold,
                color = neutral1,
            )
            Text(text = vertical.getStatusName(context), style = TypographyTokens.body2Bold, color = primary1)
        }
        // Events are drawn in list order. When contents is empty, only the header row is shown.
        vertical.contents.forEach { event ->
            when (event) {
                is ParkingEvent.LocationEvent -> ValetDetailItemLayout(event, callToNumber)
                is ParkingEvent.TicketEvent -> ParkingDetailItemLayout(event)
                is ParkingEvent.ChargeEvent -> ElectroDetailItemLayout(event)
            }
        }
    }
}
