/*
 * Renders one row of an electric-charging booking detail by picking, from the runtime ChargeEvent
 * subtype, a localized title and a value, then passing both to VerticalDetailContentDescLayout.
 * Values come only from the event's own fields. Missing optional fields either drop the whole row
 * (Coupler) or drop a suffix from the value (ChargeAmount percent, remaining duration, ChargeSpeed
 * parts).
 */
package booking.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.parking7.ParkingEvent.ChargeEvent
import app.resources7.NaviVerticalStringIds
import app.navi.text.formatDurationWithUnit
import app.navi.text.toName
import app.design.typography.primary1

@Composable
fun ElectroDetailItemLayout(item: ChargeEvent) {
    when (item) {
        is ChargeEvent.Station -> {

            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_electro_station),
                item.name
            )
        }

        is ChargeEvent.Charger -> {
            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_electro_charger),
                item.name
            )
        }

        is ChargeEvent.Coupler -> {
            // A null coupler type emits no row at all, while other branches still compose their
            // row with partial or empty values; toName needs a Context, so it is read from
            // LocalContext here.
            item.type?.let {
                VerticalDetailContentDescLayout(
                    stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_electro_coupler),
                    it.toName(LocalContext.current)
                )
            }
        }

        is ChargeEvent.ChargeAmount -> {

            // The amount is drawn bold in primary1 and any percent suffix follows in default
            // style. For example, a percent of 80 appends the charge-amount content resource
            // formatted with 80 after the bold amount.
            val value = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = primary1,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(item.amount)
                }
                // buildAnnotatedString runs its builder inline during composition, which is why
                // the composable stringResource call is allowed inside it.
                item.percent?.let { append(stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_electro_charge_amount_content, it)) }
            }
            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_electro_charge_amount),
                value
            )
        }
        is ChargeEvent.ChargeDuration -> {
            // Read once so both the elapsed and remaining durations below format with the same
            // Context.
            val context = LocalContext.current

            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_electro_charge_duration),
                item.duration.inWholeSeconds.formatDurationWithUnit(context) +  (item.remainDuration?.takeIf{
                    it.inWholeMinutes != 0L
                }?.let {
                    stringResource(
                        NaviVerticalStringIds.navi_vertical_composite_booking_electro_charge_duration_content,
                        it.inWholeSeconds.formatDurationWithUnit(context)
                    )
                }.orEmpty())
            )
        }
        is ChargeEvent.ChargeSpeed -> {
            // Type and speed are each optional. With both null the row is still shown, with an
            // empty value.
            val value = buildAnnotatedString {
                item.type?.let{type->append(type) }
                item.speed?.let{ speed->
                    append(stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_electro_charge_speed_content, speed))
                }
            }
            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_electro_charge_speed),
                value
            )

        }
    }
}
