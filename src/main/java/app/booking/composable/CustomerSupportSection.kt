/*
 * Renders a support block: a bold heading, a muted message, then a row of two equal outlined
 * buttons. Each button hands its tap back to the caller through one of the two callbacks. The
 * block holds no state.
 */
package app.booking.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.resources4.StringIds
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

@Composable
fun CustomerSupportSection(
    onFaqClick: () -> Unit,
    onCustomerSupportClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only this outer Column gets the caller's modifier. Inner children start from a fresh
    // Modifier, so outside padding or size is not applied twice.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(StringIds.galnemex_booking_customer_support_title),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1B,
        )
        // Explicit Spacers set uneven gaps: 12dp under the heading and 16dp before the buttons.
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(StringIds.galnemex_booking_customer_support_message),
            color = RenbezaTheme.colors.neutral3,
            style = RenbezaTheme.typography.body2,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Both buttons take weight(1f), so they split whatever width is left after the 8dp
            // gap. For example, a 328dp row gives each button 160dp. The support button always
            // sits first, whatever the parameter order.
            RenbezaButtons.OutlinedH36(
                onClick = onCustomerSupportClick,
                modifier = Modifier.weight(1f)
            ) {
                Text(text = stringResource(StringIds.galnemex_booking_customer_support))
            }
            RenbezaButtons.OutlinedH36(
                onClick = onFaqClick,
                modifier = Modifier.weight(1f)
            ) {
                Text(text = stringResource(StringIds.galnemex_booking_faq))
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun CustomerSupportSectionPreview() {
    // The theme wrapper is needed because the colors and typography are read from RenbezaTheme.
    RenbezaTheme{
        CustomerSupportSection(onFaqClick = {}, onCustomerSupportClick = {})
    }
}
