/*
 * Builds the payment information block from a bold localized heading, 12 dp of space, then one
 * full-width PaymentInfoRow for each pair, in list order. Each pair's first element becomes the
 * row name and its second the row value. Rows are separated by 8 dp spacers placed only between
 * rows. A private preview shows the section with two sample rows.
 */
package app.booking.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources4.StringIds
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Alignment
import unnamed.RenbezaTheme

@Composable
fun PaymentInfoSection(
    paymentInfoRowList: List<Pair<String, String>>,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Text(
            text = stringResource(StringIds.galnemex_booking_payment_info_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1B,
        )
        Spacer(Modifier.height(12.dp))
        // Each pair is destructured into k and v. The index is used only to tell whether the
        // current row is the last one.
        paymentInfoRowList.forEachIndexed { index: Int, (k, v) ->
            PaymentInfoRow(
                name = k,
                value = v,
                modifier = Modifier.fillMaxWidth(),
            )
            // Skipping the spacer after the last row leaves no trailing gap. Three rows get two 8
            // dp spacers and one row gets none. An empty list shows only the heading and the 12 dp
            // space.
            if (index != paymentInfoRowList.lastIndex) {
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}

@Composable
private fun Preview() {
    RenbezaTheme {
        Surface(
            color = RenbezaTheme.colors.neutral7,
            modifier = Modifier.fillMaxSize(),
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(20.dp),
            ) {
                PaymentInfoSection(
                    paymentInfoRowList = listOf(
                        "예약자" to "홍길안녕",
                        "이메일주소" to "guest@mail.example",
                    ),
                )
            }
        }
    }
}
