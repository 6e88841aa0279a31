package com.kakao.t.library.payment.data.model.remote

/**
 * 결제 수단 관련 응답 데이터 클래스
 */
data class PaymentMethodsDto(
    val card: CardContainerDto?,
    val tcard: TCardContainerDto?,
    val global_card: GlobalCardContainerDto?,
    val family_share: FamilyShareContainerDto?,
    val phone: PhoneContainerDto?,
    val paypal: PayPalContainerDto?,
    val tpoint: TPointContainerDto?,
    val limited_point_rate: Double,
    val priority: List<String>?
) {
    /**
     * 카드 컨테이너
     */
    data class CardContainerDto(
        val methods: List<CardDto>,
        val status: String,
        val description: String?
    )

    /**
     * T카드 컨테이너
     */
    data class TCardContainerDto(
        val methods: List<TCardDto>,
        val status: String,
        val description: String?
    )

    /**
     * 글로벌카드 컨테이너
     */
    data class GlobalCardContainerDto(
        val methods: List<GlobalCardDto>,
        val status: String,
        val description: String?
    )

    /**
     * 가족공유 컨테이너
     */
    data class FamilyShareContainerDto(
        val methods: List<FamilyShareDto>,
        val status: String,
        val description: String?
    )

    /**
     * 핸드폰 결제 컨테이너
     */
    data class PhoneContainerDto(
        val methods: List<PhoneDto>,
        val status: String,
        val description: String?
    )

    /**
     * 페이팔 컨테이너
     */
    data class PayPalContainerDto(
        val methods: List<PayPalDto>,
        val status: String,
        val description: String?
    )

    /**
     * T포인트 컨테이너
     */
    data class TPointContainerDto(
        val methods: List<TPointDto>,
        val status: String,
        val description: String?
    )
}
