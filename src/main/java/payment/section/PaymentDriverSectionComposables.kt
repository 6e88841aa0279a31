/*
 * Holds a reusable composable row-content lambda that renders the driver registration label from
 * string resources, so callers can pass it wherever a RowScope slot is expected.
 */
package payment.section

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources6.StringIds

object PaymentDriverSectionComposables {
    // Row content showing the driver registration label.
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.rentcar_payment_driver_registration))
    }
}
