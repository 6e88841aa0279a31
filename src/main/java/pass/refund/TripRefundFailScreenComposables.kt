/*
 * Defines private composable label lambdas for a close button and a customer service button, each
 * resolving a string resource into RenbezaText, plus a design-time preview of the trip refund
 * failure view.
 */
package pass.refund

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.bike.res.BikeStringIds
import app.resources8.StringIds
import compose.widget.text.RenbezaText

// Label of the outlined close button
private val closeButtonContent: @Composable RowScope.() -> Unit = {
    RenbezaText(stringResource(StringIds.base_close))
}

// Label of the primary outlined customer service button
private val customerServiceButtonContent: @Composable RowScope.() -> Unit = {
    RenbezaText(stringResource(BikeStringIds.bike_pass_customer_service))
}

/**
 * Preview only: both callbacks are empty lambdas, so tapping confirm or near bike points does
 * nothing.
 */
@Preview
@Composable
private fun PreviewTripRefundFailScreen() {
    // The view is rendered inside BikeSnowUnicornTheme so the preview uses that theme.
    BikeSnowUnicornTheme {
        TripRefundFailView(
            confirmClick = {},
            openNearBikePoints = {},
        )
    }
}
