/*
 * Creates a BoardingMapViewModel from an initial state and twelve collaborators looked up in a
 * Koin container. The state is fixed when the factory is constructed, while the lookups run each
 * time the factory is invoked with a Koin instance.
 */
package com.kakao.mdrt.presentation.boarding

import org.koin.core.Koin
import app.usecase7.BearingSensor
import app.usecase7.BoardingToastShownUseCase
import app.usecase7.BusLocationFlowUseCase
import app.usecase7.BusRouteUseCase
import app.usecase7.CustomerServiceUseCase
import app.usecase7.GetReservationCardUseCase
import app.usecase7.GetReservationDetailUseCase
import app.usecase7.ListenCallPushUseCase
import app.usecase7.LocationUpdatesUseCase
import app.usecase7.LocationUseCase
import app.usecase7.RouteTrimmer
import app.usecase7.TicketSummaryUseCase

/**
 * A function object from Koin to view model, so it can be handed to code that expects a (Koin) ->
 * BoardingMapViewModel factory.
 */
class ViewModelFactory(
    private val state: BoardingMapState,
) : (Koin) -> BoardingMapViewModel {
    /**
     * Each dependency is fetched from the root scope with a null qualifier and null parameters,
     * which selects the default unqualified definition. The arguments are positional: the held
     * state comes first, then the dependencies in the view model's constructor order.
     */
    override fun invoke(koin: Koin): BoardingMapViewModel =
        BoardingMapViewModel(
            state,
            koin.scopeRegistry.rootScope.get(BusRouteUseCase::class, null, null),
            koin.scopeRegistry.rootScope.get(RouteTrimmer::class, null, null),
            koin.scopeRegistry.rootScope.get(GetReservationDetailUseCase::class, null, null),
            koin.scopeRegistry.rootScope.get(GetReservationCardUseCase::class, null, null),
            koin.scopeRegistry.rootScope.get(TicketSummaryUseCase::class, null, null),
            koin.scopeRegistry.rootScope.get(LocationUseCase::class, null, null),
            koin.scopeRegistry.rootScope.get(LocationUpdatesUseCase::class, null, null),
            koin.scopeRegistry.rootScope.get(BearingSensor::class, null, null),
            koin.scopeRegistry.rootScope.get(BusLocationFlowUseCase::class, null, null),
            koin.scopeRegistry.rootScope.get(ListenCallPushUseCase::class, null, null),
            koin.scopeRegistry.rootScope.get(CustomerServiceUseCase::class, null, null),
            koin.scopeRegistry.rootScope.get(BoardingToastShownUseCase::class, null, null),
        )
}
