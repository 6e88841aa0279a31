package loyalty

/**
 * All premium badges form one BADGE_PREMIUM_CONTAINER item that also carries the scroll guide
 * flag.
 */
internal data class LoyaltyBadgePremiumVoList(

    /**
     * [LoyaltyBadgePremiumVo] 리스트
     */
    val loyaltyBadgePremiumVoList: List<LoyaltyBadgePremiumVo>,

    /**
     * [LoyaltyBadgePremiumVo] 스크롤 가이드 노출 여부
     */
    val isShownPremiumBadgeScrollGuide: Boolean,
) : LoyaltyBadgeVo(LoyaltyBadgeVo.ViewType.BADGE_PREMIUM_CONTAINER)
