package com.kakao.logistics.domain.model.option

import android.os.Parcelable
import com.kakao.logistics.domain.model.caution.Caution
import com.kakao.logistics.domain.model.payment.OrderPayment
import kotlinx.parcelize.Parcelize
import com.kakao.logistics.domain.model.pickupmethod.PickupMethod

/**
 * 주문서 옵션 목록 도메인 모델 (픽업 방법, 주의사항, 예약 가능 기간, 상하차 옵션)
 */
@Parcelize
data class OptionList(
    val pickupMethods: List<PickupMethod>,
    val cautions: List<Caution>,
    val reservationPeriod: List<String>,
    val notAcceptable: List<NotAcceptable>?,
    val safeQuickActivateCautions: List<Caution>,
    val portfolioTooltip: PortfolioTooltip?,
    val dropoffLoadingOptions: List<LoadingOption>,
    val pickupLoadingOptions: List<LoadingOption>
) : Parcelable {
    /** 상하차 옵션 */
    @Parcelize
    data class LoadingOption(
        val type: String,
        val info: String,
        val caption: String?,
        val price: Int
    ) : Parcelable {
        /**
         * The option's charge as an order extra fare under key; the free "direct" option has none
         * (as Config's loading option).
         */
        fun toExtraFare(key: String): OrderPayment.ExtraAmounts.ExtraFare? =
            if (type != "direct") OrderPayment.ExtraAmounts.ExtraFare(key, price, info) else null
    }

    /** 함께 선택할 수 없는 주의사항과 안내 문구 */
    @Parcelize
    data class NotAcceptable(
        val cautions: List<String>,
        val text: String?
    ) : Parcelable

    /** 포트폴리오 안내 툴팁 */
    @Parcelize
    data class PortfolioTooltip(
        val name: String,
        val color: String,
        val image: String,
        val description: String,
        val key: String
    ) : Parcelable
}
