/*
 * Holds ready-made button content for pass subscription actions. Each value is a RowScope
 * extension that renders a single RenbezaText with a localized string, so a caller can pass it
 * directly as a row-scoped content slot.
 */
package app.pass.subscription

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.bike.res.BikeStringIds
import compose.widget.text.RenbezaText

/**
 * Each lambda is built once, when this object initializes, so every caller gets the same instance
 * rather than a new lambda per use.
 */
object PassSubscriptionButtonLambdas {

    /**
     * stringResource reads the text during composition, so the label follows the current locale
     * configuration.
     */
    internal val disuseSubscriptionOutlined: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(BikeStringIds.bike_pass_disuse_subscription))
    }

    internal val restartSubscriptionPrimary: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(BikeStringIds.bike_pass_restart_subscription))
    }

    internal val immediateRefundOutlined: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(BikeStringIds.bike_pass_immediate_refund_button))
    }

    internal val immediateRenewPrimary: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(BikeStringIds.bike_pass_immediate_renew_button))
    }

    /**
     * Renders the same text as disuseSubscriptionOutlined. The Alt and Alt2 values below likewise
     * repeat their unsuffixed counterparts' text as separate instances.
     */
    internal val disuseSubscriptionOutlinedAlt: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(BikeStringIds.bike_pass_disuse_subscription))
    }

    internal val changeCancelOutlined: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(BikeStringIds.bike_pass_change_cancel_button))
    }

    internal val immediateRefundOutlinedAlt: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(BikeStringIds.bike_pass_immediate_refund_button))
    }

    internal val immediateRenewPrimaryAlt: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(BikeStringIds.bike_pass_immediate_renew_button))
    }

    internal val changeCancelOutlinedAlt: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(BikeStringIds.bike_pass_change_cancel_button))
    }

    internal val immediateRenewPrimaryAlt2: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(BikeStringIds.bike_pass_immediate_renew_button))
    }
}
