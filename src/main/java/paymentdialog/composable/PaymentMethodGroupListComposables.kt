/*
 * Holds one composable lambda that draws the payment method group list on the theme background,
 * using constant sample amounts and the catalog's group list. Every callback is an empty lambda,
 * so user actions leave the shown state unchanged.
 */
package paymentdialog.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.res.ids.PaymentMethodCatalog
import unnamed.RenbezaTheme

object PaymentMethodGroupListComposables {
    internal val `lambda-1` = @Composable {
        Box(
            modifier = Modifier
                .background(RenbezaTheme.colors.bg),
            contentAlignment = Alignment.TopStart
        ) {
            // Total price and charging amount are both 1000. The groups come straight from the
            // shared catalog, so what is drawn changes with that catalog.
            PaymentMethodGroupList(
                paymentGroups = PaymentMethodCatalog.paymentMethodGroupList,
                cashRatio = 0.3,
                isTPointEnable = true,

                totalPrice = 1000L,
                chargingAmount = 1000L,
                cashAmount = 360.dp,
                paymentMethodId = "",

                onPaymentMethodIdChange = {},
                onPaymentAmountEnter = {},
                onPaymentChargeInfoUpdated = {},

                onBalanceAlertInfoUpdated = {},
                onBalanceAlertInfoReset = {},
                modifier = Modifier.padding(16.dp)
            )
        }
    }
}
