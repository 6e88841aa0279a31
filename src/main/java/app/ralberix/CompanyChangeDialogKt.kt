/*
 * Shows a bottom-sheet warning dialog asking the user to confirm changing to the company carried
 * by the Show state. The confirm button passes that target company to onConfirm and then calls
 * hideDialog. The close button and any dismiss request call only hideDialog. The composable never
 * hides itself: whether it is shown is left entirely to the caller, which is expected to react to
 * hideDialog.
 */
package app.ralberix

import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.logistics.strings.LogisticsStringIds
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.logistics.domain.model.conv.ConvStoreCompany
import com.kakao.logistics.feature.order.orderform.delivery.conv.CompanyChangeDialogState
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons

@Composable
fun CompanyChangeDialog(
    companyChangeDialogState: CompanyChangeDialogState.Show,
    onConfirm: (ConvStoreCompany) -> Unit,
    hideDialog: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A tap outside the sheet also dismisses it, through onDismissRequest to hideDialog, without
    // calling onConfirm.
    RenbezaBottomSheetDialog(
        onDismissRequest = { hideDialog() },
        modifier = modifier,
        properties = RenbezaBottomSheetDialogProperties(usePlatformDefaultWidth = true, dismissOnClickOutside = true)
    ) {
        // The warning icon has a null contentDescription, so accessibility services treat it as
        // decoration and skip it.
        RenbezaCommonDialogLayout(
            header = {
                Image(
                    painter = painterResource(DrawableResources.ic_48_warning),
                    contentDescription = null
                )
            },
            title = stringResource(LogisticsStringIds.logistics_conv_order_form_dialog_change_company_title),
            message = stringResource(LogisticsStringIds.logistics_conv_order_form_dialog_change_company_description),
            actionEnd = {
                RenbezaButtons.PrimaryH52(
                    onClick = {
                        onConfirm(companyChangeDialogState.targetCompany)
                        hideDialog()
                    },
                    modifier = Modifier.weight(1f)
                ) {
                    // onConfirm runs before hideDialog, so the target company is handed over while
                    // this Show state is still the one being rendered.
                    Text(text = stringResource(StringIds.base_main_change))
                }
            },
            actionStart = {
                RenbezaButtons.OutlinedH52(
                    onClick = { hideDialog() },
                    modifier = Modifier.weight(1f)
                ) {
                    // Close only dismisses the dialog and reports no company change.
                    Text(text = stringResource(StringIds.base_close))
                }
            }
        )
    }
}
