/*
 * Resolves a ParkingRepository from the owner's Koin scope each time it is invoked, handing over
 * the stored qualifier and parameter producer so Koin picks and feeds the matching definition.
 */
package com.kakao.parking.ui

import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder
import repository.ParkingRepository

class InjectParkingRepositoryLambda(
    private val scopeOwner: KoinScopeComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ParkingRepository {
    override fun invoke(): ParkingRepository {
        // The scope is read inside invoke, at call time, not at construction.
        val koinScope = scopeOwner.scope
        val kClass = ParkingRepository::class
        return koinScope.get(kClass, qualifier, parameters)
    }
}
