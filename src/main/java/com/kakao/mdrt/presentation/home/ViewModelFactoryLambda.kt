package com.kakao.mdrt.presentation.home

import org.koin.core.Koin

internal class ViewModelFactoryLambda(
    private val state: HomeState,
) : Function1<Koin, HomeViewModel> {
    /**
     * Each dependency comes from the Koin root scope, with its type taken from the parameter.
     * Every use case must be registered there, or building the view model throws.
     */
    override fun invoke(it: Koin): HomeViewModel = HomeViewModel(
        initialState =
            state,
        analyticsAdapter =
            it.scopeRegistry.rootScope.get(),
        getNoticesUseCase =
            it.scopeRegistry.rootScope.get(),
        getRouteStatusUseCase =
            it.scopeRegistry.rootScope.get(),
        routesUseCase =
            it.scopeRegistry.rootScope.get(),
        getReservationListUseCase =
            it.scopeRegistry.rootScope.get(),
        shouldUpdateUseCase =
            it.scopeRegistry.rootScope.get(),
        routeNextMonthUseCase =
            it.scopeRegistry.rootScope.get(),
        getPenaltyCountUseCase =
            it.scopeRegistry.rootScope.get(),
        joinWaitingQueueUseCase =
            it.scopeRegistry.rootScope.get(),
        setReservationUseCase =
            it.scopeRegistry.rootScope.get(),
        expireQueueUseCase =
            it.scopeRegistry.rootScope.get(),
        countUseCase =
            it.scopeRegistry.rootScope.get(),
        shouldNeedCardUseCase =
            it.scopeRegistry.rootScope.get(),
    )
}
