/*
 * Renders the booking price sheet from a CompositeBookingPriceState: a centred title, one row per
 * price item, the price info list, a dashed divider and the total. BookingPrice draws the total
 * row and is reused by the screen, with the screen's isCompleted flag choosing between final and
 * estimate labels. The same flag decides the tail: a completed booking shows the chosen payment's
 * name as plain text, while an open one embeds the payment section supplied by AppRuntime's
 * delegate. Data flows one way into these composables, and the only output is the clickPayment
 * callback.
 */
package booking.ui

import app.design.typography.neutral1
import app.design.typography.neutral3
import app.design.typography.neutral6
import app.design.typography.primary1
import app.design.typography.primary2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.booking4.CompositeBookingPriceState
import app.design.typography.TypographyTokens
import app.navi.text.toKoreanWonString
import com.kakao.taxi.R
import app.runtime.AppRuntime
import com.brisavik.navi.vertical.composite.presentation.ui.booking.BookingViewModel
import price.VerticalPriceInfoLayout
import price.VerticalPriceItemLayout
import ui.booking.customview.BookingVerticalDashLine

@Composable
fun BookingPrice(
    totalAmount: Int,
    completed: Boolean
) {
    // A completed booking gets the final-price label, and any other booking gets the estimate
    // label, so one row layout serves both states.
    val tag = stringResource(
        if (completed) R.string.navi_vertical_composite_booking_price_content_final_price else R.string.navi_vertical_composite_booking_price_content_estimate_price
    )
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // weight(1f) gives the label all the width the amount leaves, which pushes the amount to
        // the row's right edge.
        Text(
            text = tag,
            modifier = Modifier.weight(1f),
            color = neutral1,
            style = TypographyTokens.body1Bold
        )
        // The amount is formatted by toKoreanWonString with the current context, then turned into
        // a String for Text.
        Text(
            modifier = Modifier.wrapContentWidth(),
            text = totalAmount.toKoreanWonString(LocalContext.current).toString(),
            color = primary1,
            style = TypographyTokens.headlineBold
        )
    }
}

@Composable
fun CompositeBookingPriceScreen(
    state: CompositeBookingPriceState,
    clickPayment: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(primary2)
            .padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 8.dp, bottom = 8.dp),
            text = stringResource(R.string.navi_vertical_composite_booking_price_content_title),
            color = neutral1,
            textAlign = TextAlign.Companion.Center,
            style = TypographyTokens.title2Bold
        )
        // Items are highlighted only when there are several: with two items both are highlighted,
        // and a single item is drawn plain.
        state.verticalPriceItems.forEach { layout ->
            VerticalPriceItemLayout(
                item = layout,
                highlighted = state.verticalPriceItems.size > 1
            )
        }
        
        VerticalPriceInfoLayout(
            infos = state.verticalPriceInfos
        )

        BookingVerticalDashLine(
            modifier = Modifier.padding(top = 14.dp, bottom = 20.dp)
        )

        BookingPrice(
            totalAmount = state.totalAmount,
            completed = state.isCompleted
        )

        // Spacing differs by branch: 8 dp before the read-only payment row, or 20 dp before the
        // interactive payment section.
        if (state.isCompleted) {
            Spacer(modifier = Modifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(
                    text = stringResource(R.string.navi_vertical_composite_booking_price_content_payment),
                    modifier = Modifier.weight(1f),
                    color = neutral3,
                    style = TypographyTokens.body1Regular
                )
                Text(
                    modifier = Modifier.wrapContentWidth(),
                    text = state.payment.name,
                    color = neutral3,
                    style = TypographyTokens.body1Regular
                )
            }
        } else {
            Spacer(modifier = Modifier.height(20.dp))

            // The section receives originalAmount widened to Long, not the totalAmount shown
            // above, along with an empty paymentContent, and it forwards taps to clickPayment.
            AppRuntime.delegate.payment.PaymentSection(
                modifier = Modifier,
                paymentType = BookingViewModel.bookingPaymentScreenType,
                appliedPrice = state.originalAmount.toLong(),
                backgroundColor = neutral6,
                paymentContent = {},
                isEnabled = true,
                onClick = clickPayment
            )
        }
    }
}
