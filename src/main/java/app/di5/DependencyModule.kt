package app.di5

import app.call.redispatch.AcceptStopOverTermUseCase
import app.call.redispatch.CallInfoQuery
import app.call.redispatch.CallInfoSource
import app.call.redispatch.CallMessageUnitFlow
import app.call.redispatch.CallRedispatchUseCase
import app.call.redispatch.CurrentLocation2
import app.call.redispatch.GetChatMessagesUseCase
import app.call.redispatch.GetChatPresetsUseCase
import app.call.redispatch.GetDriverLocation
import app.call.redispatch.GetDrivingRoute
import app.call.redispatch.GetPremiumWaitingTimeUseCase
import app.call.redispatch.GetSafeMsgDomain
import app.call.redispatch.GetStopOverFareMessage
import app.call.redispatch.NearByDestinationFlow
import app.call.redispatch.ObserveCallMessages
import app.call.redispatch.ObserveCallUseCase
import app.call.redispatch.ObserveRedispatchUseCase
import app.call.redispatch.PremiumWaitingTimeFetcher
import app.call.redispatch.SendChatMessage
import app.call.redispatch.SyncCallToChat
import app.call.redispatch.UpdateLocationInterval
import app.call.redispatch.WaitForStopOverAdded
import app.calloption.ClearCallOption
import app.calloption.GetCallOption
import app.calloption.SetCallOption
import app.coupon2.CouponListUseCase
import org.koin.dsl.module
import app.payment2.LastBizPaymentMethodUpdater
import property.usecase.PremiumPropertyUseCase
import property.usecase.ReservationPropertyUseCase
import property.usecase.WheelPropertyUseCase
import rating.RatingClearer
import rating.RatingPointFetcher
import rating.RatingSubmitter
import rating.RatingTextFetcher
import app.recommend.usecase.ChangeRecommendedSettingsUseCase
import app.recommend.usecase.DeleteRecommendedDestinationPlacesUseCase
import app.recommend.usecase.GetRecommendedDestinationPlacesUseCase
import app.recommend.usecase.GetRecommendedOriginPlacesUseCase
import app.recommend.usecase.GetRecommendedSettingsUseCase
import session.SessionIdClearAction
import session.SessionIdFetchAction
import app.usecase2.CancelAndRetryCallUseCase
import app.usecase2.CancelCallUseCase
import app.usecase2.ChangeCouponUseCase
import app.usecase2.ChangePaymentMethodsUseCase
import app.usecase2.ComplainDriverCancelUseCase
import app.usecase2.DeleteCallsUseCase
import app.usecase2.GetCallCancelReasonsUseCase
import app.usecase2.GetCallEstimatedRouteUseCase
import app.usecase2.GetCallFromServerUseCase
import app.usecase2.GetCallListFromServerUseCase
import app.usecase2.GetDispatchBannerUseCase
import app.usecase2.GetDispatchCycleTitleUseCase
import app.usecase2.GetDispatchProgressUseCase
import app.usecase2.GetEmergencyInfoUseCase
import app.usecase2.GetEstimatedRouteUseCase
import app.usecase2.GetLastCallFromRootUseCase
import app.usecase2.GetMeterFareUseCase
import app.usecase2.GetMultiCallInfoUseCase
import app.usecase2.GetPoliceTypeListUseCase
import app.usecase2.GetPremiumDriverWaitingTimeUseCase
import app.usecase2.GetUseReasonUseCase
import app.usecase2.GetWayPointFareUseCase
import app.usecase2.MakeCallUseCase
import app.usecase2.RetryCallUseCase
import app.usecase2.StopDrivingUseCase
import app.usecase2.UpdateBizUseCodeUseCase
import app.usecase2.UpdateReservationUseCase
import wheel.banner.WheelBannerFetcher

// Every definition is registered as a factory in the root scope.
val dependencyModule = module {
    // factory<GetCallOption> binds only the exact type GetCallOption. A caller asking for a
    // supertype or interface of it will not find this definition unless that type is bound too.
    factory<GetCallOption> { GetCallOption() }
    factory<SetCallOption> { SetCallOption() }
    factory<ClearCallOption> { ClearCallOption() }
    // Named arguments keep this call correct if the constructor's parameters are reordered.
    // Renaming a parameter breaks compilation here instead of silently binding the wrong value.
    factory<CancelAndRetryCallUseCase> {
        CancelAndRetryCallUseCase(
            dispatchNoVersionRepository = get(),
            localTimeProvider = get(),
        )
    }
    // Registering CancelCallUseCase again in another loaded module either replaces this definition
    // or raises a conflict, depending on Koin's override setting.
    factory<CancelCallUseCase> {
        CancelCallUseCase(
            dispatchNoVersionRepository = get(),
        )
    }
    factory<RetryCallUseCase> {
        RetryCallUseCase(
            dispatchNoVersionRepository = get(),
        )
    }
    // get() is resolved when this factory runs, not when the module loads. So a dependency defined
    // further down this module, or in another loaded module, is found regardless of order. A type
    // with no definition fails only at first resolution, not at startup.
    factory<GetCallEstimatedRouteUseCase> {
        GetCallEstimatedRouteUseCase(
            getEstimatedRouteUseCase = get(),
        )
    }
    factory<GetLastCallFromRootUseCase> {
        GetLastCallFromRootUseCase(
            getLastCallNoUseCase = get(),
            getCallCacheNoUseCase = get(),
        )
    }
    factory<GetEstimatedRouteUseCase> {
        GetEstimatedRouteUseCase(
            etaNoRepository = get(),
        )
    }
    // The same three-dependency shape recurs across the coupon, recommendation, property and
    // call-deletion use cases. Changing the constructor of one does not require changing the
    // others.
    factory<ChangeCouponUseCase> {
        ChangeCouponUseCase(
            couponConfigRepository = get(),
            bizWheelAuthRepository = get(),
            errorDispatcher = get(),
        )
    }
    factory<GetMultiCallInfoUseCase> {
        GetMultiCallInfoUseCase(
            bizInfoRepository = get(),
            insuranceRepository = get(),
        )
    }
    // Resolution repeats on every injection. Each request for MakeCallUseCase performs all six
    // lookups again and rebuilds any factory-scoped dependency beneath it.
    factory<MakeCallUseCase> {
        MakeCallUseCase(
            getMultiCallInfoUseCase = get(),
            estimationRepository = get(),
            expectedFareNoRepository = get(),
            bizWheelAuthRepository = get(),
            policeTypeRepository = get(),
            errorDispatcher = get(),
        )
    }
    factory<CouponListUseCase> {
        CouponListUseCase(
            couponConfigRepository = get(),
            bizWheelAuthRepository = get(),
            errorDispatcher = get(),
        )
    }
    factory<WheelPropertyUseCase> {
        WheelPropertyUseCase(
            bizWheelAuthRepository = get(),
            errorDispatcher = get(),
        )
    }
    factory<ChangeRecommendedSettingsUseCase> {
        ChangeRecommendedSettingsUseCase(
            recommendedSettingsRepository = get(),
            bizWheelAuthRepository = get(),
            errorDispatcher = get(),
        )
    }
    factory<GetRecommendedSettingsUseCase> {
        GetRecommendedSettingsUseCase(
            recommendedSettingsRepository = get(),
            bizWheelAuthRepository = get(),
            errorDispatcher = get(),
        )
    }
    factory<GetRecommendedOriginPlacesUseCase> {
        GetRecommendedOriginPlacesUseCase(
            recommendedSettingsRepository = get(),
            bizWheelAuthRepository = get(),
            errorDispatcher = get(),
        )
    }
    factory<GetRecommendedDestinationPlacesUseCase> {
        GetRecommendedDestinationPlacesUseCase(
            recommendedSettingsRepository = get(),
            bizWheelAuthRepository = get(),
            errorDispatcher = get(),
        )
    }
    factory<DeleteRecommendedDestinationPlacesUseCase> {
        DeleteRecommendedDestinationPlacesUseCase(
            recommendedSettingsRepository = get(),
            bizWheelAuthRepository = get(),
            errorDispatcher = get(),
        )
    }
    // These take nothing from the container, but as factories they still produce a fresh instance
    // on every injection. Any state they hold is not shared between callers.
    factory<SessionIdFetchAction> { SessionIdFetchAction() }
    factory<SessionIdClearAction> { SessionIdClearAction() }
    factory<ComplainDriverCancelUseCase> {
        ComplainDriverCancelUseCase(
            complainDriverCancelRepository = get(),
        )
    }
    factory<ObserveCallMessages> {
        ObserveCallMessages(
            getCallRepository = get(),
        )
    }
    factory<GetPremiumWaitingTimeUseCase> {
        GetPremiumWaitingTimeUseCase(
            premiumDriverWaitingTimeRepository = get(),
        )
    }
    factory<NearByDestinationFlow> {
        NearByDestinationFlow(
            nearbyDestinationFlowFactory = get(),
        )
    }
    factory<GetChatPresetsUseCase> {
        GetChatPresetsUseCase(
            chatPresetRepository = get(),
        )
    }
    factory<CallMessageUnitFlow> {
        CallMessageUnitFlow(
            callMessageUnitFlowFactory = get(),
        )
    }
    factory<SendChatMessage> {
        SendChatMessage(
            chatRepository = get(),
        )
    }
    factory<SyncCallToChat> {
        SyncCallToChat(
            syncCallUseCase = get(),
            getCallRepository = get(),
        )
    }
    factory<GetStopOverFareMessage> {
        GetStopOverFareMessage(
            stopOverFareUseCase = get(),
        )
    }
    factory<AcceptStopOverTermUseCase> {
        AcceptStopOverTermUseCase(
            termsAcceptanceUseCase = get(),
            termsFlow = get(),
        )
    }
    factory<CallInfoSource> {
        CallInfoSource(
            callFactoryRepository = get(),
        )
    }
    // api and prefs are looked up by type, so these short names have no effect on which definition
    // is chosen.
    factory<CurrentLocation2> {
        CurrentLocation2(
            api = get(),
            prefs = get(),
        )
    }
    // Each get() matches on the parameter's declared type alone, ignoring its name. callRepository
    // and getCallRepository are therefore filled from whatever definitions their types map to. Two
    // parameters of the same type would receive the same definition unless a qualifier is added.
    factory<CallRedispatchUseCase> {
        CallRedispatchUseCase(
            callRepository = get(),
            getCallRepository = get(),
        )
    }
    factory<UpdateLocationInterval> {
        UpdateLocationInterval(
            updateLocationIntervalRepository = get(),
        )
    }
    factory<ObserveCallUseCase> {
        ObserveCallUseCase(
            callRepository = get(),
            getCallRepository = get(),
        )
    }
    factory<ObserveRedispatchUseCase> {
        ObserveRedispatchUseCase(
            callRepository = get(),
            getCallRepository = get(),
        )
    }
    factory<WaitForStopOverAdded> {
        WaitForStopOverAdded(
            callRepository = get(),
            getCallRepository = get(),
        )
    }
    factory<CallInfoQuery> {
        CallInfoQuery(
            callFactoryRepository = get(),
        )
    }
    factory<PremiumPropertyUseCase> {
        PremiumPropertyUseCase(
            bizWheelAuthRepository = get(),
            errorDispatcher = get(),
        )
    }
    factory<ReservationPropertyUseCase> {
        ReservationPropertyUseCase(
            reservationOptionRepository = get(),
            bizWheelAuthRepository = get(),
            errorDispatcher = get(),
        )
    }
    factory<WheelBannerFetcher> {
        WheelBannerFetcher(
            callRepository = get(),
            errorDispatcher = get(),
        )
    }
    factory<GetSafeMsgDomain> {
        GetSafeMsgDomain(
            insuranceRepository = get(),
        )
    }
    // rideRatingSession is resolved separately for each rating class. RatingSubmitter,
    // RatingPointFetcher, RatingTextFetcher and RatingClearer see the same session state only if
    // that definition yields a shared instance.
    factory<RatingSubmitter> {
        RatingSubmitter(
            rideRatingRepository = get(),
            rideRatingSession = get(),
        )
    }
    factory<RatingPointFetcher> {
        RatingPointFetcher(
            getCallRepository = get(),
            rideRatingRepository = get(),
            rideRatingSession = get(),
        )
    }
    factory<RatingTextFetcher> {
        RatingTextFetcher(
            rideRatingRepository = get(),
            rideRatingSession = get(),
        )
    }
    factory<RatingClearer> {
        RatingClearer(
            rideRatingSession = get(),
        )
    }
    // The wrapped dependency is resolved fresh for each PremiumWaitingTimeFetcher. Nothing here
    // ties it to an instance built for another consumer.
    factory<PremiumWaitingTimeFetcher> {
        PremiumWaitingTimeFetcher(
            getPremiumDriverWaitingTimeUseCase = get(),
        )
    }
    factory<GetChatMessagesUseCase> {
        GetChatMessagesUseCase(
            chatRepository = get(),
        )
    }
    // Five dependencies are resolved on each injection. If any one of them lacks a definition,
    // constructing LastBizPaymentMethodUpdater fails as a whole.
    factory<LastBizPaymentMethodUpdater> {
        LastBizPaymentMethodUpdater(
            bizWheelRepository = get(),
            dispatchNoVersionRepository = get(),
            selectPayment = get(),
            ccManager = get(),
            ccListHolder = get(),
        )
    }
    // dispatchNoVersionRepository is requested separately by each use case here. Whether they
    // share one repository depends on how that type is defined, not on this module.
    factory<GetCallFromServerUseCase> {
        GetCallFromServerUseCase(
            dispatchNoVersionRepository = get(),
        )
    }
    factory<GetCallListFromServerUseCase> {
        GetCallListFromServerUseCase(
            dispatchNoVersionRepository = get(),
        )
    }
    factory<DeleteCallsUseCase> {
        DeleteCallsUseCase(
            getCallRepository = get(),
            bizWheelAuthRepository = get(),
            errorDispatcher = get(),
        )
    }
    factory<GetCallCancelReasonsUseCase> {
        GetCallCancelReasonsUseCase(
            dispatchNoVersionRepository = get(),
            getCallRepository = get(),
        )
    }
    factory<GetUseReasonUseCase> {
        GetUseReasonUseCase(
            dispatchNoVersionRepository = get(),
        )
    }
    factory<UpdateBizUseCodeUseCase> {
        UpdateBizUseCodeUseCase(
            dispatchNoVersionRepository = get(),
        )
    }
    factory<GetPoliceTypeListUseCase> {
        GetPoliceTypeListUseCase(
            dispatchNoVersionRepository = get(),
        )
    }
    factory<GetPremiumDriverWaitingTimeUseCase> {
        GetPremiumDriverWaitingTimeUseCase(
            premiumDriverWaitingTimeRepository = get(),
        )
    }
    factory<GetMeterFareUseCase> {
        GetMeterFareUseCase(
            meterFareNoRepository = get(),
            getCallRepository = get(),
        )
    }
    factory<GetWayPointFareUseCase> {
        GetWayPointFareUseCase(
            estimateWayPointStopsFareRepository = get(),
            getCallRepository = get(),
        )
    }
    factory<StopDrivingUseCase> {
        StopDrivingUseCase(
            getCallRepository = get(),
        )
    }
    factory<ChangePaymentMethodsUseCase> {
        ChangePaymentMethodsUseCase(
            couponConfigRepository = get(),
            bizWheelAuthRepository = get(),
            errorDispatcher = get(),
        )
    }
    factory<UpdateReservationUseCase> {
        UpdateReservationUseCase(
            bizInfoRepository = get(),
        )
    }
    factory<GetEmergencyInfoUseCase> {
        GetEmergencyInfoUseCase(
            callRepository = get(),
            getCallRepository = get(),
        )
    }
    factory<GetDrivingRoute> {
        GetDrivingRoute(
            getCallRepository = get(),
        )
    }
    factory<GetDriverLocation> {
        GetDriverLocation(
            getCallRepository = get(),
        )
    }
    factory<GetDispatchProgressUseCase> {
        GetDispatchProgressUseCase(
            getCallRepository = get(),
        )
    }
    factory<GetDispatchBannerUseCase> {
        GetDispatchBannerUseCase(
            getCallRepository = get(),
        )
    }
    factory<GetDispatchCycleTitleUseCase> {
        GetDispatchCycleTitleUseCase(
            getCallRepository = get(),
        )
    }
}
