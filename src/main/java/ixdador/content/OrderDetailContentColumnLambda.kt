/*
 * Composable detail content shown inside the animated visibility of an order item. It is one
 * top-aligned, start-aligned column holding order info rows, then payment details, then a
 * service-center entry. The order and callbacks come from constructor fields, and
 * AnimatedContentItemLambda builds a new instance each time it composes.
 */
package ixdador.content

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ixdador.section.IxdaDorInfoSection
import app.ixdador.section.ConvOrderPaymentInfoSection
import app.address.OrderDetailServiceCenterSection
import app.ixdador.ui.IxdaDorCallbacks
import com.kakao.logistics.domain.model.conv.ConvOrder

internal class OrderDetailContentColumnLambda(
    private val order: ConvOrder,
    private val callbacks: IxdaDorCallbacks,
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 순서: 주문 정보(orderInfoRows) -> 결제(userBill.paymentItems) -> 고객센터
            IxdaDorInfoSection(
                orderInfoRows = order.orderInfoRows,
                modifier = Modifier.fillMaxWidth(),
            )
            // Payment items and the amount are read separately. With SampleConvOrderFactory's
            // order the items are empty while payAmount is 10000, so the section receives no items
            // but an amount of 10000.
            ConvOrderPaymentInfoSection(
                // paymentItems 가 null 이면 빈 목록으로 대체
                paymentItems = order.userBill.paymentItems ?: emptyList(),
                modifier = Modifier.fillMaxWidth(),
                amount = order.userBill.payAmount,
            )
            // 고객센터 섹션
            OrderDetailServiceCenterSection(onClick = callbacks.onServiceCenterCallClick)
        }
    }
}
