/*
 * Lays out the refund failure page in a scaffold, with the close button pinned in the bottom bar
 * and the title, both descriptions and the customer center button stacked in a column below a
 * fixed top gap. The page holds no state: both callbacks come from the caller, and this composable
 * only wires them to system back and the two buttons.
 */
package pass.refund

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.bike.res.BikeStringIds
import app.compose.scaffold.RenbezaScaffold
import app.resources8.StringIds
import compose.widget.text.RenbezaText
import renbeza.button.RenbezaButtons
import unnamed.RenbezaTheme

/**
 * Pass refund failure screen: title, the two description lines, a customer center button and a
 * close button at the bottom. System back and the close button both call onClickConfirmButton.
 */
@Composable
fun PassRefundFailScreen(
    onClickCustomerCenter: () -> Unit,
    onClickConfirmButton: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // BackHandler is enabled by default and intercepts system back while this screen is composed,
    // so back runs the same confirm path as the close button rather than popping the screen on its
    // own.
    BackHandler { onClickConfirmButton() }
    // The bottomBar slot keeps the close button fixed at the bottom, outside the content column,
    // whatever the text length.
    RenbezaScaffold(
        modifier = modifier,
        bottomBar = {
            RenbezaButtons.OutlinedH52(
                onClick = onClickConfirmButton,
                modifier = Modifier
                    .padding(20.dp)
                    .fillMaxWidth(),
            ) {
                // The outlined close button carries the shared base close label.
                RenbezaText(stringResource(StringIds.base_close))
            }
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(paddingValues = paddingValues)
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The 56dp spacer pushes the title down from the top of the content area, below the
            // scaffold padding and the 20dp inset.
            Spacer(modifier = Modifier.height(56.dp))
            RenbezaText(
                text = stringResource(BikeStringIds.bike_pass_immediate_refund_fail_title),
                style = RenbezaTheme.typography.title1B,
                color = RenbezaTheme.colors.neutral1,
            )
            // The first description gets 16dp above it to set it apart from the title.
            RenbezaText(
                text = stringResource(BikeStringIds.bike_pass_immediate_refund_fail_description1),
                modifier = Modifier.padding(top = 16.dp),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral2,
            )
            // The second description sits only 8dp below the first, so the two read as one block.
            RenbezaText(
                text = stringResource(BikeStringIds.bike_pass_immediate_refund_fail_description2),
                modifier = Modifier.padding(top = 8.dp),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral2,
            )
            // The customer center button lies in the content column after the descriptions, 32dp
            // below them, and only calls onClickCustomerCenter; the screen stays open.
            RenbezaButtons.PrimaryOutlinedH52(
                onClick = onClickCustomerCenter,
                modifier = Modifier
                    .padding(top = 32.dp)
                    .fillMaxWidth(),
            ) {
                // The label comes from the bike string set, like the title and descriptions.
                RenbezaText(stringResource(BikeStringIds.bike_pass_customer_service))
            }
        }
    }
}
