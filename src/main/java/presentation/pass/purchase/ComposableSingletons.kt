/*
 * Holds ready-made composable lambdas for refund, success, failure and debt dialogs: button
 * labels, 48-size status icons and one screen preview. Because they are vals in an object, each
 * lambda is built once when the object initializes and the same instance is handed out on every
 * read. The RowScope-receiver lambdas supply button text from string resources, the plain ones
 * supply icons.
 */
package presentation.pass.purchase

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.bike.res.BikeStringIds
import app.dialog.DrawableIds
import app.resources8.DrawableResources
import app.resources8.StringIds
import androidx.compose.material.Text
import compose.widget.text.RenbezaText
import androidx.compose.foundation.layout.RowScope

object ComposableSingletons {

    /**
     * Lambdas with a RowScope receiver can only run where a RowScope instance is in scope; the plain () ->
     * Unit ones fit any slot.
     */
    internal val RefundSaveButtonLambda: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(BikeStringIds.bike_pass_trip_refund_save_button))
    }

    /**
     * Label for the refund action, read from the bike string resources and drawn with RenbezaText
     * rather than material Text.
     */
    internal val RefundButtonLambda: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(BikeStringIds.bike_pass_trip_refund_refund_button))
    }


    /**
     * contentDescription is null, so accessibility services treat the check icon as decorative and
     * do not announce it.
     */
    internal val CheckIconLambda: @Composable (() -> Unit) = {
        Image(painterResource(DrawableResources.ic_48_check), contentDescription = null)
    }

    internal val ConfirmButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.base_confirm))
    }

    /**
     * Draws the same check drawable as CheckIconLambda, held as its own instance.
     */
    internal val SuccessIconLambda: @Composable (() -> Unit) = {
        Image(painterResource(DrawableResources.ic_48_check), contentDescription = null)
    }

    internal val ConfirmTextLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.base_confirm))
    }

    internal val HistoryTextLambda: @Composable RowScope.() -> Unit = {
        RenbezaText(stringResource(BikeStringIds.bike_pass_trip_refund_success_dialog_history))
    }

    /**
     * Error icon taken from DrawableIds, not DrawableResources like the check icons; also
     * decorative with no description.
     */
    internal val FailIconLambda: @Composable (() -> Unit) = {
        Image(painterResource(DrawableIds.ic_48_error), contentDescription = null)
    }

    internal val RetryTextLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(BikeStringIds.bike_pass_trip_refund_fail_dialog_retry))
    }

    internal val CloseButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.base_close))
    }

    /**
     * Same error drawable as FailIconLambda, held separately.
     */
    internal val ErrorIconLambda: @Composable (() -> Unit) = {
        Image(painterResource(DrawableIds.ic_48_error), contentDescription = null)
    }

    /**
     * Label for settling a debt immediately, from the shared base strings.
     */
    internal val PayNowButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.base_debt_pay_now))
    }

    internal val DialogCloseButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.base_close))
    }

    /**
     * Renders CompleteWithRefundableScreen with a fixed refundAmount of 2000L and no-op callbacks,
     * so refund and close clicks in the preview do nothing.
     */
    internal val CompleteScreenPreviewLambda: @Composable (() -> Unit) = {
        CompleteWithRefundableScreen(
            refundAmount = 2000L,
            onClickRefund = {},
            onClickClose = {}
        )
    }

}
