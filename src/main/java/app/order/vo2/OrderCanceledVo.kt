package app.order.vo2

import com.kakao.logistics.domain.model.order.Order

/**
 * Data class, so equality and copy() cover every field, including the nullable cancel texts and
 * price list.
 */
data class OrderCanceledVo(
    val orderId: String,

    // 내가 부담한 수수료
    val cancelFee: Int,

    val cancelBy: Order.CancelBy,

    val addressInfoVo: AddressInfoVo,

    // 즉시배송 / 예약배송
    val isReservedOrder: Boolean,

    // 취소서비스 안내
    val cancelMessage: String?,

    // 상세사유
    val cancelReasonDetail: String?,

    // 부가금액의 text, value
    val priceDescriptionList: List<Pair<String, String>>?,

    // 기사님 호출 가능 여부 (=> availableUpCall = null 이면 기사님호출 불가능)
    val availableUpCall: Order.UpCall?,
)
