package loyalty

import java.time.ZonedDateTime

/**
 * Unlike the normal badge it has no lottie URL; acquisitionFrom is nullable and may be absent.
 */
data class LoyaltyBadgePremiumVo(

    /**
     * 배지 ID
     */
    val badgeId: Int,

    /**
     * 배지 명칭
     */
    val badgeName: String,

    /**
     * 배지 설명
     */
    val description: String,

    /**
     * 배지 이미지 url
     */
    val iconImageUrl: String?,

    /**
     * 배지 획득 여부
     */
    val acquisition: Boolean,

    /**
     * 배지 획득 일시
     */
    val acquisitionFrom: ZonedDateTime?,

    /**
     * 배지 획득 상태 정보
     */
    val loyaltyAcquisitionStateList: List<LoyaltyAcquisitionStateVo>?,
)
