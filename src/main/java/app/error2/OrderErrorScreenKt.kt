/*
 * Order-detail error content that passes the localized error title and message, the click callback
 * and the modifier to the shared OrderErrorSection. The preview renders it filling the screen,
 * with the default no-op click.
 */
package app.error2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.logistics.strings.LogisticsStringIds
import app.ui.error.OrderErrorSection

@Composable
fun OrderErrorScreen(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The arguments are positional: title, then message, then onClick, then modifier.
    OrderErrorSection(
        stringResource(LogisticsStringIds.logistics_order_detail_error_title),
        stringResource(LogisticsStringIds.logistics_order_detail_error_message),
        onClick,
        modifier
    )
}

@Preview(showBackground = true)
@Composable
private fun OrderErrorScreenPreview() {
    OrderErrorScreen(modifier = Modifier.fillMaxSize())
}
