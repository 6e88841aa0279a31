/*
 * Registers the call-flow use cases in a Koin module, each as a factory, so every injection builds
 * a new use case. Each `get()` is resolved by Koin at that moment, from definitions outside this
 * module. An untyped `get()` looks up the type of the constructor parameter it fills. A typed
 * `get<...>()` looks up exactly the named type, so a binding must exist under that type.
 */
package app.di2

import app.call.repository.ConsignCallRepository
import app.call.repository.ConsignPropertyRepository
import app.call.repository.PushRepository2
import app.call.repository.RecommendedRepository
import app.call.repository.SessionIdRepository
import app.call.usecase.CallIdFlowProvider
import app.call.usecase.CallTracker
import app.call.usecase.CancelCallUseCase
import app.call.usecase.ChangePaymentMethodUseCase
import app.call.usecase.ChatMessageStream
import app.call.usecase.ComplainDriverCancelUseCase
import app.call.usecase.ConnectionMessageUseCase
import app.call.usecase.ConsignPropertyUseCase
import app.call.usecase.CouponFetcher
import app.call.usecase.CreateCallUseCase
import app.call.usecase.GetBizDiscountUseCase
import app.call.usecase.GetCallCancelReasonsUseCase
import app.call.usecase.GetCallEstimatedRouteUseCase
import app.call.usecase.GetDriverLocation
import app.call.usecase.GetDrivingRoute
import app.call.usecase.GetEstimatedRoute
import app.call.usecase.GetLastCallFromRoot
import app.call.usecase.GetMultiCallInfoUseCase
import app.call.usecase.GetOriginFareUseCase
import app.call.usecase.LocationFlow
import app.call.usecase.ObserveCallByPush
import app.call.usecase.PushMessageFlow
import app.call.usecase.RecommendedPlaceUseCase
import app.call.usecase.RecommendedPlaceUseCase2
import app.call.usecase.RetryCallUseCase
import app.call.usecase.RetryCallUseCase2
import app.call.usecase.SendCallMessageUseCase
import app.call.usecase.SessionIdProvider
import app.call.usecase.SetLastBizPaymentMethodUseCase
import app.call.usecase.StopDrivingUseCase
import app.call.usecase.UpdateCallInfoUseCase
import app.call.usecase.UpdateFareUseCase
import app.call.usecase.UpdateLocationIntervalUseCase
import app.location5.LocationFlowSource
import org.koin.dsl.module

/**
 * Factories keep no instance between requests. A use case shares a repository with other use cases
 * only if that repository is registered as a single elsewhere. A dependency with no definition
 * makes resolution fail at runtime, not at startup.
 */
val usecaseModule = module {
    factory { SessionIdProvider(sessionIDRepository = get<SessionIdRepository>()) }
    factory {
        RecommendedPlaceUseCase2(
            recommendedPlaceRepository = get<RecommendedRepository>()
        )
    }
    // This and `RecommendedPlaceUseCase2` both request `RecommendedRepository`. Whether they get
    // the same object depends on how that repository is declared.
    factory { RecommendedPlaceUseCase(recommendedPlaceRepository = get<RecommendedRepository>()) }
    // The type to look up is inferred from the `couponRepository` parameter.
    factory { CouponFetcher(couponRepository = get()) }
    factory { GetEstimatedRoute(callRepository = get()) }
    factory { GetOriginFareUseCase(callRepository = get()) }
    // The `ConsignCallRepository` type argument selects that binding, even if the parameter is
    // declared as a broader type.
    factory { CreateCallUseCase(callRepository = get<ConsignCallRepository>()) }
    factory { GetBizDiscountUseCase(repository = get()) }

    factory { SetLastBizPaymentMethodUseCase(lastBizPaymentMethodRepository = get()) }
    factory { ChangePaymentMethodUseCase(callRepository = get()) }
    factory { GetLastCallFromRoot(callRepository = get()) }
    factory { RetryCallUseCase(callRepository = get()) }
    factory { GetCallEstimatedRouteUseCase(callRepository = get()) }
    factory { UpdateFareUseCase(callRepository = get()) }
    factory { GetMultiCallInfoUseCase(callRepository = get()) }
    factory { UpdateCallInfoUseCase(callRepository = get()) }
    factory { CancelCallUseCase(callRepository = get()) }
    factory { RetryCallUseCase2(callRepository = get()) }
    factory { CallIdFlowProvider(pushMessageRepository = get()) }
    factory { ChatMessageStream(pushMessageRepository = get(), chatMessageRepository = get()) }
    // The two unnamed arguments count only because callRepository is the first constructor parameter.
    // Reordering the parameters changes which dependency each get() resolves.
    factory { CallTracker(callRepository = get(), get(), get()) }
    // Only the push dependency is pinned to `PushRepository2`. The call repository is looked up by
    // its parameter type.
    factory { ObserveCallByPush(pushMessageRepository = get<PushRepository2>(), callRepository = get()) }
    // The single positional `get()` fills the first constructor parameter, so reordering that
    // constructor changes what is injected.
    factory { ConnectionMessageUseCase(get()) }
    factory { UpdateLocationIntervalUseCase(connectionMessageRepository = get(), callRepository = get())}
    factory { PushMessageFlow(pushMessageRepository = get()) }
    // The location provider must be registered as `LocationFlowSource`.
    factory { LocationFlow(locationProvider = get<LocationFlowSource>()) }
    factory { SendCallMessageUseCase(repository = get()) }
    factory { GetCallCancelReasonsUseCase(callRepository = get()) }
    factory { GetDrivingRoute(routeRepository = get()) }
    factory { GetDriverLocation(routeRepository = get()) }
    factory { StopDrivingUseCase(callRepository = get()) }

    factory { ConsignPropertyUseCase(propertyRepository = get<ConsignPropertyRepository>()) }
    // This shares the `ConsignCallRepository` lookup with `CreateCallUseCase`.
    factory { ComplainDriverCancelUseCase(callRepository = get<ConsignCallRepository>()) }
}
