/*
 * Keeps composable lambdas for the refund-fail screen's button labels and its preview in one
 * object, so each lambda is created once and shared by every caller.
 */
package app.pass.subscription

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds
import app.bike.res.BikeStringIds
import compose.widget.text.RenbezaText

object PassSubscriptionRefundFailSingletons {
    /**
     * Each label lambda runs with a RowScope receiver, the scope a Compose button's content slot
     * supplies, and shows one localized string through RenbezaText.
     */
    internal val closeButtonContent: @Composable (RowScope.() -> Unit) = {
        RenbezaText(stringResource(StringIds.base_close))
    }
    internal val customerServiceButtonContent: @Composable (RowScope.() -> Unit) = {
        RenbezaText(stringResource(BikeStringIds.bike_pass_customer_service))
    }

    // Shows the refund-fail screen with no-op callbacks.
    internal val refundFailScreenPreview: @Composable (() -> Unit) = {
        PassSubscriptionRefundFailScreen({}, {}, {})
    }
}
