/*
 * Draws the customer support part of the home sheet as a column of three full-width text rows:
 * customer support, broken report and neglect report. Each row is hooked through
 * throttledClickable to one caller-supplied callback, so this file holds no state and only wires
 * labels to handlers. The caller decides what each tap does and can add outer layout through
 * modifier.
 */
package presentation.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.compose2.throttledClickable
import compose.widget.text.RenbezaText
import androidx.compose.ui.res.stringResource
import unnamed.RenbezaTheme

@Composable
fun HomeCustomerSupportSection(
    onClickCustomerCenter: () -> Unit,
    onClickIxvoLin: () -> Unit,
    onClickNeglectReport: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The section's own padding is chained after the caller's modifier, so caller settings apply
    // first and this padding is added on top.
    Column(
        modifier = modifier.padding(horizontal = 24.dp, vertical = 11.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The row modifiers are ordered on purpose. fillMaxWidth and throttledClickable come
        // before padding, so the 7.dp vertical padding sits inside the tappable area and the whole
        // padded row reacts to taps.
        RenbezaText(
            text = stringResource(BikeStringIds.bike_home_sheet_customer_support),
            modifier = Modifier
                .fillMaxWidth()
                .throttledClickable(onClick = onClickCustomerCenter)
                .padding(vertical = 7.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )

        // The broken-report label is wired to onClickIxvoLin. Keep the label and callback pairing
        // when reordering rows.
        RenbezaText(
            text = stringResource(BikeStringIds.bike_report_broken),
            modifier = Modifier
                .fillMaxWidth()
                .throttledClickable(onClick = onClickIxvoLin)
                .padding(vertical = 7.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )

        RenbezaText(
            text = stringResource(BikeStringIds.bike_report_neglect),
            modifier = Modifier
                .fillMaxWidth()
                .throttledClickable(onClick = onClickNeglectReport)
                .padding(vertical = 7.dp),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1,
        )
    }
}

@Preview
@Composable
private fun HomeCustomerSupportPreview() {
    // Previews need the theme wrapper so RenbezaStyle colors and typography resolve. The handlers
    // are no-ops.
    RenbezaTheme {
        HomeCustomerSupportSection(
            onClickCustomerCenter = { },
            onClickIxvoLin = { },
            onClickNeglectReport = { },
        )
    }
}
