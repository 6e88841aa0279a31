/*
 * Wraps the loyalty API's badge calls, unwrapping each response's badge field or list and mapping
 * DTOs to app models without keeping state.
 */
package loyalty.status

import app.badge.Badge
import app.badge.BadgeTheme
import app.loyalty.api.LoyaltyApi
import app.loyalty.badge.BadgeDto
import app.loyalty.badge.BadgeThemeDto
import app.loyalty.badge.toBadge
import app.loyalty.badge.toBadgeTheme

public class UserBadgeService(private val loyaltyService: LoyaltyApi) {
    public suspend fun userBadgeDetail(badgeId: Int): Badge {
        return loyaltyService.userBadgeDetail(badgeId).badge.toBadge()
    }

    public suspend fun userBadges(): List<Badge> {
        return loyaltyService.userBadges().badges.map(BadgeDto::toBadge)
    }

    /**
     * Reads the response's badges list but maps it to themes, not single badges.
     */
    public suspend fun userBadgesWithThemes(): List<BadgeTheme> {
        return loyaltyService.userBadgesWithThemes().badges.map(BadgeThemeDto::toBadgeTheme)
    }
}
