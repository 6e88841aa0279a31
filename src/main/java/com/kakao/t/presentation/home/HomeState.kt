/*
 * Holds the home screen's Mavericks state: async loads for banners, notices, coupons, payment,
 * suggestions and startup config, next to plain counts and flags. Derived values are read from it
 * in two ways. The notification badge is a getter, recomputed on every read from active calls and
 * unchecked notifications. The bottom icons, notification-setting visibility, navigation theme and
 * My Info badge are computed once, while the instance is built. Every copy() therefore computes
 * them again from the new field values, and a fresh instance starts with every load Uninitialized
 * and every list empty.
 */
package com.kakao.t.presentation.home

import app.badge.CurrentBadgeTheme
import app.home5.BrandingIcon
import app.call2.CachedCall
import app.call2.CachedCall.CallType
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.t.data.model.remote.EventBanner
import app.home.promotion.Promotion
import com.kakao.t.data.model.remote.BelveRoBoxText
import com.kakao.t.data.model.remote.Notice
import com.kakao.t.library.pluginimpls.data.model.remote.AffordanceBanner
import com.kakao.t.library.pluginimpls.data.model.remote.HomeBanner
import com.kakao.t.presentation.home.HomeViewModel.FixDestinationEvent
import com.kakao.t.presentation.home.HomeViewModel.Priority
import com.kakao.t.presentation.home.HomeViewModel.RecommendDestination
import app.displaycategory.TabContents
import app.nowhere3.NowHereSupportBanner
import payment4.UnpaidInfo
import app.home.promo.TravelComponent
import app.home.promo.StartupLazy
import app.home.promo.ThemeIcon
import app.home.promo.ThemeNavbarTab
import app.home.promotion.HomeAggregationBanners
import app.home.promotion.HomeCustomInfo
import app.res2.ViewIds
import app.security.ParcelableRoute
import suggestion.SuggestionState
import app.ride.BelveRoUserInfo
import app.ride.BelveRoUserInfo.UserGroup
import kotlinx.collections.immutable.ImmutableList

data class HomeState(
    val affordanceBannersAsync: Async<List<AffordanceBanner>> = Uninitialized,
    val tPointAmount: Long = 0L,
    val couponCountAsync: Async<Long> = Uninitialized,
    val eventBannersAsync: Async<List<EventBanner>> = Uninitialized,
    val topNoticesAsync: Async<List<Notice>> = Uninitialized,
    val bizEventBannersAsync: Async<List<EventBanner>> = Uninitialized,
    val bizNoticesAsync: Async<List<Notice>> = Uninitialized,
    val homeBannersAsync: Async<Map<String, List<HomeBanner>>> = Uninitialized,
    val belveRoBoxTextList: List<BelveRoBoxText> = emptyList(),
    val belveRoUserInfo: BelveRoUserInfo? = null,
    val activeCalls: List<CachedCall> = emptyList(),
    val customInfoModelAsync: Async<HomeCustomInfo> = Uninitialized,
    val homeAggregationBannersAsync: Async<HomeAggregationBanners> = Uninitialized,
    val travelHomeComponents: ImmutableList<TravelComponent> = TravelComponent.START_COMPONENT_SET,
    val travelTabContents: TabContents? = null,
    val openBelveRoAsync: Async<FixDestinationEvent> = Uninitialized,
    val recommendDestination: RecommendDestination = RecommendDestination(),
    val suggestionState: Async<SuggestionState?> = Uninitialized,
    val unpaidInfo: Async<UnpaidInfo?> = Uninitialized,
    val kamos: Async<ParcelableRoute?> = Uninitialized,
    val startupLazy: Async<StartupLazy?> = Uninitialized,
    val badgeTheme: Async<CurrentBadgeTheme?> = Uninitialized,
    val unCheckedNotificationCount: Int = 0,
    val userNameForCustomInfo: String? = null,
    val networkError: Boolean = false,
    val selectedNavigationId: Int = -1,
    val isEnabledNotification: Boolean = true,
    val isEnabledTooltip: Boolean = false,
    val hasNewNotice: Boolean = false,
    val isFamilyShareNeverOpened: Async<Boolean> = Uninitialized,
    val isMembersNotOpenedInMyInfo: Async<Boolean> = Uninitialized,
    val nowHereThreadBannerAsync: Async<NowHereSupportBanner?> = Uninitialized,
    // Raised by ShowLoadingReducer while the home screen loads.
    val isLoading: Boolean = false,
    // Set by AsyncLongReducer (badge count), BooleanAsyncFlagReducer (snackbar) and
    // BooleanAsyncReducer (notice component visibility).
    val badgeCount: Long = 0L,
    val snackbar: Async<Boolean> = Uninitialized,
    val updateNoticeComponentVisibility: Async<Boolean> = Uninitialized,
    // The business home's ad banner (HomeViewModel.fetchBizHomeAdBanner) and, once it is tapped,
    // the banner with the external token its link needs (HomeViewModel.fetchAdBannerToken).
    val bizHomeAdBannerAsync: Async<Promotion> = Uninitialized,
    val bizHomeAdBannerTokenAsync: Async<Pair<Promotion, String?>> = Uninitialized,
    // The search box's guide text from the startup config (StartupLoadCoroutine).
    val belveRoGuideText: Async<List<BelveRoBoxText>> = Uninitialized,
) : MavericksState {

    val belveRoUserGroup: UserGroup?
        get() = belveRoUserInfo?.userGroup

    // The badge with the lowest priority value wins; none at all falls back to HighestPriority.
    val notificationBadge: Priority
        get() {
            // Only on-demand and reservation calls map to a priority and other call types drop
            // out. distinct() keeps two reservations from adding the same entry twice.
            val priorities = activeCalls.mapNotNull {
                when (it.type) {
                    CallType.ON_DEMAND -> Priority.LowestPriority
                    CallType.RESERVATION -> Priority.MediumPriority
                    else -> null
                }
            }.distinct().toMutableList()

            // Any unchecked notification, whatever the count, adds a single LowPriority entry.
            if (unCheckedNotificationCount > 0) {
                priorities.add(Priority.LowPriority)
            }
            // An empty list, meaning no qualifying call and no unchecked notification, falls back
            // to HighestPriority.
            return priorities.minByOrNull { it.priority } ?: Priority.HighestPriority
        }

    // Async invoke yields a value only on Success, so the icons stay null until startup config has
    // loaded. This initializer sits above the init block, so it has already run when init reads
    // it.
    private val bottomNavbarIcons = startupLazy()?.themeBottomNavbarIcons?.sortedWith(IconCodeComparator())
        ?.map { BrandingIcon(it.defaultIconUrl, it.selectedIconUrl) }

    // This and the next two properties have no initializer and are assigned once in init.
    val isVisibleNotificationSetting: Boolean

    val navigationTheme: HomeBranding?

    val hasMyInfoBadge: Boolean

    // Orders icons by the declaration order of their tab in ThemeNavbarTab.
    private class IconCodeComparator : Comparator<ThemeIcon> {
        /**
         * indexOf returns -1 for an icon code that is not a ThemeNavbarTab entry, so such icons
         * sort ahead of every known tab.
         */
        override fun compare(first: ThemeIcon, second: ThemeIcon): Int =
            compareValues(
                ThemeNavbarTab.entries.indexOf(first.iconCode),
                ThemeNavbarTab.entries.indexOf(second.iconCode)
            )
    }

    init {
        // complete holds for both Success and Fail, and unpaidInfo() is null on Fail. A failed
        // unpaid lookup therefore counts the same as "nothing unpaid". The setting shows only on
        // the home or business home tab, and only while notifications are disabled.
        isVisibleNotificationSetting =
            unpaidInfo.complete &&
                    unpaidInfo() == null &&
                    listOf(ViewIds.home, ViewIds.biz_home).contains(selectedNavigationId) &&
                    !isEnabledNotification

        // Branding icons from startup config win over the badge theme. If neither has loaded, the
        // theme is null.
        navigationTheme = if (bottomNavbarIcons != null) {
            HomeBranding.Branding(bottomNavbarIcons)
        } else {
            badgeTheme()?.let { HomeBranding.Default(it.badgeThemeRes) }
        }

        // Comparing with true makes an Uninitialized, Loading or failed flag count as false, so
        // only a loaded true lights the badge.
        hasMyInfoBadge = hasNewNotice || isFamilyShareNeverOpened() == true || isMembersNotOpenedInMyInfo() == true
    }
}
