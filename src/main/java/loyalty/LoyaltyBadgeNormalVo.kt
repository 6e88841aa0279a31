package loyalty

/**
 * The mapper leaves loyaltyAcquisitionStateList null for acquired badges and when the badge has no
 * actions.
 */
data class LoyaltyBadgeNormalVo(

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
     * lottie 애니메이션 URL
     */
    val lottieAnimationUrl: String?,

    /**
     * 배지 획득 여부
     */
    val acquisition: Boolean,

    /**
     * 배지 획득 상태 정보
     */
    val loyaltyAcquisitionStateList: List<LoyaltyAcquisitionStateVo>?,
)
