/*
 * Holds one shared composable lambda that renders the localized change-payment label inside a
 * RowScope, for use as button content.
 */
package app.pass.subscription

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bike.res.BikeStringIds
import compose.widget.text.RenbezaText

object PassSubscriptionScreenSingletons {
    internal val changePaymentButtonContent: @Composable (RowScope.() -> Unit) = {
        RenbezaText(stringResource(BikeStringIds.bike_pass_payment_change))
    }
}
