/*
 * Two Koin modules for the ride plugin: one registers repositories and stores as singles, the
 * other registers use cases and helpers as factories. Constructor arguments are resolved by type
 * from the modules loaded together with these. Each dependency must therefore be registered there
 * once, unless a qualifier tells two apart, as the place search does.
 */
package app.sharing.ui

import app.booking2.AddServiceHistory
import app.booking2.BookingCleanup
import app.booking2.BookingStatusMapper
import app.booking2.CancelBookingUseCase
import app.booking2.CreateBookingUseCase
import app.booking2.GetBookingUseCase
import app.booking2.ObserveBookingStatus
import app.core2.BannerRepository
import app.core2.BookingRepository
import app.core2.ChatRepository
import app.core2.ClaimRepository
import app.core2.DriverRepository
import app.core2.GuideRepository
import app.core2.LocationRepository
import app.core2.NoticeRepository
import app.core2.PaymentRepository
import app.core2.PlaceRepository
import app.core2.PushPayloadReceiver
import app.core2.RoamingPolicyCache
import app.driver.usecase.DriverPositionUseCase
import app.driver.usecase.NearbyDriversUseCase
import app.grab.AddLatestGrabProductUseCase
import app.grab.GetGrabProductsUseCase
import app.grab.GetLatestGrabProductUseCase
import app.grab.GetSortedCouponListUseCase
import app.payment.usecase.ClearPaymentInfoUseCase
import app.payment.usecase.CollectDebtsUseCase
import app.payment.usecase.GetAutopayPopupDatetimeUseCase
import app.payment.usecase.LoadPaymentInfoUseCase
import app.payment.usecase.SetAutopayPopupDatetimeUseCase
import app.payment.usecase.SetCachedPaymentInfoUseCase
import app.payment.usecase.SetLastUsedPaymentMethodIdUseCase
import app.payment.usecase.ShowKakaoPayPageUseCase
import app.popup.repository.AutopayPopupStore
import app.popup.repository.GrabProductRepository
import app.popup.repository.NewMessageStore
import app.popup.repository.PreferencesRepository
import app.popup.repository.ReassignedTimeStore
import app.push.usecase.ClearNewMessageUseCase
import app.push.usecase.GetReassignedTimeUseCase
import app.push.usecase.ListenNewMessageUseCase
import app.push.usecase.ListenReassignedUseCase
import app.push.usecase.PushEventHandler
import app.push.usecase.ReceivePayloadUseCase
import app.push.usecase.SaveReassignedTimeUseCase
import app.roaming.CurrentLocationLogger
import app.roaming.RoamingCountryChecker
import app.usecase.BookingStatusUseCase
import app.usecase.CategoryPopupUseCase
import app.usecase.DeepLinkUseCase
import chat.usecase.GetChatMessagesUseCase
import chat.usecase.GetChatTemplatesUseCase
import chat.usecase.GetSimpleMessagesUseCase
import chat.usecase.SendMessageUseCase
import chat.usecase.SendTemplateMessageUseCase
import chat.usecase.UploadImageAndSendUseCase
import claim.ClaimSubmitter
import guide.GetGuideUseCase
import app.di3.googleLocationSearchRepository
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module
import place.search2.CheckPlaceAvailability
import place.search2.DeletePlaces
import place.search2.DistanceCalculator
import place.search2.GetCurrentPlace
import place.search2.GetCurrentPoint
import place.search2.GetLastCachedLocation
import place.search2.GetPlace
import place.search2.GetPlaceHistory
import place.search2.GetPredefinedLocations
import place.search2.GetPredefinedZones
import place.search2.GetRecommendedPlaces
import place.search2.ObserveCurrentLocation
import place.search2.ObservePlaceHistory
import place.search2.SavePlaceHistory
import place.search2.SearchPlacesUseCase
import servicedata.NoticeLoader
import servicedata.ServicePolicyLoader

/**
 * The global ride plugin's repositories, one instance each in the plugin's Koin. Their APIs, DAOs
 * and the host's exported types come from the plugin's other modules.
 */
val repositoryModule: Module = module {
    // singleOf builds the instance on first request, filling each constructor parameter from
    // get(), and reuses it afterwards. Every use case that takes a repository gets the same object
    // and whatever state that object keeps.
    singleOf(::BookingRepository)
    singleOf(::PlaceRepository)
    singleOf(::PaymentRepository)
    // The policy cache and the push payload receiver are singles as well, so one instance serves
    // every resolver in the container.
    singleOf(::RoamingPolicyCache)
    singleOf(::PushPayloadReceiver)
    singleOf(::GuideRepository)
    singleOf(::ClaimRepository)
    singleOf(::ChatRepository)
    singleOf(::DriverRepository)
    singleOf(::BannerRepository)
    singleOf(::LocationRepository)
    singleOf(::NoticeRepository)
    // The stores are singles too, so any use cases given the same store share one object.
    singleOf(::NewMessageStore)
    singleOf(::ReassignedTimeStore)
    singleOf(::GrabProductRepository)
    singleOf(::AutopayPopupStore)
    singleOf(::PreferencesRepository)
}

/** The plugin's use cases, built anew for each view model. */
val useCaseModule: Module = module {
    // factoryOf builds a fresh instance on each resolution and resolves every constructor
    // parameter by type, with no qualifier. A missing dependency fails only when the use case is
    // first requested, not when the module loads.
    factoryOf(::BookingStatusUseCase)
    factoryOf(::DeepLinkUseCase)
    factoryOf(::CategoryPopupUseCase)
    factoryOf(::RoamingCountryChecker)
    factoryOf(::CurrentLocationLogger)
    // The payment use cases. Being factories, each request gets a new object, so nothing held in
    // them outlives the object that asked for them.
    factoryOf(::ClearPaymentInfoUseCase)
    factoryOf(::CollectDebtsUseCase)
    factoryOf(::GetAutopayPopupDatetimeUseCase)
    factoryOf(::SetAutopayPopupDatetimeUseCase)
    factoryOf(::LoadPaymentInfoUseCase)
    factoryOf(::SetCachedPaymentInfoUseCase)
    factoryOf(::SetLastUsedPaymentMethodIdUseCase)
    factoryOf(::ShowKakaoPayPageUseCase)
    // The booking use cases and the status mapper. The mapper is a factory too, so each consumer
    // gets its own.
    factoryOf(::BookingCleanup)
    factoryOf(::GetBookingUseCase)
    factoryOf(::ObserveBookingStatus)
    factoryOf(::CancelBookingUseCase)
    factoryOf(::CreateBookingUseCase)
    factoryOf(::AddServiceHistory)
    factoryOf(::BookingStatusMapper)
    // The service policy and notice loaders, followed by the push and new-message use cases.
    factoryOf(::ServicePolicyLoader)
    factoryOf(::NoticeLoader)
    factoryOf(::ReceivePayloadUseCase)
    factoryOf(::PushEventHandler)
    factoryOf(::ListenReassignedUseCase)
    factoryOf(::GetReassignedTimeUseCase)
    factoryOf(::SaveReassignedTimeUseCase)
    factoryOf(::ListenNewMessageUseCase)
    factoryOf(::ClearNewMessageUseCase)
    factoryOf(::GetGuideUseCase)
    factoryOf(::ClaimSubmitter)
    factoryOf(::DriverPositionUseCase)
    factoryOf(::NearbyDriversUseCase)
    // The place use cases use factoryOf, so any repository they take is the unqualified one. Only
    // SearchPlacesUseCase is declared by hand, to get the qualified one.
    factoryOf(::GetPlaceHistory)
    factoryOf(::DeletePlaces)
    factoryOf(::CheckPlaceAvailability)
    factoryOf(::DistanceCalculator)
    factoryOf(::GetCurrentPlace)
    factoryOf(::GetCurrentPoint)
    factoryOf(::GetLastCachedLocation)
    factoryOf(::GetPlace)
    factoryOf(::GetPredefinedLocations)
    factoryOf(::GetPredefinedZones)
    factoryOf(::GetRecommendedPlaces)
    factoryOf(::ObserveCurrentLocation)
    factoryOf(::ObservePlaceHistory)
    factoryOf(::SavePlaceHistory)
    // Rides abroad search the places of the rider's country: the Google-backed repository, which
    // is registered only under its qualifier (the unqualified one is the home country's search).
    factory { SearchPlacesUseCase(get(qualifier = googleLocationSearchRepository), get()) }
    // The chat use cases, then those of the saved products and the sorted coupon list.
    factoryOf(::GetChatTemplatesUseCase)
    factoryOf(::GetSimpleMessagesUseCase)
    factoryOf(::UploadImageAndSendUseCase)
    factoryOf(::SendMessageUseCase)
    factoryOf(::SendTemplateMessageUseCase)
    factoryOf(::GetChatMessagesUseCase)
    factoryOf(::AddLatestGrabProductUseCase)
    factoryOf(::GetGrabProductsUseCase)
    factoryOf(::GetLatestGrabProductUseCase)
    factoryOf(::GetSortedCouponListUseCase)
}
