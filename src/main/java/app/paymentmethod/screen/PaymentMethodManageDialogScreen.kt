/*
 * Shows whichever payment method management dialog the view model's state currently holds, or
 * nothing. The state's dialog property is collected as Compose state, so each change to it
 * recomposes this function and swaps the visible dialog. Each branch hands clearDialog to its
 * dialog. The T card settings dialog also calls setDialog, which leads on to the nickname or
 * delete dialog.
 */
package app.paymentmethod.screen

import androidx.compose.runtime.Composable
import app.paymentmethod.dialog.DeletePaymentMethodDialog
import app.paymentmethod.dialog.PaymentMethodInfoDialog
import app.paymentmethod.dialog.WarningByResourceDialog
import app.paymentmethod.dialog.WarningDialog
import unnamed.TCardNicknameSettingDialog
import unnamed.TCardSettingDialog
import com.airbnb.mvrx.compose.collectAsState
import payment4.PaymentProviders
import com.kakao.t.platformcore.presenter.paymentmethod.PaymentMethodDialogState
import com.kakao.t.platformcore.presenter.paymentmethod.PaymentMethodManageState
import com.kakao.t.platformcore.presenter.paymentmethod.PaymentMethodManageViewModel

@Composable
fun PaymentMethodManageDialogScreen(paymentMethodManageViewModel: PaymentMethodManageViewModel) {
    // Only the dialog property is selected, so this value updates when that property changes.
    val dialog = paymentMethodManageViewModel.collectAsState(PaymentMethodManageState::dialog).value
    // Any state not matched below falls to the empty else branch, so no dialog is drawn.
    when (dialog) {
        is PaymentMethodDialogState.DeletePaymentMethodDialog -> {
            DeletePaymentMethodDialog(dialog, paymentMethodManageViewModel::clearDialog, paymentMethodManageViewModel::onDeletePaymentMethodClick)
        }
        is PaymentMethodDialogState.WarningDialog -> {
            WarningDialog(dialog, paymentMethodManageViewModel::clearDialog)
        }
        is PaymentMethodDialogState.WarningByResourceDialog -> {
            WarningByResourceDialog(dialog, paymentMethodManageViewModel::clearDialog)
        }
        is PaymentMethodDialogState.PaymentMethodInfoDialog -> {
            PaymentMethodInfoDialog(dialog, paymentMethodManageViewModel::clearDialog)
        }
        is PaymentMethodDialogState.TCardSettingDialog -> {
            // Both buttons replace this dialog through setDialog instead of clearing it, and both
            // pass along the same tCard. Deletion reuses the generic delete dialog, tagged with
            // the TCARD payment method type.
            TCardSettingDialog(
                onNicknameSettingButtonClick = { paymentMethodManageViewModel.setDialog(PaymentMethodDialogState.TCardNicknameSettingDialog(dialog.tCard)) },
                onCardDeleteButtonClick = { paymentMethodManageViewModel.setDialog(PaymentMethodDialogState.DeletePaymentMethodDialog(dialog.tCard, PaymentProviders.PaymentMethodType2.TCARD)) },
                onDismissRequest = paymentMethodManageViewModel::clearDialog
            )
        }
        is PaymentMethodDialogState.TCardNicknameSettingDialog -> {
            // The card's name is converted with toString and passed first. The confirm callback
            // forwards its value, paired with the card, to requestUpdateTCardNickname.
            TCardNicknameSettingDialog(
                dialog.tCard.name.toString(),
                onConfirmButtonClick = { paymentMethodManageViewModel.requestUpdateTCardNickname(dialog.tCard, it) },
                onDismissRequest = paymentMethodManageViewModel::clearDialog
            )
        }
        else -> { }
    }
}
