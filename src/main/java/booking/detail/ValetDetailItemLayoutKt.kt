/*
 * Renders one row of a valet booking detail from a LocationEvent subtype. The caller supplies
 * callToNumber, which runs only when the contact-number row is tapped. The visit time's format
 * depends on its timeType, and other dates use the full common format. A null date becomes empty
 * text while the row stays visible.
 */
package booking.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import app.parking7.DurationUnit2
import app.parking7.ParkingEvent
import app.resources7.NaviVerticalStringIds
import app.navi.text.formatDurationWithUnit
import app.ui.util2.toDateCommonFormat
import app.ui.util2.toDateCommonFormatOnlyDate

@Composable
fun ValetDetailItemLayout(item: ParkingEvent.LocationEvent, callToNumber: (String)->Unit) {
    // Shared by every date and duration formatter in the branches below.
    val context = LocalContext.current

    when (item) {
        is ParkingEvent.LocationEvent.Product -> {
            // Unlike the parking-ticket products, the duration is passed through as is, without
            // orEmpty.
            VerticalDetailDescAndDateLayout(
                title = stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_common_product),
                desc = item.name,
                duration = item.duration
            )
        }

        is ParkingEvent.LocationEvent.Place -> {
            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_common_place),
                item.name
            )
        }

        is ParkingEvent.LocationEvent.VisitTime -> {
            // When timeType is DAY only the date is shown. Any other value shows the full common
            // format. A null date shows empty text in both cases.
            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_valet_visit_time),
                if (item.timeType == DurationUnit2.DAY) item.date?.let { it.toDateCommonFormatOnlyDate(context) }.orEmpty()
                else item.date?.let { it.toDateCommonFormat(context)}.orEmpty()
            )
        }

        is ParkingEvent.LocationEvent.UsageTime -> {
            // time goes straight to the formatter, without the inWholeSeconds conversion that the
            // other usage-time rows apply.
            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_valet_duration),
                item.time.formatDurationWithUnit(context)
            )
        }

        is ParkingEvent.LocationEvent.ValetZone -> {
            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_valet_valet_zone),
                item.zone
            )
        }

        is ParkingEvent.LocationEvent.PickUpPlace -> {
            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_valet_pick_up_place),
                item.place
            )
        }

        is ParkingEvent.LocationEvent.ReturnTime -> {
            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_valet_return_date),
                item.date?.let{ it.toDateCommonFormat(context)}.orEmpty()
            )
        }

        is ParkingEvent.LocationEvent.ContactNumber -> {
            // The underline marks the number as tappable. The click only hands the raw number
            // string to callToNumber, and any dialing is left to the caller.
            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_valet_contact_number),
                item.number,
                textDecoration = TextDecoration.Underline,
                onClick = {
                    callToNumber.invoke(item.number)
                }
            )
        }

        is ParkingEvent.LocationEvent.CancelDate -> {
            // Uses the full common format, the same as the return time.
            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_valet_cancel_date),
                item.date?.let{ it.toDateCommonFormat(context)}.orEmpty()
            )
        }
    }
}
