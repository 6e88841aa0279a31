/*
 * Builds a HomeViewModel from a Koin container, seeding it with a captured HomeState and resolving
 * each other argument it passes from the root scope.
 */
package com.kakao.mdrt.presentation.home

import org.koin.core.Koin

/**
 * The held state is passed through unchanged as initialState.
 */
internal class ViewModelFactoryLambda(
    private val state: HomeState,
) : Function1<Koin, HomeViewModel> {
    /**
     * Each get() resolves by the parameter's inferred type, so every such type needs a root-scope
     * definition, or get() throws when the factory runs.
     */
    override fun invoke(it: Koin): HomeViewModel = HomeViewModel(
        initialState =
            state,
        analyticsAdapter =
            it.scopeRegistry.rootScope.get(),
        getNotices =
            it.scopeRegistry.rootScope.get(),
        getRegularStatus =
            it.scopeRegistry.rootScope.get(),
        getRoutes =
            it.scopeRegistry.rootScope.get(),
        getReservationList =
            it.scopeRegistry.rootScope.get(),
        getShouldUpdate =
            it.scopeRegistry.rootScope.get(),
        getRegularScheduleInfo =
            it.scopeRegistry.rootScope.get(),
        getPenaltyCount =
            it.scopeRegistry.rootScope.get(),
        joinQueue =
            it.scopeRegistry.rootScope.get(),
        setWaitingQueueReservationVo =
            it.scopeRegistry.rootScope.get(),
        deleteExpireQueue =
            it.scopeRegistry.rootScope.get(),
        getCardCount =
            it.scopeRegistry.rootScope.get(),
        shouldNeedCard =
            it.scopeRegistry.rootScope.get(),
    )
}
