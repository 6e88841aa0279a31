/*
 * Registers construction recipes for call, chat, rating, recommendation, property and payment use
 * cases in one Koin module built with the module DSL. When a consumer injects one of these types,
 * Koin runs the matching lambda, and each get() inside it looks up a constructor argument by type
 * among all definitions loaded into the same Koin application. The module declares no repository,
 * so any lambda that asks for one succeeds only when another loaded module defines that type.
 * Lookups happen at injection time rather than when the module loads, so the order of definitions
 * here has no effect on resolution.
 */
package app.di5

import app.call.redispatch.AcceptStopOverTermUseCase
import app.call.redispatch.CallInfoQuery
import app.call.redispatch.CallInfoSource
import app.call.redispatch.CallMessageUnitFlow
import app.call.redispatch.CallRedispatchUseCase
import app.call.redispatch.CurrentLocation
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
import com.kakao.wheel.domain.usecase.call.DispatchingUseCase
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
    // The explicit type argument makes GetCallOption itself the bound type, so a consumer asking
    // for a supertype or interface of it finds no match unless a secondary binding is added. The
    // lambda ignores its parameters, so values passed at injection time never reach the
    // constructor and every argument comes from the container.
    factory<GetCallOption> { GetCallOption(get()) }
    factory<SetCallOption> { SetCallOption(get()) }
    factory<ClearCallOption> { ClearCallOption(get()) }
    // Named arguments tie each get() to a constructor parameter by name. Reordering the
    // constructor's parameters leaves this block valid, while renaming callRepository breaks
    // compilation here.
    factory<CancelAndRetryCallUseCase> {
        CancelAndRetryCallUseCase(
            callRepository = get(),
        )
    }
    factory<CancelCallUseCase> {
        CancelCallUseCase(
            callRepository = get(),
        )
    }
    factory<RetryCallUseCase> {
        RetryCallUseCase(
            callRepository = get(),
        )
    }
    factory<GetCallEstimatedRouteUseCase> {
        GetCallEstimatedRouteUseCase(
            callRepository = get(),
        )
    }
    factory<GetLastCallFromRootUseCase> {
        GetLastCallFromRootUseCase(
            callRepository = get(),
        )
    }
    factory<GetEstimatedRouteUseCase> {
        GetEstimatedRouteUseCase(
            callRepository = get(),
        )
    }
    factory<ChangeCouponUseCase> {
        ChangeCouponUseCase(
            callRepository = get(),
        )
    }
    factory<GetMultiCallInfoUseCase> {
        GetMultiCallInfoUseCase(
            callRepository = get(),
        )
    }
    // Resolution repeats on every injection and rebuilds any factory-scoped dependency beneath it.
    factory<MakeCallUseCase> {
        MakeCallUseCase(
            callRepository = get(),
        )
    }
    // couponRepository is requested only here in this module, so a missing definition for it makes
    // only CouponListUseCase injections fail and leaves every other definition resolvable.
    factory<CouponListUseCase> {
        CouponListUseCase(
            couponRepository = get(),
        )
    }
    factory<WheelPropertyUseCase> {
        WheelPropertyUseCase(
            propertyRepository = get(),
        )
    }
    // Each of the five recommendation use cases resolves recommendedPlaceRepository on its own. A
    // settings change written through one of them is seen by the others only if that repository
    // definition returns an instance they share.
    factory<ChangeRecommendedSettingsUseCase> {
        ChangeRecommendedSettingsUseCase(
            recommendedPlaceRepository = get(),
        )
    }
    factory<GetRecommendedSettingsUseCase> {
        GetRecommendedSettingsUseCase(
            recommendedPlaceRepository = get(),
        )
    }
    factory<GetRecommendedOriginPlacesUseCase> {
        GetRecommendedOriginPlacesUseCase(
            recommendedPlaceRepository = get(),
        )
    }
    factory<GetRecommendedDestinationPlacesUseCase> {
        GetRecommendedDestinationPlacesUseCase(
            recommendedPlaceRepository = get(),
        )
    }
    factory<DeleteRecommendedDestinationPlacesUseCase> {
        DeleteRecommendedDestinationPlacesUseCase(
            recommendedPlaceRepository = get(),
        )
    }
    // As factories these produce a fresh instance on every injection. Any state they hold is not
    // shared between callers.
    factory<SessionIdFetchAction> { SessionIdFetchAction(get()) }
    // SessionIdClearAction resolves its argument independently of SessionIdFetchAction. A cleared
    // id becomes visible to a fetch action only through whatever that dependency shares between
    // instances.
    factory<SessionIdClearAction> { SessionIdClearAction(get()) }
    factory<ComplainDriverCancelUseCase> {
        ComplainDriverCancelUseCase(
            callRepository = get(),
        )
    }
    // Kotlin evaluates the arguments in the order written, so chatMessageRepository is looked up
    // before remoteMessageRepository. If the first lookup throws, the second is never attempted
    // and no ObserveCallMessages is created.
    factory<ObserveCallMessages> {
        ObserveCallMessages(
            chatMessageRepository = get(),
            remoteMessageRepository = get(),
        )
    }
    factory<GetPremiumWaitingTimeUseCase> {
        GetPremiumWaitingTimeUseCase(
            callRepository = get(),
            remoteMessageRepository = get(),
        )
    }
    factory<NearByDestinationFlow> {
        NearByDestinationFlow(
            remoteMessageRepository = get(),
        )
    }
    factory<GetChatPresetsUseCase> {
        GetChatPresetsUseCase(
            chatMessageRepository = get(),
        )
    }
    factory<CallMessageUnitFlow> {
        CallMessageUnitFlow(
            remoteMessageRepository = get(),
        )
    }
    factory<SendChatMessage> {
        SendChatMessage(
            repository = get(),
        )
    }
    factory<SyncCallToChat> {
        SyncCallToChat(
            callRepository = get(),
            chatMessageRepository = get(),
        )
    }
    factory<GetStopOverFareMessage> {
        GetStopOverFareMessage(
            repository = get(),
        )
    }
    factory<AcceptStopOverTermUseCase> {
        AcceptStopOverTermUseCase(
            repository = get(),
        )
    }
    // With four repositories, CallInfoSource has more dependencies than any other definition in
    // this module. Injecting it fails if any one of the call, remote message, route or property
    // repositories cannot be resolved, even when the other three can.
    factory<CallInfoSource> {
        CallInfoSource(
            callRepository = get(),
            remoteMessageRepository = get(),
            routeRepository = get(),
            propertyRepository = get(),
        )
    }
    // locationRepository appears nowhere else in this module, so CurrentLocation is the only
    // definition here whose resolution depends on it.
    factory<CurrentLocation> {
        CurrentLocation(
            locationRepository = get(),
        )
    }
    // Each get() matches on the parameter's declared type alone, ignoring its name. Two
    // parameters of the same type would receive the same definition unless a qualifier is added.
    factory<CallRedispatchUseCase> {
        CallRedispatchUseCase(
            remoteMessageRepository = get(),
            callRepository = get(),
        )
    }
    // UpdateLocationInterval has the same two named dependencies as CallRedispatchUseCase,
    // ObserveCallUseCase and ObserveRedispatchUseCase. Each block is independent, so changing one
    // of those constructors needs an edit only in its own block.
    factory<UpdateLocationInterval> {
        UpdateLocationInterval(
            remoteMessageRepository = get(),
            callRepository = get(),
        )
    }
    factory<ObserveCallUseCase> {
        ObserveCallUseCase(
            remoteMessageRepository = get(),
            callRepository = get(),
        )
    }
    factory<ObserveRedispatchUseCase> {
        ObserveRedispatchUseCase(
            remoteMessageRepository = get(),
            callRepository = get(),
        )
    }
    factory<WaitForStopOverAdded> {
        WaitForStopOverAdded(
            remoteMessageRepository = get(),
        )
    }
    factory<CallInfoQuery> {
        CallInfoQuery(
            callRepository = get(),
        )
    }
    factory<PremiumPropertyUseCase> {
        PremiumPropertyUseCase(
            propertyRepository = get(),
        )
    }
    factory<ReservationPropertyUseCase> {
        ReservationPropertyUseCase(
            propertyRepository = get(),
        )
    }
    // bannerRepository is requested only by WheelBannerFetcher within this module.
    factory<WheelBannerFetcher> {
        WheelBannerFetcher(
            bannerRepository = get(),
        )
    }
    factory<GetSafeMsgDomain> {
        GetSafeMsgDomain(
            propertyRepository = get(),
        )
    }
    // The repository is resolved separately for each rating class. RatingSubmitter,
    // RatingPointFetcher, RatingTextFetcher and RatingClearer see the same state only if
    // that definition yields a shared instance.
    factory<RatingSubmitter> {
        RatingSubmitter(
            repository = get(),
        )
    }
    factory<RatingPointFetcher> {
        RatingPointFetcher(
            repository = get(),
        )
    }
    factory<RatingTextFetcher> {
        RatingTextFetcher(
            repository = get(),
        )
    }
    factory<RatingClearer> {
        RatingClearer(
            repository = get(),
        )
    }
    factory<PremiumWaitingTimeFetcher> {
        PremiumWaitingTimeFetcher(
            repository = get(),
        )
    }
    factory<GetChatMessagesUseCase> {
        GetChatMessagesUseCase(
            chatMessageRepository = get(),
        )
    }
    // The dependencies are resolved on each injection. If any one of them lacks a definition,
    // constructing LastBizPaymentMethodUpdater fails as a whole.
    factory<LastBizPaymentMethodUpdater> {
        LastBizPaymentMethodUpdater(
            commonPaymentMethodRepository = get(),
            lastBizPaymentMethodRepository = get(),
        )
    }
    // callRepository is requested separately by each use case here. Whether they
    // share one repository depends on how that type is defined, not on this module.
    factory<GetCallFromServerUseCase> {
        GetCallFromServerUseCase(
            callRepository = get(),
        )
    }
    // The argument here is named getCallFromServer rather than a repository-style name. Resolution
    // still goes by the declared parameter type at injection time, so moving its provider earlier
    // or later in the module changes nothing.
    factory<DispatchingUseCase> {
        DispatchingUseCase(
            getCallFromServer = get(),
        )
    }
    factory<GetCallListFromServerUseCase> {
        GetCallListFromServerUseCase(
            callRepository = get(),
        )
    }
    factory<DeleteCallsUseCase> {
        DeleteCallsUseCase(
            callRepository = get(),
        )
    }
    factory<GetCallCancelReasonsUseCase> {
        GetCallCancelReasonsUseCase(
            callRepository = get(),
        )
    }
    // bizRepository is used only by GetUseReasonUseCase in this module. UpdateBizUseCodeUseCase,
    // despite its name, resolves callRepository instead.
    factory<GetUseReasonUseCase> {
        GetUseReasonUseCase(
            bizRepository = get(),
        )
    }
    factory<UpdateBizUseCodeUseCase> {
        UpdateBizUseCodeUseCase(
            callRepository = get(),
        )
    }
    factory<GetPoliceTypeListUseCase> {
        GetPoliceTypeListUseCase(
            callRepository = get(),
        )
    }
    factory<GetPremiumDriverWaitingTimeUseCase> {
        GetPremiumDriverWaitingTimeUseCase(
            callRepository = get(),
        )
    }
    factory<GetMeterFareUseCase> {
        GetMeterFareUseCase(
            callRepository = get(),
        )
    }
    factory<GetWayPointFareUseCase> {
        GetWayPointFareUseCase(
            callRepository = get(),
        )
    }
    factory<StopDrivingUseCase> {
        StopDrivingUseCase(
            callRepository = get(),
        )
    }
    factory<ChangePaymentMethodsUseCase> {
        ChangePaymentMethodsUseCase(
            callRepository = get(),
        )
    }
    factory<UpdateReservationUseCase> {
        UpdateReservationUseCase(
            callRepository = get(),
        )
    }
    factory<GetEmergencyInfoUseCase> {
        GetEmergencyInfoUseCase(
            callRepository = get(),
        )
    }
    // GetDrivingRoute and GetDriverLocation resolve routeRepository, which CallInfoSource also
    // requests. Each lookup is independent, so any sharing between them comes only from how the
    // routeRepository definition is declared.
    factory<GetDrivingRoute> {
        GetDrivingRoute(
            routeRepository = get(),
        )
    }
    factory<GetDriverLocation> {
        GetDriverLocation(
            routeRepository = get(),
        )
    }
    factory<GetDispatchProgressUseCase> {
        GetDispatchProgressUseCase(
            callRepository = get(),
        )
    }
    factory<GetDispatchBannerUseCase> {
        GetDispatchBannerUseCase(
            callRepository = get(),
        )
    }
    factory<GetDispatchCycleTitleUseCase> {
        // Koin keeps no reference to a factory instance after returning it, so it never closes
        // these use cases. Whoever injects one owns its lifetime.
        GetDispatchCycleTitleUseCase(
            callRepository = get(),
        )
    }
}
