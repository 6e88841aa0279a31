/*
 * Builds a new list of four placeholder order info rows on each call, each pairing a title with a
 * description.
 */
package ixdador.content

import com.kakao.logistics.domain.model.conv.ConvOrder

/** 샘플 주문 정보 4줄. */
internal object OrderInfoRowsFactory : () -> List<ConvOrder.OrderInfoRow> {
    /**
     * listOf keeps the rows in the order given.
     */
    override fun invoke(): List<ConvOrder.OrderInfoRow> = listOf(
        ConvOrder.OrderInfoRow(title = "정보 정보", description = "aaaa"),
        ConvOrder.OrderInfoRow(title = "무슨 무슨무슨", description = "bbb"),
        ConvOrder.OrderInfoRow(title = "뭐뭐뭐", description = "dd eee"),
        ConvOrder.OrderInfoRow(title = "가나다라", description = "giiii"),
    )
}
