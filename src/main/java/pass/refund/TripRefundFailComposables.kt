/*
 * Shows a design-time preview of TripRefundFailScreen, called without arguments, inside
 * BikeSnowUnicornTheme.
 */
package pass.refund

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun PreviewTripRefundFail() {
    BikeSnowUnicornTheme {
        TripRefundFailScreen()
    }
}
