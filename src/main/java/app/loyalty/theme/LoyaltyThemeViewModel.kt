/*
 * Holds the loyalty theme screen state and fills it from BadgeGradeRepository through Mavericks
 * setState and execute. setThemeList builds the theme list from the user's badge themes plus two
 * fixed entries, marks the current theme as applied and makes it the preview, then sorts the list.
 * setTheme sends a theme id to the repository and stores the async result in applyTheme, while
 * setPreviewTheme only changes local state.
 */
package app.loyalty.theme

import app.badge2.BadgeGradeRepository
import brand.BrandDrawableResources
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.presentation.home.info.loyalty.LoyaltyThemeState
import app.koin4.HomeKoin
import kotlinx.coroutines.flow.firstOrNull
import loyalty.LoyaltyThemeVo
import loyalty.toLoyaltyThemeVo
import app.res2.DrawableResources

class LoyaltyThemeViewModel(
    initialState: LoyaltyThemeState,
    private val loyaltyRepository: BadgeGradeRepository,
) : MavericksViewModel<LoyaltyThemeState>(initialState) {
    fun setPreviewTheme(loyaltyThemeVo: LoyaltyThemeVo) = setState { copy(currentPreviewTheme = loyaltyThemeVo) }

    // One-shot event: emit it, then clear it right away.
    fun setShowUpdateRequiredDialog() {
        setState { copy(showUpdateRequiredDialog = Unit) }
        setState { copy(showUpdateRequiredDialog = null) }
    }

    fun setTheme(themeId: Int) {
        // execute wraps the suspend result as Loading, then Success or Fail, so an exception from
        // applyBadgeTheme ends up in applyTheme instead of being thrown.
        suspend {
            loyaltyRepository.applyBadgeTheme(themeId)
        }.execute {
            copy(applyTheme = it)
        }
    }

    fun setThemeList() {
        val defaultTheme = LoyaltyThemeVo(
            themeId = 0,
            themeName = "기본 테마",
            badgeName = null,
            acquisitionFromTime = 0L,
            isApplied = false,
            isBadgeRequired = false,
            themeIconImageUrl = null,
            themeIconImageRes = BrandDrawableResources.im_logo,
            profileThemeImageRes = null,
            homeButtonImageRes = DrawableResources.home_ico_24_home,
            bizButtonImageRes = DrawableResources.home_ico_24_business,
            noticeButtonImageRes = DrawableResources.home_ico_history,
            myInfoButtonImageRes = DrawableResources.home_ico_24_profile,
        )

        // Second fixed entry; isBadgeRequired is true and a badge name is set, unlike the default
        // theme.
        val badgeRequiredTheme = LoyaltyThemeVo(
            themeId = 4,
            themeName = "배지 획득 필요 테마",
            badgeName = "배지 이름",
            acquisitionFromTime = 0L,
            isApplied = false,
            isBadgeRequired = true,
            themeIconImageUrl = null,
            profileThemeImageRes = null,
            homeButtonImageRes = DrawableResources.home_ico_24_home,
            bizButtonImageRes = DrawableResources.home_ico_24_business,
            noticeButtonImageRes = DrawableResources.home_ico_history,
            myInfoButtonImageRes = DrawableResources.home_ico_24_profile,
        )

        suspend {
            val userBadges = loyaltyRepository.userBadgesWithThemes().map { it.toLoyaltyThemeVo() }.toMutableList()
            userBadges.add(defaultTheme)
            userBadges.add(badgeRequiredTheme)
            // firstOrNull takes only the first emitted value, or null if the flow completes empty,
            // so the list reflects the theme at load time only.
            val currentTheme = loyaltyRepository.currentBadgeTheme.firstOrNull()
            if (currentTheme != null) {
                // Matching is by themeId alone; if a user badge shares id 0 or 4 with a fixed
                // entry, the user badge comes earlier in the list and is the one marked.
                val index = userBadges.indexOfFirst { tagTheme ->
                    currentTheme.themeId == tagTheme.themeId
                }
                if (index != -1) {
                    userBadges[index] = userBadges[index].copy(isApplied = true)
                    setPreviewTheme(userBadges[index])
                }
            }
            // Applied theme first, then by acquisition time.
            userBadges.sortedWith(
                compareBy(
                    { !it.isApplied },
                    { it.acquisitionFromTime },
                )
            )
        }.execute {
            copy(themeList = it)
        }
    }

    companion object : MavericksViewModelFactory<LoyaltyThemeViewModel, LoyaltyThemeState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: LoyaltyThemeState
        ): LoyaltyThemeViewModel {
            return LoyaltyThemeViewModel(
                initialState = state,
                loyaltyRepository = HomeKoin.homeKoinInstance.koin.scopeRegistry.rootScope.get<BadgeGradeRepository>(),
            )
        }
    }
}
