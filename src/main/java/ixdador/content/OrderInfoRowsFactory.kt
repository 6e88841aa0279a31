package ixdador.content

import com.kakao.logistics.domain.model.conv.ConvOrder

/** 샘플 주문 정보 4줄. */
internal object OrderInfoRowsFactory : () -> List<ConvOrder.OrderInfoRow> {
    /**
     * Four key/value rows with placeholder text, so the info section has several lines to lay out.
     */
    override fun invoke(): List<ConvOrder.OrderInfoRow> = listOf(
        ConvOrder.OrderInfoRow(key = "정보 정보", value = "aaaa"),
        ConvOrder.OrderInfoRow(key = "무슨 무슨무슨", value = "bbb"),
        ConvOrder.OrderInfoRow(key = "뭐뭐뭐", value = "dd eee"),
        ConvOrder.OrderInfoRow(key = "가나다라", value = "giiii"),
    )
}
