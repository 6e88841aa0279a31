/*
 * Shows a bottom-sheet dialog saying a departure or destination address cannot be used and must be
 * reset. The title and message come from string resources chosen by the ShowDialog's isDeparture
 * flag and orderType. The only way out is the confirm button, which hands the same ShowDialog back
 * to the caller.
 */
package orderform.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.kakao.logistics.domain.model.order.OrderType
import com.kakao.logistics.feature.order.DialogVisibility
import app.logistics.strings.LogisticsStringIds
import renbeza.button.RenbezaButtons
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import app.ui.util.format

@Composable
internal fun UnavailablePreCheckLocationDialog(
    preCheckShowAction: DialogVisibility.ShowDialog,
    onConfirmClick: (DialogVisibility.ShowDialog) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The chosen label fills the "address" placeholder of the reset title built below.
    val addressTypeName = if (preCheckShowAction.isDeparture) {
        stringResource(LogisticsStringIds.logistics_address_departure)
    } else {
        stringResource(LogisticsStringIds.logistics_address_target_common_destination)
    }
    val title = LogisticsStringIds.logistics_address_error_reset.format(
        context,
        "address" to addressTypeName,
    )
    // Only DELIVERY gets the delivery wording; every other order type falls back to the
    // quick-location message.
    val description = when (preCheckShowAction.orderType) {
        OrderType.DELIVERY -> stringResource(LogisticsStringIds.logistics_address_error_delivery_location)
        else -> stringResource(LogisticsStringIds.logistics_address_error_quick_location)
    }

    // The dismiss callback is empty, so tapping outside or pressing back reports nothing to the
    // caller.
    RenbezaBottomSheetDialog(
        onDismissRequest = {},
        modifier = modifier,
    ) {
        RenbezaCommonDialogLayout(
            header = UnavailablePreCheckDialogLambdas.warningIcon,
            title = title,
            message = description,
            actionEnd = {
                RenbezaButtons.PrimaryH52(
                    onClick = { onConfirmClick(preCheckShowAction) },
                    modifier = Modifier.weight(1f),
                    content = UnavailablePreCheckDialogLambdas.confirmText,
                )
            }
        )
    }
}
