package app.order.vo2

import app.address.OrderDetailOrderInfo

data class PelriRioVo(
    val isReadOnly: Boolean, // readonly mode 분기
    val addressInfoVo: AddressInfoVo,
    val orderInfo: List<OrderDetailOrderInfo>,
    val payAmount: Int,
    val paymentInfo: List<Pair<String, String>>, // (title-값) 쌍의 리스트
    val staticExtraInfoVo: List<StaticExtra>,
) {
    /**
     * Callers may pass only title and description; clickableDescriptionText then stays null and
     * isNeutral3Title false.
     */
    data class StaticExtra(
        val title: String?, // title 이 null 일수도 있음
        val description: String,
        val clickableDescriptionText: String? = null,
        val isNeutral3Title: Boolean = false,
    )
}
