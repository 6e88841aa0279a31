/*
 * Registers the app's use cases, loaders and helpers with Koin, as an extension lambda on Module
 * that is applied inside a module builder. Every entry is a factory or factoryOf definition, so
 * each lookup runs its block again and returns a new object, and Koin never shares one between
 * lookups. Dependencies come in three ways: get() resolves a constructor parameter by its declared
 * type at lookup time, find…() helpers supply others, and the rest are constructed inline or read
 * from DataProvider, InternalFbsLogger, FbsAuth and FbsStorage. Resolution happens only when a
 * definition is requested, so the order of entries does not change what a get() call receives.
 */
package app.di

import app.booking2.AddServiceHistory
import app.booking2.BaseViewModel3
import app.booking2.BookingCleanup
import app.booking2.BookingStatusMapper
import app.booking2.CancelBookingUseCase
import app.booking2.CreateBookingUseCase
import app.booking2.GetBookingUseCase
import app.booking2.ObserveBookingStatus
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
import app.push.usecase.ClearNewMessageUseCase
import app.push.usecase.GetReassignedTimeUseCase
import app.push.usecase.HasNewMessageUseCase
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
import guide.IsGuidePopupShownUseCase
import guide.SetGuidePopupShownUseCase
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import place.search2.BoundaryDistanceCheck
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
 * Kept as a Module.() -> Unit value instead of a finished Module, so the caller chooses which
 * module receives these definitions.
 */
internal val ModuleDefinition: Module.() -> Unit = {
    factory {
        // factory without a type argument registers the class the block returns, here
        // DistanceCalculator itself.
        DistanceCalculator()
    }

    factory<GetPredefinedLocations> {
        // RemoteConfigRepository() is called here directly instead of through get(), so a Koin
        // override cannot replace what this use case receives.
        GetPredefinedLocations(
            remoteConfig = RemoteConfigRepository()
        )
    }

    factory<ObserveCurrentLocation> {
        // DriverRepository()::logCurrentLocation is a bound reference: its receiver is evaluated
        // once, when this factory runs, and every later call through driverPosLog goes to that
        // same receiver.
        ObserveCurrentLocation(
            locationPermissionChecker = findLocationPermissionChecker(),
            popupUseCase = findCategoryPopupUseCase(),
            locationFlowProvider = LocationFlowProvider(),
            driverPosLog = DriverRepository()::logCurrentLocation,
        )
    }

    factory<GetPredefinedZones> {
        // get() picks a definition by the declared type of recommendedPlacesUseCase when
        // GetPredefinedZones is requested, so the definition it finds may be declared further down
        // this block.
        GetPredefinedZones(
            remoteConfig = RemoteConfigRepository(),
            recommendedPlacesUseCase = get()
        )
    }

    factory<GetRecommendedPlaces> {
        // Both method references bind whatever DataProvider.preferencesRepository holds when this
        // factory runs, so a later change to that property does not reach an instance already
        // built.
        GetRecommendedPlaces(
            predefinedLocationsUseCase = get(),
            getDistanceCalculationOption = DataProvider.preferencesRepository::getDistanceCalculationOption,
            getLocationAvailableDistance = DataProvider.preferencesRepository::getLocationAvailableDistance,
        )
    }

    factory<SavePlaceHistory> {
        SavePlaceHistory(
            storage = DataProvider.simplePreferences,
            observePlaceHistory = findObservePlaceHistory()
        )
    }

    factory {
        // Three of the four dependencies come from get(), so one GetCurrentPlace lookup also
        // resolves those three types, each as its own new object wherever the match is a factory.
        GetCurrentPlace(
            getRecommendedPlaces = get(),
            getPlaceHistory = get(),
            remoteConfig = RemoteConfigRepository(),
            getLastCachedLocation = get()
        )
    }

    factory {
        CheckPlaceAvailability(
            locationRepository = LocationRepository()
        )
    }

    factory {
        // The single positional get() fills the only constructor argument by its type.
        GetGrabProductsUseCase(get())
    }

    factory<GetLatestGrabProductUseCase> {
        GetLatestGrabProductUseCase(
            storage = DataProvider.simplePreferences
        )
    }

    factory {
        GetSortedCouponListUseCase(get())
    }

    factory<AddLatestGrabProductUseCase> {
        AddLatestGrabProductUseCase(
            storage = DataProvider.simplePreferences,
            getProducts = get()
        )
    }

    factory<LoadPaymentInfoUseCase> {
        LoadPaymentInfoUseCase(
            setLastUsedPaymentMethodIdUseCase = findSetLastUsedPaymentMethodIdUseCase(),
            clearPaymentInfoUseCase = get(),
            driverPropertiesRepository = DataProvider.driverRepository,
            getRoamingStatus = get()
        )
    }

    factory<SetCachedPaymentInfoUseCase> {
        SetCachedPaymentInfoUseCase(
            settingsRepository = DataProvider.settingRepository,
            paymentRepository = DataProvider.paymentRepository,
            loadPaymentInfoUseCase = findLoadPaymentInfoUseCase()
        )
    }

    factory {
        // Named arguments must match the constructor's parameter names exactly, including
        // paymentRepositatory, so renaming a parameter in ClearPaymentInfoUseCase means changing
        // it here as well.
        ClearPaymentInfoUseCase(
            settingRepository = DataProvider.settingRepository,
            preferencesRepository = DataProvider.preferencesRepository,
            paymentRepositatory = DataProvider.paymentRepository
        )
    }

    factory<SetLastUsedPaymentMethodIdUseCase> {
        SetLastUsedPaymentMethodIdUseCase(
            preferencesRepository = DataProvider.preferencesRepository
        )
    }

    factory<SearchPlacesUseCase> {
        SearchPlacesUseCase(
            placeRepository = LocationRepository(),
            checkPlaceAvailabilityUseCase = get(),
            remoteConfig = RemoteConfigRepository(),
            locationPreferencesRepository = DataProvider.preferencesRepository
        )
    }

    factoryOf(::GetBookingUseCase)

    factory {
        // Registered as a factory, but ObserveBookingStatus below builds its own
        // BookingStatusMapper() and does not resolve this one, so changing this definition does
        // not affect it.
        BookingStatusMapper()
    }

    factory<BookingCleanup> {
        BookingCleanup()
    }

    factory {
        // bookingRepository is read from DataProvider each time this factory runs, and
        // statusMapper is created inline for each instance.
        ObserveBookingStatus(
            bookingRepository = DataProvider.bookingRepository,
            statusMapper = BookingStatusMapper()
        )
    }

    factory {
        NoticeLoader(get())
    }

    factory {
        // Uses the same findLocationPermissionChecker() and findCategoryPopupUseCase() sources as
        // ObserveCurrentLocation, but takes a whole DriverRepository() instead of a bound method.
        GetCurrentPoint(
            locationRepository = LocationRepository(),
            locationPermissionChecker = findLocationPermissionChecker(),
            popupUseCase = findCategoryPopupUseCase(),
            driverRepository = DriverRepository()
        )
    }

    factory<NearbyDriversUseCase> {
        // NearbyDriversUseCase, ClaimSubmitter, DriverPositionUseCase and
        // UploadImageAndSendUseCase all log to InternalFbsLogger.extendedBookingLogger. The two
        // chat-reading use cases use bookingLogger.
        NearbyDriversUseCase(
            logger = InternalFbsLogger.extendedBookingLogger
        )
    }

    factory<GetSimpleMessagesUseCase> {
        GetSimpleMessagesUseCase(
            chatRepository = findChatRepository(),
            logger = InternalFbsLogger.bookingLogger
        )
    }

    factory<GetChatTemplatesUseCase> {
        GetChatTemplatesUseCase(
            chatRepository = findChatRepository(),
            logger = InternalFbsLogger.bookingLogger
        )
    }

    factory<GetAutopayPopupDatetimeUseCase> {
        GetAutopayPopupDatetimeUseCase(
            preferencesRepository = DataProvider.preferencesRepository
        )
    }

    factory {
        // A view model registered with plain factory, not Koin's viewModel DSL, so each lookup
        // gets a new instance with no lifecycle scoping from this definition.
        BaseViewModel3(get())
    }

    factory<ClaimSubmitter> {
        ClaimSubmitter(
            logger = InternalFbsLogger.extendedBookingLogger
        )
    }

    factory<DriverPositionUseCase> {
        DriverPositionUseCase(
            driverPropertiesRepository = DataProvider.driverRepository,
            logger = InternalFbsLogger.extendedBookingLogger,
        )
    }

    factory<ReceivePayloadUseCase> {
        // storage is FbsStorage.NocarePush, while the chat-sending use cases further down use
        // FbsStorage.Chat.
        ReceivePayloadUseCase(
            pushRepository = PushRepository(),
            preferencesRepository = PreferencesRepository(),
            remoteConfigRepository = RemoteConfigRepository(),
            storage = FbsStorage.NocarePush
        )
    }

    factory<ListenReassignedUseCase> {
        ListenReassignedUseCase(
            preferencesRepository = findPreferencesRepository(),
            serviceHistoryRepository = findServiceHistoryRepository()
        )
    }

    factory<CreateBookingUseCase> {
        CreateBookingUseCase(
            bookingRepository = DataProvider.bookingRepository,
            eventTracker = eventTracker,
        )
    }

    factory<PushEventHandler> {
        // receivePayloadUseCase is resolved by type when the handler is requested, so each
        // PushEventHandler gets its own payload use case instead of sharing one.
        PushEventHandler(
            receivePayloadUseCase = get(),
            preferencesRepository = DataProvider.preferencesRepository
        )
    }

    factory<ListenNewMessageUseCase> {
        ListenNewMessageUseCase(
            notifyChatRepository = NotifyChatRepository()
        )
    }

    factory {
        SendMessageUseCase(
            sendMessageRepository = ChatRepository()
        )
    }

    factory<SendTemplateMessageUseCase> {
        SendTemplateMessageUseCase(
            chatRepository = findChatRepository(),
            fbsAuth = FbsAuth,
            remote = FbsStorage.Chat
        )
    }

    factory<UploadImageAndSendUseCase> {
        UploadImageAndSendUseCase(
            chatRepository = findChatRepository(),
            fbsAuth = FbsAuth,
            remote = FbsStorage.Chat,
            logger = InternalFbsLogger.extendedBookingLogger
        )
    }

    factory<GetChatMessagesUseCase> {
        GetChatMessagesUseCase(
            chatRepository = ChatRepository()
        )
    }

    factory<CollectDebtsUseCase> {
        CollectDebtsUseCase(
            loadPaymentInfoUseCase = findLoadPaymentInfoUseCase(),
            remoteConfig = RemoteConfigRepository()
        )
    }

    factory {
        HasNewMessageUseCase(
            fbsAuth = FbsAuth,
            notifyChatRepository = NotifyChatRepository()
        )
    }

    factory {
        ClearNewMessageUseCase(
            notifyChatRepository = NotifyChatRepository()
        )
    }

    factory {
        SaveReassignedTimeUseCase(get())
    }

    factory {
        GetReassignedTimeUseCase(get())
    }

    factoryOf(::ServicePolicyLoader)

    factory {
        IsGuidePopupShownUseCase(get())
    }

    factory {
        // guide.GuideRepository() is written fully qualified because the file does not import it.
        GetGuideUseCase(
            repo = guide.GuideRepository()
        )
    }

    factory {
        SetGuidePopupShownUseCase(get())
    }

    factory {
        CancelBookingUseCase(
            bookingRepository = DataProvider.bookingRepository,
            fbsAuth = FbsAuth
        )
    }

    factory<SetAutopayPopupDatetimeUseCase> {
        SetAutopayPopupDatetimeUseCase(
            preferencesRepository = DataProvider.preferencesRepository
        )
    }

    factory {
        RoamingCountryChecker()
    }

    factory<CurrentLocationLogger> {
        CurrentLocationLogger(locationRepository = LocationRepository())
    }

    factory {
        // Seven of the eight arguments come from get(), and several of those definitions call
        // get() in turn. Where they resolve to the factories in this block, one GetPlace lookup
        // builds a whole new tree, and objects such as GetCurrentPlace receive their own copies of
        // dependencies that GetPlace also holds.
        GetPlace(
            getPredefinedLocations = get(),
            observePlaceHistory = get(),
            getPredefinedZones = get(),
            remoteConfig = RemoteConfigRepository(),
            getCurrentPlace = get(),
            searchPlaces = get(),
            getCurrentPoint = get(),
            checkPlaceAvailability = get()
        )
    }

    factory<GetPlaceHistory> {
        GetPlaceHistory(
            storage = DataProvider.simplePreferences
        )
    }

    factory<BoundaryDistanceCheck> {
        BoundaryDistanceCheck(
            predefinedLocationsUseCase = get()
        )
    }

    factory<DeletePlaces> {
        // A bound reference to DataProvider.simplePreferences as it is when this factory runs.
        // DeletePlaces only ever sees the truncatePlaceHistory function, not the storage object.
        DeletePlaces(
            truncatePlaceHistory = DataProvider.simplePreferences::truncatePlaceHistory
        )
    }

    factory<ObservePlaceHistory> {
        // Builds GetPlaceHistory inline with the same storage as the GetPlaceHistory definition
        // above, bypassing that definition, so an override of it does not reach
        // ObservePlaceHistory.
        ObservePlaceHistory(
            getPlaceHistory = GetPlaceHistory(
                storage = DataProvider.simplePreferences
            )
        )
    }

    factory<GetLastCachedLocation> {
        // currentPoint is bound to getLastPointSelected on the preferencesRepository present when
        // this factory runs.
        GetLastCachedLocation(
            currentPoint = DataProvider.preferencesRepository::getLastPointSelected
        )
    }

    factory<CategoryPopupUseCase> {
        // Unlike the bound references elsewhere, this lambda reads DataProvider.simplePreferences
        // on every call, so it always reaches the current value of that property.
        CategoryPopupUseCase(
            changeSnackbarState = { DataProvider.simplePreferences.changeSnackbarState(it) },
        )
    }

    factory {
        // DataProvider.configProvider.getBuildConfig() is called twice, once for the use case and
        // once for EventListenerRepositoryImpl, and each caller keeps the result of its own call.
        BookingStatusUseCase(
            bookingRepository = BookingRepository(),
            notifyChatRepository = NotifyChatRepository(),
            preferencesRepository = DataProvider.preferencesRepository,
            buildConfig = DataProvider.configProvider.getBuildConfig(),
            eventListenerRepository = EventListenerRepositoryImpl(
                buildConfig = DataProvider.configProvider.getBuildConfig()
            )
        )
    }

    factory<DeepLinkUseCase> {
        DeepLinkUseCase(
            preferencesRepository = findPreferencesRepository(),
            logger = InternalFbsLogger.remoteConfigLogger,
        )
    }

    factory {
        ShowKakaoPayPageUseCase(
            logger = InternalFbsLogger.paymentLogger
        )
    }

    factory<AddServiceHistory> {
        // simplePreferences and preferencesRepository are read from DataProvider when this factory
        // runs, and getHistoryTypes comes from findServiceHistoryTypes() instead of get().
        AddServiceHistory(
            simplePreferences = DataProvider.simplePreferences,
            preferencesRepository = DataProvider.preferencesRepository,
            getHistoryTypes = findServiceHistoryTypes()
        )
    }
}
