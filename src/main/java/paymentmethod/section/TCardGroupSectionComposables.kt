/*
 * Renders the card-management tooltip string as white body2 text, as a RowScope extension for use
 * as content inside a Row-based container.
 */
package paymentmethod.section

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds
import unnamed.RenbezaTheme

@Composable
fun RowScope.NameText() {
    Text(
        stringResource(StringIds.home_payment_management_card_tooltip),
        color = RenbezaTheme.colors.white1,
        style = RenbezaTheme.typography.body2
    )
}
