/*
 * Registers the home-screen use cases with Koin as factories, so each resolution builds a new
 * instance whose dependencies are looked up in the Koin graph at that moment. Some entries depend
 * on others declared here: LogoutUseCase pulls in UserDataClearer,
 * GetSortedHomeCallsWithSuggestions pulls in CallSortingUseCase, and GetSortedCachedCalls reaches
 * CallCache through CallCacheObserver. Koin resolves lazily, so the order of the declarations does
 * not matter.
 */
package app.di8

import analytics2.AnalyticsAdapter
import app.agreement.AgreementService
import app.auth2.AuthSession
import app.biz.convert.ZenriRaHolder
import app.call.repository3.CallRepository
import app.call2.CallCache
import app.category.CategoryRepository
import app.prilenia.ContactRepository
import app.endpoint.PluginRegistry
import app.facade.BizOneAccountRepository
import app.facade.ExpandableBannerRepository
import app.facade.PromotionBannerRepository
import app.facade.StartupRepository
import app.facade.TravelHomeRepository
import app.home2.AgreementDateFetcher
import app.home2.BannerPreloader
import app.home2.BizOneAccountCheckUseCase
import app.home2.BizOneDisconnector
import app.home2.CallCacheObserver
import app.home2.CallSortingUseCase
import app.home2.CurrentLocationLoader
import app.home2.FindUnpaidInfoUseCase
import app.home2.GetCallRecommendations
import app.home2.GetNotifications
import app.home2.GetRandomExpandableBanner
import app.home2.GetSortedCachedCalls
import app.home2.GetSortedHomeCallsWithSuggestions
import app.home2.HistoryTooltipChecker
import app.home2.HomeBadgeMapper
import app.home2.LogoutUseCase
import app.home2.MarkNotificationRead
import app.home2.MarkNotificationsRead
import app.home2.MarketingConsentUseCase
import app.home2.PromotionCouponLoader
import app.home2.RecommendationLoader
import app.home2.ThemeIconPreloader
import app.home2.TooltipVisibilityUpdater
import app.home2.TravelHomeComponentsUseCase
import app.home2.UserDataClearer
import app.home2.UserSessionTracker
import app.location5.LocationResultProvider
import app.messaging.MessageSubscriber
import app.nowhere.banner.NowHereBannerService
import app.paymentmethod.repository.LastPaymentMethodCache
import app.paymentmethod.repository.PaymentService
import app.prefs.LocalCache
import app.searchhistory.SearchHistoryManager
import app.servicehistory.ServiceHistoryRepository
import app.session.SessionState
import com.kakao.t.library.searchhistory.RouteHistoryRepository
import com.kakao.t.library.user.domain.repository.UserRepository
import favorite.place.FavoritePlaceService
import belvero.UserInfoStore
import notification2.NotificationStore
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Every definition here is a factory, so nothing in this module is shared. Two callers that inject
 * the same use case get separate objects, and any state they hold is not shared either.
 */
val useCaseModule = module {
    factory { GetRandomExpandableBanner(get<ExpandableBannerRepository>()) }
    factory { BannerPreloader(get<ExpandableBannerRepository>()) }
    factory { CurrentLocationLoader(get<LocationResultProvider>()) }
    // androidContext() only works if Koin was started with an Android context. Without one,
    // resolving this factory or the one below throws instead of returning an instance.
    factory { ThemeIconPreloader(androidContext(), get<StartupRepository>()) }
    factory { UserSessionTracker(androidContext(), get<MessageSubscriber>(), get<AnalyticsAdapter>()) }
    // UserDataClearer comes from the factory below, so each LogoutUseCase gets its own fresh
    // clearer. Adding a dependency here needs a matching definition somewhere in the graph, or
    // resolution fails at runtime.
    factory { LogoutUseCase(get<MessageSubscriber>(), get<UserDataClearer>(), get<SessionState>(), get<AuthSession>(), get<StartupRepository>(), get<ZenriRaHolder>(), get<PaymentService>(), get<UserRepository>()) }
    factory {
        // The plugin set is resolved under the plugin qualifier
        val plugins = PluginRegistry.plugins
        UserDataClearer(
            plugins = get(plugins),
            localCache = get<LocalCache>(),
            recentContactRepository = get<ContactRepository>(),
            lastPaymentMethodRepository = get<LastPaymentMethodCache>(),
            searchHistoryStorage = get<SearchHistoryManager>(),
            favoritePlaceRepository = get<FavoritePlaceService>(),
            notificationCenterRepository = get<NotificationStore>(),
            serviceHistoryRepository = get<ServiceHistoryRepository>(),
            routeHistoryRepository = get<RouteHistoryRepository>(),
            belveRoLocalCache = get<UserInfoStore>()
        )
    }
    factory { CallSortingUseCase(get<CallCache>()) }
    // CallSortingUseCase is built by the factory above, which means a new CallCache lookup happens
    // each time this use case is created.
    factory { GetSortedHomeCallsWithSuggestions(get<CallSortingUseCase>(), get<CallRepository>()) }
    factory { RecommendationLoader(get<CallRepository>()) }
    factory { CallCacheObserver(get<CallCache>()) }
    // The chain runs GetSortedCachedCalls to CallCacheObserver to CallCache, so each step is
    // rebuilt on every resolution.
    factory { GetSortedCachedCalls(get<CallCacheObserver>()) }
    factory { GetNotifications(get<NotificationStore>()) }
    factory { GetCallRecommendations(get<CallRepository>(), get<NowHereBannerService>()) }
    // HomeBadgeMapper takes no dependencies, so this factory only constructs it.
    factory { HomeBadgeMapper() }
    factory { MarkNotificationRead(get<NotificationStore>()) }
    factory { MarkNotificationsRead(get<NotificationStore>()) }
    factory { HistoryTooltipChecker(get<LocalCache>()) }
    factory { TooltipVisibilityUpdater(get<LocalCache>()) }
    // This uses the fully qualified app.facade.AgreementService. The next line's AgreementService
    // is the imported app.agreement type, which is a different binding.
    factory { MarketingConsentUseCase(get<app.facade.AgreementService>(), get<LocalCache>()) }
    factory { AgreementDateFetcher(get<AgreementService>()) }
    factory { PromotionCouponLoader(get<PromotionBannerRepository>(), get<CategoryRepository>(), get<LocalCache>()) }
    factory { FindUnpaidInfoUseCase(get<PaymentService>()) }
    factory { BizOneAccountCheckUseCase(get<BizOneAccountRepository>()) }
    factory { TravelHomeComponentsUseCase(get<TravelHomeRepository>()) }
    // This shares BizOneAccountRepository with BizOneAccountCheckUseCase, but each still receives
    // whatever instance the graph supplies for that repository.
    factory { BizOneDisconnector(get<BizOneAccountRepository>()) }
}
