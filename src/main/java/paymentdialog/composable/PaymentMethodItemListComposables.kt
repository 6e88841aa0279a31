/*
 * Holds one composable lambda that shows the payment method item list on a white panel with a
 * black frame, using catalog entries and empty callbacks.
 */
package paymentdialog.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.payment.PaymentMethodVO
import app.res.ids.PaymentMethodCatalog

object PaymentMethodItemListComposables {
    internal val `lambda-1` = @Composable {
        // Modifier order matters here: black fills the whole box, the 20dp padding insets the next
        // layer, and white fills only that inset area.
        Box(
            modifier = Modifier
                .background(Color.Black)
                .padding(20.dp)
                .background(Color.White),
            contentAlignment = Alignment.TopStart
        ) {
            // TPoint2 entries are removed before the list is passed on.
            val list = PaymentMethodCatalog.paymentMethodVOV2List.filter { it !is PaymentMethodVO.TPoint2 }
            PaymentMethodItemList(
                list,
                null,
                {},
                onAlertInfoChange = {},
                modifier = Modifier.background(Color.White).padding(vertical = 16.dp)
            )
        }
    }
}
