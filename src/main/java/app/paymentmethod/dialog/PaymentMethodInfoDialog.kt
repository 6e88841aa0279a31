/*
 * Shows a bottom sheet that describes one payment method. The public dialog composable sends one
 * analytics call, then hosts the layout. The layout titles the sheet from the method's provider
 * type and lists the available services in a bordered box, plus any cautions. Each line of text
 * goes through a private row helper that puts a dash in front of it. The title comes from a
 * mapping of provider type to string resource at the end. Tests and the preview can render the
 * layout on its own, and neither one triggers the analytics call.
 */
package app.paymentmethod.dialog

import androidx.annotation.VisibleForTesting
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.resources8.StringIds
import com.kakao.t.platformcore.presenter.paymentmethod.PaymentMethodDialogState
import compose.dialog.RenbezaBottomSheetDialog
import compose.dialog.RenbezaBottomSheetDialogProperties
import compose.dialog.RenbezaCommonDialogLayout
import paymentmethod.PaymentMethodManageTiara
import payment4.PaymentMethodInfo
import payment4.PaymentProviders.PaymentMethodType2
import unnamed.RenbezaTheme

@Composable
fun PaymentMethodInfoDialog(
    dialog: PaymentMethodDialogState.PaymentMethodInfoDialog,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The effect is keyed on Unit, so it runs once when the dialog enters composition. It does not
    // run again on recomposition, even if dialog changes while the sheet is shown.
    LaunchedEffect(Unit) {
        PaymentMethodManageTiara.initPaymentMethodInfoDialog(dialog.paymentMethodInfo.providerType)
    }
    // Tapping outside the sheet closes it through onDismissRequest, but dragging it down does not.
    RenbezaBottomSheetDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = RenbezaBottomSheetDialogProperties(
            dismissOnClickOutside = true,
            dismissOnDrag = false,
        )
    ) {
        PaymentMethodInfoDialogLayout(dialog = dialog)
    }
}

@Composable
private fun InfoRow(text: String, modifier: Modifier = Modifier) {
    // Merging descendants lets accessibility services read the dash and the text as one element.
    // The semantics block adds no properties of its own.
    Row(
        modifier = modifier
            .semantics(mergeDescendants = true) {
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The dash and the text share colour and style, and the 4dp spacer keeps them apart. Top
        // alignment keeps the dash on the first line when long text wraps.
        Text(
            text = "-",
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = text,
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body2
        )
    }
}

/**
 * The layout is separate from the dialog so it can be rendered without the bottom sheet or the
 * analytics effect.
 */
@Composable
@VisibleForTesting
internal fun PaymentMethodInfoDialogLayout(
    dialog: PaymentMethodDialogState.PaymentMethodInfoDialog,
    modifier: Modifier = Modifier
) {
    RenbezaCommonDialogLayout(
        modifier = modifier,
        title = stringResource(getProviderTitleRes(dialog.paymentMethodInfo.providerType))
    ) {
        // Modifier order matters here. The first padding sits outside the border, and the border
        // and background are drawn at the same rounded bounds. The final 16dp padding insets the
        // content inside them.
        Column(
            modifier = Modifier
                .padding(start = 20.dp, top = 8.dp, end = 20.dp)
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = RenbezaTheme.colors.neutral6,
                    shape = RoundedCornerShape(4.dp)
                )
                .background(
                    color = RenbezaTheme.colors.bg,
                    shape = RoundedCornerShape(4.dp)
                )
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(StringIds.home_payment_management_available_service_2),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2B
            )
            Spacer(modifier = Modifier.height(2.dp))
            dialog.paymentMethodInfo.availableServices.forEachIndexed { index, service ->
                InfoRow(service)
                // 2dp spacers go only between rows, so three services give two spacers and nothing
                // follows the last row. An empty list shows just the heading.
                if (index != dialog.paymentMethodInfo.availableServices.lastIndex) {
                    Spacer(modifier = Modifier.height(2.dp))
                }
            }
            // Unlike the services section, the whole caution section is left out when there are no
            // cautions, including its heading and the 16dp gap.
            if (dialog.paymentMethodInfo.cautions.isNotEmpty()) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = stringResource(StringIds.home_payment_management_caution_title),
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2B
                )
                Spacer(modifier = Modifier.height(2.dp))
                dialog.paymentMethodInfo.cautions.forEachIndexed { index, caution ->
                    InfoRow(caution)
                    if (index != dialog.paymentMethodInfo.cautions.lastIndex) {
                        Spacer(modifier = Modifier.height(2.dp))
                    }
                }
            }
        }
    }
}

/**
 * The sample has two services and one caution, so it shows both sections and the spacing between
 * rows. It is wrapped in the theme because the layout reads theme colours and typography.
 */
@Composable
private fun PreviewDialog() {
    val dialog = PaymentMethodDialogState.PaymentMethodInfoDialog(
        paymentMethodInfo = PaymentMethodInfo(
            providerType = PaymentMethodType2.CARD,
            availableServices = listOf(
                "IF페이",
                "가나다라마바사아자차카타파하가나다",
            ),
            cautions = listOf(
                "가나다라마바사아",
            )
        )
    )
    RenbezaTheme {
        PaymentMethodInfoDialogLayout(dialog = dialog)
    }
}

/**
 * Each listed type maps to its own title resource. Any other type falls to the else branch, so the
 * when stays exhaustive without a case for every value.
 */
private fun getProviderTitleRes(type: PaymentMethodType2): Int = when (type) {
    PaymentMethodType2.TPOINT -> StringIds.home_payment_provider_tpoint_title
    PaymentMethodType2.TCARD -> StringIds.home_payment_provider_card_title
    PaymentMethodType2.CARD -> StringIds.home_payment_management_kakaopay
    PaymentMethodType2.PHONE -> StringIds.home_payment_provider_phone_title
    PaymentMethodType2.GLOBAL_CARD -> StringIds.home_payment_provider_global_card_title
    PaymentMethodType2.PAYPAL -> StringIds.home_payment_provider_paypal_title
    else -> StringIds.lib_pay_kakao_t_point
}
