/*
 * Looks up a ReserveRepository from Koin each time it is invoked, passing the stored optional
 * qualifier and lazy parameters so every lookup uses the same settings.
 */
package com.kakao.wheel.presentation.activity

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import repository.ReserveRepository

/**
 * ReserveRepository 조회 Action
 */
class KoinScopeGetAction(
    private val owner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> ReserveRepository {
    override fun invoke(): ReserveRepository {
        // An owner with its own Koin scope resolves from that scope; any other component falls
        // back to the global root scope.
        val scope = if (owner is KoinScopeComponent) owner.scope else owner.getKoin().scopeRegistry.rootScope
        return scope.get<ReserveRepository>(
            clazz = ReserveRepository::class,
            qualifier = qualifier,
            parameters = parameters
        )
    }
}
