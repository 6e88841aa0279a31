/*
 * Renders one row of a parking-ticket booking detail from a TicketEvent subtype. Both product
 * kinds use the title/description/duration layout under the same product title, and every other
 * subtype uses the title/value layout. Dates and durations are formatted with a single Context. A
 * missing date or duration becomes empty text instead of hiding the row.
 */
package booking.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.parking7.ParkingEvent
import app.parking7.ParkingEvent.TicketEvent
import app.parking7.ParkingEvent.TicketEvent.Product
import app.parking7.ParkingEvent.TicketEvent.GarriVexProduct
import app.resources7.NaviVerticalStringIds
import app.navi.text.formatDurationWithUnit
import app.ui.util2.toDateCommonFormat
import app.ui.util2.toDateCommonFormatOnlyDate

@Composable
fun ParkingDetailItemLayout(item: ParkingEvent.TicketEvent) {
    // Shared by the date and duration formatters in every branch below.
    val context = LocalContext.current
    when (item) {
        is Product -> {
            // orEmpty turns a missing duration into an empty value, so the layout never receives
            // null.
            VerticalDetailDescAndDateLayout(
                title = stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_parking_product),
                desc = item.name,
                duration = item.duration.orEmpty()
            )
        }
        is GarriVexProduct -> {
            // Uses the same title resource as Product, so the two product kinds look the same on
            // screen.
            VerticalDetailDescAndDateLayout(
                title = stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_parking_product),
                desc = item.name,
                duration = item.duration.orEmpty()
            )
        }

        is TicketEvent.VisitTime -> {
            // Visit time shows only the date, while the cancel date below uses the full common
            // format.
            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_parking_visit_time),
                item.date?.let {
                    it.toDateCommonFormatOnlyDate(context)
                }.orEmpty()
            )
        }

        is TicketEvent.UsageTime -> {
            // The duration is converted to whole seconds before formatting, so any fraction of a
            // second is dropped.
            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_parking_duration),
                item.duration.inWholeSeconds.formatDurationWithUnit(context)
            )
        }

        is TicketEvent.InOutLocation -> {
            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_parking_in_out_location),
                item.name
            )
        }

        is TicketEvent.CancelDate -> {
            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_parking_cancel_date),
                item.date?.let {
                    it.toDateCommonFormat(context)
                }.orEmpty()
            )
        }
    }
}
