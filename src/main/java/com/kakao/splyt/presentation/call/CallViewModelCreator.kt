/*
 * Builds the call screen's CallViewModel. It reads the CallAction argument from the MvRx
 * ViewModelContext, resolves thirty-four collaborators from whatever Koin container the caller
 * passes in, and hands them to the constructor together with the initial state. Because the
 * creator is just a function of Koin, each invoke calls koin.get again for every dependency;
 * whether that yields new or shared objects depends on how each type is defined in Koin.
 */
package com.kakao.splyt.presentation.call

import app.booking2.AddServiceHistory
import app.booking2.CreateBookingUseCase
import app.grab.AddLatestGrabProductUseCase
import app.grab.GetGrabProductsUseCase
import app.grab.GetLatestGrabProductUseCase
import app.grab.GetSortedCouponListUseCase
import app.model.BookingAction
import app.payment.usecase.CollectDebtsUseCase
import app.payment.usecase.GetAutopayPopupDatetimeUseCase
import app.payment.usecase.LoadPaymentInfoUseCase
import app.payment.usecase.SetAutopayPopupDatetimeUseCase
import app.payment.usecase.SetCachedPaymentInfoUseCase
import app.payment.usecase.SetLastUsedPaymentMethodIdUseCase
import app.payment.usecase.ShowKakaoPayPageUseCase
import app.prefs2.CountrySettings
import app.roaming.CurrentLocationLogger
import app.usecase.CategoryPopupUseCase
import app.util.StringProvider
import app.popup.repository.PreferencesRepository
import com.airbnb.mvrx.ViewModelContext
import guide.GetGuideUseCase
import org.koin.core.Koin
import payment.tpoint.TPointCalculator
import place.search2.CheckPlaceAvailability
import place.search2.DistanceCalculator
import place.search2.GetCurrentPlace
import place.search2.GetCurrentPoint
import place.search2.GetLastCachedLocation
import place.search2.GetPlace
import place.search2.GetPredefinedLocations
import place.search2.ObserveCurrentLocation
import place.search2.ObservePlaceHistory
import place.search2.SavePlaceHistory
import place.search2.SearchPlacesUseCase
import place.search2.GetRecommendedPlaces
import servicedata.ServicePolicyLoader
import servicedata.NoticeLoader

// Resolves every dependency from the root Koin scope and builds the view model.
internal class CallViewModelCreator(
    private val context: ViewModelContext,
    private val state: CallState
) : (Koin) -> CallViewModel {
    /**
     * Resolution is eager and done in one pass, so a type with no Koin definition makes get throw
     * before any view model exists. A new constructor parameter therefore needs both a Koin
     * definition and a get here.
     */
    override fun invoke(koin: Koin): CallViewModel {
        // args reads the arguments the hosting screen gave to MvRx and expects them to be a
        // BookingAction.CallAction, so a screen opened with other arguments fails here rather than
        // inside the view model.
        val action = context.args<BookingAction.CallAction>()
        // Several local names do not match the type they hold: bookableBus holds a
        // GetCurrentPlace, amlCodes a GetPredefinedLocations, and selectDateAction a
        // GetRecommendedPlaces. Match by type, not by name, when rewiring.
        val bookableBus = koin.get<GetCurrentPlace>()
        val noticeLoader = koin.get<NoticeLoader>()
        val amlCodes = koin.get<GetPredefinedLocations>()
        val checkPlaceAvailability = koin.get<CheckPlaceAvailability>()
        val distanceCalculator = koin.get<DistanceCalculator>()
        val getCurrentPoint = koin.get<GetCurrentPoint>()
        val getPlace = koin.get<GetPlace>()
        val searchPlacesUseCase = koin.get<SearchPlacesUseCase>()
        val savePlaceHistory = koin.get<SavePlaceHistory>()
        val preferencesRepository = koin.get<PreferencesRepository>()
        val setAutopayPopupDatetimeUseCase = koin.get<SetAutopayPopupDatetimeUseCase>()
        val getGrabProductsUseCase = koin.get<GetGrabProductsUseCase>()
        val loadPaymentInfoUseCase = koin.get<LoadPaymentInfoUseCase>()
        val getGuideUseCase = koin.get<GetGuideUseCase>()
        val createBookingUseCase = koin.get<CreateBookingUseCase>()
        val collectDebtsUseCase = koin.get<CollectDebtsUseCase>()
        val showKakaoPayPageUseCase = koin.get<ShowKakaoPayPageUseCase>()
        val getSortedCouponListUseCase = koin.get<GetSortedCouponListUseCase>()
        val getAutopayPopupDatetimeUseCase = koin.get<GetAutopayPopupDatetimeUseCase>()
        val categoryPopupUseCase = koin.get<CategoryPopupUseCase>()
        val tPointCalculator = koin.get<TPointCalculator>()
        val setLastUsedPaymentMethodIdUseCase = koin.get<SetLastUsedPaymentMethodIdUseCase>()
        val addLatestGrabProductUseCase = koin.get<AddLatestGrabProductUseCase>()
        val getLatestGrabProductUseCase = koin.get<GetLatestGrabProductUseCase>()
        // selectDateAction is a GetRecommendedPlaces and is passed in the slot right after
        // tPointCalculator.
        val selectDateAction = koin.get<GetRecommendedPlaces>()
        val observePlaceHistory = koin.get<ObservePlaceHistory>()
        val addServiceHistory = koin.get<AddServiceHistory>()
        val getLastCachedLocation = koin.get<GetLastCachedLocation>()
        val observeCurrentLocation = koin.get<ObserveCurrentLocation>()
        val countrySettings = koin.get<CountrySettings>()
        val stringProvider = koin.get<StringProvider>()
        val servicePolicyLoader = koin.get<ServicePolicyLoader>()
        val setCachedPaymentInfoUseCase = koin.get<SetCachedPaymentInfoUseCase>()
        val currentLocationLogger = koin.get<CurrentLocationLogger>()
        // Arguments are positional, so only this list's order has to line up with CallViewModel's
        // parameter list; the order of the get calls above does not matter. For example,
        // checkPlaceAvailability is resolved before distanceCalculator but passed after it.
        return CallViewModel(
            state,
            action,
            bookableBus,
            noticeLoader,
            amlCodes,
            distanceCalculator,
            checkPlaceAvailability,
            getCurrentPoint,
            getPlace,
            searchPlacesUseCase,
            observePlaceHistory,
            savePlaceHistory,
            setAutopayPopupDatetimeUseCase,
            getGrabProductsUseCase,
            loadPaymentInfoUseCase,
            getGuideUseCase,
            createBookingUseCase,
            collectDebtsUseCase,
            showKakaoPayPageUseCase,
            getSortedCouponListUseCase,
            getAutopayPopupDatetimeUseCase,
            servicePolicyLoader,
            categoryPopupUseCase,
            setLastUsedPaymentMethodIdUseCase,
            setCachedPaymentInfoUseCase,
            addLatestGrabProductUseCase,
            getLatestGrabProductUseCase,
            preferencesRepository,
            tPointCalculator,
            selectDateAction,
            addServiceHistory,
            observeCurrentLocation,
            getLastCachedLocation,
            countrySettings,
            currentLocationLogger,
            stringProvider,
        )
    }
}
