package booking.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.parking7.ParkingEvent.EV
import app.resources7.NaviVerticalStringIds
import text.formatDurationWithUnit
import text.toName
import theme.DesignColors

@Composable
fun ElectroDetailItemLayout(item: EV) {
    when (item) {
        is EV.Station -> {

            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_electro_station),
                item.name
            )
        }

        is EV.Charger -> {
            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_electro_charger),
                item.name
            )
        }

        is EV.Coupler -> {
            // A coupler with no type renders no row at all, while every other branch always
            // renders its row.
            item.type?.let {
                VerticalDetailContentDescLayout(
                    stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_electro_coupler),
                    it.toName(LocalContext.current)
                )
            }
        }

        is EV.ChargeAmount -> {

            val value = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = DesignColors.primary1,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(item.amount)
                }
                // The percent text follows the bold amount without that style. When percent is
                // null, only the amount is shown.
                item.percent?.let { append(stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_electro_charge_amount_content, it)) }
            }
            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_electro_charge_amount),
                value
            )
        }
        is EV.ChargeDuration -> {
            // The context is read once so both duration formatting calls use the same one.
            val context = LocalContext.current

            VerticalDetailContentDescLayout(
                stringResource(NaviVerticalStringIds.navi_vertical_composite_booking_electro_charge_duration),
                formatDurationWithUnit(item.duration.inWholeSeconds, context) +  (item.remainDuration?.takeIf{
                    it.inWholeMinutes != 0L
                }?.let {
                    stringResource(
                        NaviVerticalStringIds.navi_vertical_composite_booking_electro_charge_duration_content,
                        formatDurationWithUnit(it.inWholeSeconds, context)
                    )
                }.orEmpty())
            )
        }
        is EV.ChargeSpeed -> {
            val value = buildAnnotatedString {
                // Type and speed are joined with no separator added here. If both are null, the
                // row is still shown with an empty value.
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
