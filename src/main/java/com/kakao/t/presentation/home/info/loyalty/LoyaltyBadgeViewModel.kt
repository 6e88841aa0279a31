/*
 * Loads the user's badges and turns them into a flat list of display rows held in Mavericks state:
 * a profile row, a count row, a rounded-corner spacer, then normal badges packed into fixed-width
 * rows. setBadges drives this by calling observeSelectedBadge and then buildBadgeItems, and stores
 * the async result in loyaltyBadgeVoList. The preference setters write through the badge
 * repository and record each job in preferenceJob. closeNewPremiumBadgeAcquisitionPopup resets the
 * premium popup state.
 */
package com.kakao.t.presentation.home.info.loyalty

import kotlinx.coroutines.rx2.await
import app.badge.BadgeType
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.user.domain.repository.UserRepository
import app.koin4.HomeKoin
import kotlinx.coroutines.flow.first
import loyalty.LoyaltyBadgeProfileVo
import loyalty.LoyaltyBadgeStateVo
import loyalty.LoyaltyBadgeTopRoundedCornerVo
import loyalty.LoyaltyBadgeVo
import loyalty.LoyaltyBadgeNormalVo
import loyalty.LoyaltyBadgeNormalVoList
import loyalty.LoyaltyBadgePremiumVo
import loyalty.toLoyaltyBadgeNormalVo
import app.badge2.BadgeGradeRepository
import java.time.ZonedDateTime

class LoyaltyBadgeViewModel(
    initialState: LoyaltyBadgeState,
    private val loyaltyRepository: BadgeGradeRepository,
    private val userRepository: UserRepository
) : MavericksViewModel<LoyaltyBadgeState>(initialState) {

    /**
     * Takes the first emitted badge theme and the awaited user, then returns three header rows
     * followed by the badge rows. For example, 7 normal badges at 3 per line chunk into 3, 3 and
     * 1, giving 6 rows in all. The last row keeps the full per-line width so the view can pad it.
     */
    private suspend fun buildBadgeItems(
        normalBadges: List<LoyaltyBadgeNormalVo>,
        premiumBadges: List<LoyaltyBadgePremiumVo>,
        numberOfBadgesPerLine: Int
    ): List<LoyaltyBadgeVo> {
        val loyaltyBadgeTheme = loyaltyRepository.currentBadgeTheme.first()

        val user = userRepository.fetchUser(false).await()
        val loyaltyBadgeProfileVo = LoyaltyBadgeProfileVo(
            user.profile_image,
            loyaltyBadgeTheme.badgeThemeRes.profileThemeImageRes,
            user.profileBackgroundColor
        )

        // Only badges flagged as acquired are counted. setBadges passes an empty premium list, so
        // from that path the premium count is 0.
        val premiumBadgeCount =
            premiumBadges.filter { badge -> badge.acquisition }.size

        val normalBadgeCount =
            normalBadges.filter { badge -> badge.acquisition }.size

        val loyaltyBadgeStateVo = LoyaltyBadgeStateVo(
            premiumBadgeCount,
            normalBadgeCount
        )

        val loyaltyBadgeTopRoundedCornerVo = LoyaltyBadgeTopRoundedCornerVo(20)

        return listOf(loyaltyBadgeProfileVo, loyaltyBadgeStateVo, loyaltyBadgeTopRoundedCornerVo)
            .plus(
                normalBadges.chunked(numberOfBadgesPerLine)
                    .map { adjustedBadges ->
                        LoyaltyBadgeNormalVoList(adjustedBadges, numberOfBadgesPerLine)
                    })
    }

    private fun observeSelectedBadge(normalBadges: List<LoyaltyBadgeNormalVo>) {
        // Returns without change when the state holds no badgeId. If no normal badge has that id,
        // no dialog is set.
        withState { state ->
            val badgeId = state.badgeId?.toInt() ?: return@withState

            normalBadges.find { it.badgeId == badgeId }?.let { badge ->
                setState { copy(showNormalBadgeDialog = badge) }
            }
        }
    }

    fun closeNewPremiumBadgeAcquisitionPopup() {
        setState { copy(newPremiumBadgeAcquisitionDialogVisible = Success(LoyaltyEvent.NoEvent)) }
    }

    fun setAcquireNewBadgeDateTime() {
        // Through execute, preferenceJob moves through Loading and then Success or Fail.
        suspend {
            loyaltyRepository.setAcquireNewBadgeDateTime(ZonedDateTime.now())
        }.execute {
            copy(preferenceJob = it)
        }
    }

    fun setBadges(numberOfBadgesPerLine: Int) {
        suspend {
            val userBadges =
                loyaltyRepository.userBadges()

            val badgesByType = userBadges.groupBy { it.badgeType }

            // No premium badges are taken from userBadges here, so only NORMAL-type badges produce
            // rows.
            val premiumBadges = emptyList<LoyaltyBadgePremiumVo>()

            val badges =
                badgesByType[BadgeType.NORMAL]?.map { it.toLoyaltyBadgeNormalVo() } ?: emptyList()

            // This runs before the row list is built. The selected-badge dialog can therefore be
            // set while loyaltyBadgeVoList is still loading, and it is set even if building the
            // rows later fails.
            observeSelectedBadge(badges)

            // badges 값을 표시
            buildBadgeItems(badges, premiumBadges, numberOfBadgesPerLine)
        }.execute {
            // Any failure in fetching badges, the theme or the user ends up here as Fail rather
            // than being thrown.
            copy(loyaltyBadgeVoList = it)
        }
    }

    fun setIsShownPremiumBadgeScrollGuide(isShown: Boolean) {
        suspend {
            loyaltyRepository.setIsShownPremiumBadgeScrollGuide(isShown)
        }.execute {
            copy(preferenceJob = it)
        }
    }

    companion object : MavericksViewModelFactory<LoyaltyBadgeViewModel, LoyaltyBadgeState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: LoyaltyBadgeState
        ): LoyaltyBadgeViewModel {
            // Both dependencies come from the root scope of HomeKoin's Koin instance, not from the
            // view-model context.
            val loyaltyRepository =
                HomeKoin.homeKoinInstance.koin.scopeRegistry.rootScope.get<BadgeGradeRepository>()
            val userRepository =
                HomeKoin.homeKoinInstance.koin.scopeRegistry.rootScope.get<UserRepository>()
            return LoyaltyBadgeViewModel(state, loyaltyRepository, userRepository)
        }
    }
}
