package loyalty

/**
 * The whole normal-badge grid becomes one BADGE_NORMAL_CONTAINER item, with its row width.
 */
internal data class LoyaltyBadgeNormalVoList(

    /**
     * [LoyaltyBadgeNormalVo] 리스트
     */
    val loyaltyBadgeNormalVoList: List<LoyaltyBadgeNormalVo>,

    /**
     * 행 당 노출되는 배지 개수
     */
    val numberOfBadgesPerLine: Int,
) : LoyaltyBadgeVo(LoyaltyBadgeVo.ViewType.BADGE_NORMAL_CONTAINER)
