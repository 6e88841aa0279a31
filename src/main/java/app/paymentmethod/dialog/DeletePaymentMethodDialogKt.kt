/*
 * Shows a bottom-sheet confirmation before a payment method is deleted. DeletePaymentMethodDialog
 * reports an impression, then hosts DeletePaymentMethodDialogLayout inside a sheet that uses the
 * same dismiss callback. The layout draws a warning icon, a title chosen by provider type, a fixed
 * message and two buttons. Delete reports a click and passes the dialog's provider type and its
 * method, which may be null, to the caller. Cancel reports a click and then dismisses, and nothing
 * here removes the method itself.
 */
package app.paymentmethod.dialog

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.kakao.t.platformcore.presenter.paymentmethod.PaymentMethodDialogState
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaCommonDialogLayout
import renbeza.button.RenbezaButtons
import paymentmethod.PaymentMethodManageTiara
import payment4.PaymentProviders.PaymentMethod2
import payment4.PaymentProviders.PaymentMethodType2
import app.resources8.DrawableResources
import app.resources8.StringIds
import com.kakao.taxi.R
import unnamed.RenbezaTheme

@Composable
fun DeletePaymentMethodDialog(
    dialog: PaymentMethodDialogState.DeletePaymentMethodDialog,
    onDismissRequest: () -> Unit,
    onDeletePaymentMethodClick: (PaymentMethodType2, PaymentMethod2?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, this effect runs once each time the dialog enters composition, so
    // recompositions do not report the impression again.
    LaunchedEffect(Unit) {
        PaymentMethodManageTiara.onDeletePaymentDialogImpression(dialog.providerType)
    }

    // The caller's modifier is applied only to the sheet, so the layout inside gets a plain
    // Modifier rather than the same one twice.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        content = {
            DeletePaymentMethodDialogLayout(
                dialog = dialog,
                onDismissRequest = onDismissRequest,
                onDeletePaymentMethodClick = onDeletePaymentMethodClick,
                modifier = Modifier
            )
        }
    )
}

@Composable
internal fun DeletePaymentMethodDialogLayout(
    dialog: PaymentMethodDialogState.DeletePaymentMethodDialog,
    onDismissRequest: () -> Unit,
    onDeletePaymentMethodClick: (PaymentMethodType2, PaymentMethod2?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // An Unspecified tint keeps the drawable's own colours, and a null content description leaves
    // the icon out of accessibility. The delete click reports its event before calling
    // onDeletePaymentMethodClick.
    RenbezaCommonDialogLayout(
        modifier = modifier,
        header = {
            Icon(
                modifier = Modifier.size(48.dp),
                painter = painterResource(id = DrawableResources.ic_48_warning),
                contentDescription = null,
                tint = Color.Unspecified,
            )
        },
        title = dialog.providerType.toTitle(),
        message = stringResource(StringIds.home_payment_management_card_delete_content),
        actionEnd = {
            RenbezaButtons.WarningH52(
                modifier = Modifier.weight(1f),
                onClick = {
                    PaymentMethodManageTiara.onDeletePaymentDialogDeleteClick(dialog.providerType)
                    onDeletePaymentMethodClick(dialog.providerType, dialog.method)
                }
            ) {
                Text(text = stringResource(R.string.common_delete))
            }
        },
        actionStart = {
            val onClick = remember(onDismissRequest) {
                {
                    // remember, keyed on onDismissRequest, keeps one lambda across recompositions
                    // until a new dismiss callback arrives. The cancel report runs before the
                    // dismissal.
                    PaymentMethodManageTiara.onDeletePaymentDialogCancelClick()
                    onDismissRequest.invoke()
                }
            }
            RenbezaButtons.OutlinedH52(
                modifier = Modifier.weight(1f),
                onClick = onClick,
            ) {
                Text(text = stringResource(R.string.common_cancel))
            }
        },
    )
}

@Composable
@Preview
private fun Preview() {
    // The preview uses TCARD with a null method, which shows a titled provider together with the
    // case where there is no method.
    RenbezaTheme(
        content = {
            DeletePaymentMethodDialogLayout(
                dialog = PaymentMethodDialogState.DeletePaymentMethodDialog(
                    providerType = PaymentMethodType2.TCARD,
                    method = null,
                ),
                onDismissRequest = { },
                onDeletePaymentMethodClick = { _, _ -> },
                modifier = Modifier,
            )
        }
    )
}

@Composable
private fun PaymentMethodType2.toTitle(): String {
    // Only TCARD, PHONE, GLOBAL_CARD and PAYPAL map to a title string. Any other type returns an
    // empty string, so the dialog gets an empty title.
    return when (this) {
        PaymentMethodType2.TCARD -> stringResource(StringIds.home_payment_management_card_delete_title)
        PaymentMethodType2.PHONE -> stringResource(StringIds.home_payment_management_phone_delete_title)
        PaymentMethodType2.GLOBAL_CARD -> stringResource(StringIds.home_payment_management_global_card_delete_title)
        PaymentMethodType2.PAYPAL -> stringResource(StringIds.home_payment_management_paypal_delete_title)
        else -> ""
    }
}
