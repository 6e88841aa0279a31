/*
 * Adapts ConvOrder and UserBill data to the shared order-detail sections. Info rows become
 * OrderDetailOrderInfo values and payment items become name-to-value pairs, and each is passed
 * straight on with the modifier. The mapping keeps list order and length, so an empty list is
 * passed on as empty.
 */
package app.ixdador.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.address.OrderDetailInfoSection
import app.address.OrderDetailOrderInfo
import app.address.OrderDetailPaymentInfoSection
import com.kakao.logistics.domain.model.conv.ConvOrder
import com.kakao.logistics.domain.model.payment.UserBill
import kotlinx.collections.immutable.persistentListOf

@Composable
fun IxdaDorInfoSection(
    orderInfoRows: List<ConvOrder.OrderInfoRow>,
    modifier: Modifier = Modifier,
) {
    // Title and description are passed by position with the title first, so this depends on
    // OrderDetailOrderInfo's parameter order.
    OrderDetailInfoSection(
        orderInfoRows = orderInfoRows.map {
            OrderDetailOrderInfo(
                it.title,
                it.description
            )
        },
        modifier,
    )
}

@Composable
fun ConvOrderPaymentInfoSection(
    paymentItems: List<UserBill.PaymentItem>,
    modifier: Modifier = Modifier,
    amount: Int = 10000,
) {
    // The amount is forwarded unchanged and defaults to 10000 when callers leave it out.
    OrderDetailPaymentInfoSection(
        paymentItems = paymentItems.map {
            it.name to it.value
        },
        modifier,
        amount,
    )
}

/**
 * Sample rows, one of them with a long description, for previewing how the section lays out its
 * text.
 */
@Composable
private fun IxdaDorInfoSectionPreview() {
    IxdaDorInfoSection(
        listOf(
            ConvOrder.OrderInfoRow(title = "정보 정보", description = "aaaa"),
            ConvOrder.OrderInfoRow(title = "무슨 무슨무슨", description = "bbb"),
            ConvOrder.OrderInfoRow(
                title = "뭐뭐뭐",
                description = "ewqjdh kwq hukwjeqh dkjwhdjkw hqwjk dhkjwqhk ddong"
            ),
            ConvOrder.OrderInfoRow(title = "가나다라", description = "giiii")
        ),
        modifier = Modifier,
    )
}

/**
 * The sample values are preformatted strings, because the section receives each value as text.
 */
@Composable
private fun ConvOrderPaymentInfoSectionPreview() {
    ConvOrderPaymentInfoSection(
        paymentItems = persistentListOf(
            UserBill.PaymentItem(name = "결재금액", value = "35,000원"),
            UserBill.PaymentItem(name = "할인내역", value = "5,000원"),
        ),
        modifier = Modifier,
        amount = 10000,
    )
}
