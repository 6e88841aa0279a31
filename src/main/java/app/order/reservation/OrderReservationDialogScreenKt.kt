/*
 * Renders a bottom-sheet style reservation card where the user scrolls a date-time picker and then
 * confirms or cancels. The picker's onScrolled callback writes two pieces of Compose state: the
 * chosen time, and whether it passes the availability check. That state drives the message text,
 * its color and whether the confirm button is enabled. Confirm hands the last selected time to
 * onReserveClick, and cancel only calls onCancelClick. In tooling previews a placeholder box of
 * the same size stands in for the picker.
 */
package app.order.reservation

import com.kakao.taxi.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import renbeza.button.RenbezaButtons
import com.kakao.t.library.core.ui.time_picker.DateTimePicker
import app.ext2.toDateFormat
import app.logistics.strings.LogisticsStringIds
import unnamed.RenbezaTheme
import app.ui.util.format
import java.time.ZonedDateTime
import kotlin.collections.emptyList

@Composable
fun OrderReservationDialogScreen(
    reservationPeriod: List<String>,
    period: Int,
    interval: Int,
    defaultDateTime: ZonedDateTime,
    getAvailableTimeCondition: (ZonedDateTime) -> Boolean,
    onReserveClick: (ZonedDateTime) -> Unit,
    onCancelClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Starts as true, so the normal message shows and confirm stays enabled until the picker
    // reports otherwise. Both states survive recomposition through remember.
    var isDateAvailable by remember { mutableStateOf(true) }
    // The factory overwrites this initial value with the picker's own selection right after init,
    // and every scroll updates it again. In preview mode no picker is created, so it keeps the
    // time of first composition.
    var selectedDateTime by remember { mutableStateOf(ZonedDateTime.now()) }

    Card(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        backgroundColor = RenbezaTheme.colors.primary2,
        elevation = 0.dp
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.padding(start = 20.dp, top = 32.dp, end = 20.dp, bottom = 20.dp)
        ) {
            // Marked as a heading in semantics so accessibility services can announce it as the
            // dialog title.
            Text(
                text = stringResource(id = LogisticsStringIds.logistics_order_form_reservation_dialog_title),
                modifier = Modifier.semantics { heading() },
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.title2B
            )

            Spacer(modifier = Modifier.height(17.dp))

            // LocalInspectionMode is true in previews and tooling, where the picker view is not
            // created. The box keeps the same 176dp height so the layout below matches the runtime
            // screen.
            if (LocalInspectionMode.current) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(176.dp)
                        .background(RenbezaTheme.colors.neutral1)
                )
            } else {
                // The factory runs once, when the view is first created, and there is no update
                // block. So period, interval, defaultDateTime and getAvailableTimeCondition are
                // read only then, and changing them on later recompositions does not reconfigure
                // the picker.
                AndroidView(
                    factory = { context ->
                        DateTimePicker(context).apply {
                            init {
                                period(period)
                                interval(interval)
                                defaultDateTime(defaultDateTime)
                                availableTimeCondition { selectedTime ->
                                    getAvailableTimeCondition(selectedTime)
                                }
                                // Each scroll stores both the availability flag and the time
                                // together, so the message, the button's enabled flag and the
                                // value sent on confirm always describe the same position.
                                onScrolled {
                                    isDateAvailable = it.isAvailable
                                    selectedDateTime = it.dateTime
                                }
                            }

                            // init 이후 피커에 선택된 시간을 상태에 반영
                            selectedDateTime = this.getSelectedDateTime()
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(176.dp)
                )
            }

            Spacer(modifier = Modifier.height(16.dp))

            // heightIn keeps the message area at least 100dp tall whichever message is shown, so
            // switching to the error text does not make it shrink below that.
            Text(
                text = when (isDateAvailable) {
                    true -> stringResource(id = LogisticsStringIds.logistics_order_form_reservation_dialog_content)
                    // This branch calls reservationPeriod.last(), which throws on an empty list,
                    // so the list must be non-empty whenever the picker can report an unavailable
                    // time. The last entry is formatted with the pattern MM.dd(E) HH:mm and passed
                    // under the key max_date.
                    false -> stringResource(id = LogisticsStringIds.logistics_order_form_reservation_dialog_content_error)
                        .format(
                            Pair(
                                "max_date",
                                reservationPeriod.last()
                                    .toDateFormat("MM.dd(E) HH:mm")
                            )
                        ).toString()
                },
                modifier = Modifier.heightIn(min = 100.dp),
                color = if (isDateAvailable) RenbezaTheme.colors.neutral1 else RenbezaTheme.colors.primary5,
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.body1
            )

            Divider(color = RenbezaTheme.colors.neutral6)

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = stringResource(id = LogisticsStringIds.logistics_order_form_reservation_dialog_note),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = RenbezaTheme.colors.neutral3,
                textAlign = TextAlign.Center,
                style = RenbezaTheme.typography.body2
            )

            Spacer(modifier = Modifier.height(40.dp))

            // Both buttons take weight 1f, so they split the row width equally after the 8dp
            // spacer.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                RenbezaButtons.OutlinedH52(
                    onClick = onCancelClick,
                    modifier = Modifier.weight(1f)
                ) {
                    Text(text = stringResource(id = R.string.logistics_order_form_reservation_dialog_cancel_btn))
                }

                Spacer(modifier = Modifier.width(8.dp))

                // The lambda reads selectedDateTime at click time, so the reservation receives the
                // latest scrolled value. The enabled flag mirrors isDateAvailable, so an
                // unavailable time cannot be confirmed.
                RenbezaButtons.PrimaryH52(
                    onClick = { onReserveClick(selectedDateTime) },
                    modifier = Modifier.weight(1f),
                    enabled = isDateAvailable
                ) {
                    Text(text = stringResource(id = R.string.logistics_order_form_reservation_dialog_confirm_btn))
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // The empty reservationPeriod is never read here. In preview the picker is replaced by a box,
    // isDateAvailable stays true, and the error branch that calls last() is not reached.
    OrderReservationDialogScreen(
        reservationPeriod = emptyList(),
        period = 0,
        interval = 0,
        defaultDateTime = ZonedDateTime.now(),
        getAvailableTimeCondition = { true },
        onReserveClick = { },
        onCancelClick = { }
    )
}
