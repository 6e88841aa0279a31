/*
 * Shows a booking's payment result as a vertical list of label and value rows, one for the total
 * price and one for the payment method. Each row is added only when its value is non-null. Labels
 * come from string resources, the price row is drawn in the theme's primary1 colour, and the
 * method row keeps PaymentInfoRow's default colours.
 */
package app.booking.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources4.StringIds
import com.kakao.galnemex.presentation.booking.BookingUiState
import unnamed.RenbezaTheme

/**
 * 결제 정보 섹션 컴포넌트
 */
@Composable
fun PaymentResultInfoSection(
    paymentResultInfo: BookingUiState.Booking2.PaymentResultInfo,
    modifier: Modifier = Modifier,
) {
    // The 8dp spacing sits only between rows that are present, so a single value gets no gap, and
    // with both values null the column is empty.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Both name and value use primary1 here, unlike the method row below.
        paymentResultInfo.totalPriceString?.let {
            PaymentInfoRow(
                name = stringResource(StringIds.galnemex_booking_payment_info_price),
                value = it.toString(),
                modifier = Modifier.fillMaxWidth(),
                nameColor = RenbezaTheme.colors.primary1,
                valueColor = RenbezaTheme.colors.primary1,
            )
        }

        paymentResultInfo.paymentMethod?.let {
            PaymentInfoRow(
                name = stringResource(StringIds.galnemex_booking_payment_info_method),
                value = it,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * PaymentResultInfoSection 컴포넌트의 미리보기
 */
@Preview(showBackground = true)
@Composable
private fun previewPaymentResultInfoSection() {
    // RenbezaTheme must wrap the preview because PaymentResultInfoSection reads
    // RenbezaTheme.colors.
    RenbezaTheme {
        // Both fields are filled, so the preview shows both rows.
        PaymentResultInfoSection(
            paymentResultInfo = BookingUiState.Booking2.PaymentResultInfo(
                totalPriceString = "100,000",
                paymentMethod = "Card",
            ),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
