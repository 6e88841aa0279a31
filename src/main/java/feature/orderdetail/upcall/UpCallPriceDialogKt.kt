/*
 * Draws the up-call price dialog as a flat card with rounded top corners and hands the order's
 * price settings to a shared section. The isCancel flag only picks the confirm button label; the
 * chosen price goes back through onConfirmClick unchanged. A preview renders it with sample
 * values.
 */
package feature.orderdetail.upcall

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.logistics.strings.LogisticsStringIds
import com.kakao.logistics.domain.model.order.Order
import unnamed.RenbezaTheme

@Composable
internal fun UpCallPriceDialogScreen(
    orderUpCall: Order.UpCall,
    isCancel: Boolean,
    onConfirmClick: (updatePrice: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        backgroundColor = RenbezaTheme.colors.primary2,
        border = null,
        elevation = 0.dp
    ) {
        // The section fills the card's width and starts 28dp below its top edge.
        val contentModifier = Modifier
            .fillMaxWidth()
            .padding(top = 28.dp)

        // True picks the cancel-approval title and false the custom-popup confirm label; the
        // resolved string is passed on as conformButtonTitle.
        val buttonText = stringResource(
            id = when (isCancel) {
                true -> LogisticsStringIds.logistics_order_detail_cancel_upcall_approve_title
                false -> LogisticsStringIds.logistics_order_detail_upcall_custom_popup_confirm
            }
        )

        UpCallPriceDialogSection(
            modifier = contentModifier,
            orderUpCall = orderUpCall,
            conformButtonTitle = buttonText,
            onConfirmClick = onConfirmClick
        )
    }
}

@Composable
private fun PreviewUpCallPriceDialogSection() {
    // Sample bounds run from 1000 to 20000 in steps of 1000, with the default at the minimum.
    UpCallPriceDialogScreen(
            modifier = Modifier.fillMaxWidth(),
            orderUpCall = Order.UpCall(
                    minPrice = 1000,
                    maxPrice = 20000,
                    defaultPrice = 1000,
                    step = 1000,
                    status = Order.UpCallStatus.ACTIVE,
            ),
            isCancel = false,
            onConfirmClick = {},
    )
}
