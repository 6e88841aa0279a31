/*
 * Maps a payment event to the bottom-sheet error dialog it should show, or to no dialog.
 * PaymentDialogs picks the dialog by event type, and each dialog pairs a warning image and a
 * shared failure title with its own message. Every path that closes a dialog calls the caller's
 * onDismiss, so the caller owns the state that decides whether a dialog stays up.
 */
package app.ui.payment

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.logistics.strings.LogisticsStringIds
import app.payment5.BizEvent
import app.resources8.DrawableResources
import app.resources8.StringIds
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons

@Composable
fun PaymentDialogs(
    paymentDialogState: BizEvent,
    onDismiss: () -> Unit
) {
    // HideEvent shows nothing and calls onDismiss directly, and any event type not listed here
    // renders nothing and leaves the state as it is.
    when (paymentDialogState) {
        is BizEvent.InvalidBizEvent -> InvalidBizDialog(onDismiss)
        is BizEvent.OrderCreateError -> BizOrderCreateErrorDialog(
            paymentDialogState.throwable,
            onDismiss
        )
        is BizEvent.HideEvent -> onDismiss()
        else -> {}
    }
}

@Composable
private fun BizOrderCreateErrorDialog(throwable: Throwable, onDismiss: () -> Unit) {
    // Dismissing the sheet from outside and pressing the confirm button both go through the same
    // onDismiss callback.
    RenbezaBottomSheetDialog(onDismissRequest = onDismiss) {
        // The message is the throwable's own message, so the text depends on whatever raised the
        // error, and it may be null.
        RenbezaCommonDialogLayout(
            header = {
                Image(
                    painter = painterResource(DrawableResources.ic_48_warning),
                    contentDescription = null,
                )
            },
            title = stringResource(LogisticsStringIds.logistics_order_form_request_fail_dialog_title),
            message = throwable.message,
            actionEnd = {
                RenbezaButtons.PrimaryH52(
                    onClick = onDismiss,
                    modifier = Modifier.weight(1f),
                ) {
                    // The button takes the full row width because of the weight of 1f.
                    Text(text = stringResource(StringIds.base_confirm))
                }
            }
        )
    }
}

@Composable
private fun InvalidBizDialog(onDismiss: () -> Unit) {
    RenbezaBottomSheetDialog(onDismissRequest = onDismiss) {
        // Unlike the order-create error, this dialog shows a fixed string resource for its
        // message.
        RenbezaCommonDialogLayout(
            header = {
                Image(
                    painter = painterResource(DrawableResources.ic_48_warning),
                    contentDescription = null,
                )
            },
            title = stringResource(LogisticsStringIds.logistics_order_form_request_fail_dialog_title),
            message = stringResource(LogisticsStringIds.logistics_order_form_biz_error_message_60010),
            actionEnd = {
                RenbezaButtons.PrimaryH52(
                    onClick = onDismiss,
                    modifier = Modifier.weight(1f),
                ) {
                    Text(text = stringResource(StringIds.base_confirm))
                }
            }
        )
    }
}
