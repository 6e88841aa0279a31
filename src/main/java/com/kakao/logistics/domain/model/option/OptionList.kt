package com.kakao.logistics.domain.model.option

import com.kakao.logistics.domain.model.caution.Caution
import com.kakao.logistics.domain.model.pickupmethod.PickupMethod

/**
 * 주문서 옵션 목록 도메인 모델 (픽업 방법, 주의사항, 예약 가능 기간, 상하차 옵션)
 */
data class OptionList(
    val pickupMethods: List<PickupMethod>,
    val cautions: List<Caution>,
    val reservationPeriod: List<String>,
    val notAcceptable: List<NotAcceptable>?,
    val safeQuickActivateCautions: List<Caution>,
    val portfolioTooltip: PortfolioTooltip?,
    val dropoffLoadingOptions: List<LoadingOption>,
    val pickupLoadingOptions: List<LoadingOption>
) {
    /** 상하차 옵션 */
    data class LoadingOption(
        val type: String,
        val info: String,
        val caption: String?,
        val price: Int
    )

    /** 함께 선택할 수 없는 주의사항과 안내 문구 */
    data class NotAcceptable(
        val cautions: List<String>,
        val text: String?
    )

    /** 포트폴리오 안내 툴팁 */
    data class PortfolioTooltip(
        val name: String,
        val color: String,
        val image: String,
        val description: String,
        val key: String
    )
}
